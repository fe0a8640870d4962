package galvelia.com.ramadhan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shows one day's schedule for the saved city, fetched on a thread that starts while the activity
 * is created; an IOException, or a reply in another format, leaves the time fields unset.
 */
public class CopyOfImsakHarian extends Activity  {

	private TextView namaKota;
	private TextView tanggal;
	private TextView imsak;
	private TextView subuh;
	private TextView terbit;
	private TextView dhuhur;
	private TextView ashar;
	private TextView maghrib;
	private TextView isya;
	private final String PREF_NAME = "pref_aplikasi";
	//DECLARATION OF KEY NAME
	private final String KOTA_KEY = "kota";
	private String[] splitKonten;
	private String[] splitKonten2;
	
	private String konten = null;
	private String URL_AWAL = "http://www.mahesajenar.com/scripts/adzan.php?kota=";
	private String URL_AKHIR = "&type=text1";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imsak);
		namaKota = (TextView)findViewById(R.id.txt_kota);
		tanggal = (TextView)findViewById(R.id.txt_tanggal);
		imsak = (TextView)findViewById(R.id.txt_imsak);
		subuh = (TextView)findViewById(R.id.txt_subuh);
		terbit = (TextView)findViewById(R.id.txt_terbit);
		dhuhur = (TextView)findViewById(R.id.txt_dhuhur);
		ashar = (TextView)findViewById(R.id.txt_ashar);
		maghrib = (TextView)findViewById(R.id.txt_maghrib);
		isya = (TextView)findViewById(R.id.txt_Isya);
		SharedPreferences sharePref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		namaKota.setText(sharePref.getString(KOTA_KEY, ""));
		tanggal.setText(getTanggal());
		// Only spaces are escaped, so "Banda Aceh" becomes "Banda%20Aceh" and other characters go
		// into the URL as stored. With no saved city the kota parameter is empty.
		String subNamaKotaConvert=sharePref.getString(KOTA_KEY, "").replace(" ", "%20");
				
		String URL = URL_AWAL + subNamaKotaConvert + URL_AKHIR;
		
		// The platform refuses network calls on the main thread, so the fetch runs on its own
		// thread and the fields are filled back on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					konten = getHtmlContent(URL);
					runOnUiThread(new Runnable() {
						public void run() {
							// Splitting on the label separator puts each time at the start of a segment.
							// Segments 3 to 9 hold imsak through isya; a reply with fewer than ten
							// segments leaves the time fields unset.
							splitKonten = konten.split(": </td><td>");
							if (splitKonten.length < 10) {
								return;
							}
							// The time is the text before the first closing cell tag, so "04:21</td></tr>"
							// yields "04:21".
							splitKonten2 = splitKonten[3].split("</td>");
							imsak.setText("Imsak : "+splitKonten2[0]);
							String[] splitKonten3 = splitKonten[4].split("</td");
							subuh.setText("Subuh : "+splitKonten3[0]);
							String[] splitKonten4 = splitKonten[5].split("</td");
							terbit.setText("Terbit : "+splitKonten4[0]);
							String[] splitKonten5 = splitKonten[6].split("</td");
							dhuhur.setText("Dhuhur : "+splitKonten5[0]);
							String[] splitKonten6 = splitKonten[7].split("</td");
							ashar.setText("Ashar : "+splitKonten6[0]);
							String[] splitKonten7 = splitKonten[8].split("</td");
							maghrib.setText("Maghrib : "+splitKonten7[0]);
							String[] splitKonten8 = splitKonten[9].split("</td");
							isya.setText("Isya' : "+splitKonten8[0]);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
			
	}
	
	/**
	 * Returns the whole body, read 1024 bytes at a time and decoded with the platform default
	 * charset.
	 */
	private String getHtmlContent(String url) throws IOException{ 
		HttpClient klien = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		HttpResponse respon = klien.execute(request);
		HttpEntity entity = respon.getEntity();
		byte[] buffer = new byte[1024];
		InputStream is = entity.getContent();
		ByteArrayOutputStream isi = new ByteArrayOutputStream();
		try {
			int numBytes;
			while ((numBytes = is.read(buffer)) != -1) {
				isi.write(buffer, 0, numBytes);
			}
		} finally {
			is.close();
		}
		String responBody = isi.toString();
		return responBody;
	}
	
	/**
	 * Calendar.MONTH is zero-based, so 2 maps to Maret. DATE 7 with MONTH 2 gives "7 Maret"
	 * followed by the year.
	 */
	private String getTanggal(){
		String stringBulan = "";
		Calendar cal = Calendar.getInstance();
		int cTanggal = cal.get(Calendar.DATE);
		int cBulan = cal.get(Calendar.MONTH);
		int cTahun = cal.get(Calendar.YEAR);
		
		switch(cBulan){
		case Calendar.JANUARY : stringBulan = "Januari"; break;
		case Calendar.FEBRUARY :  stringBulan = "Februari"; break;
		case Calendar.MARCH :  stringBulan = "Maret"; break;
		case Calendar.APRIL :  stringBulan = "April"; break;
		case Calendar.MAY :  stringBulan = "Mei"; break;
		case Calendar.JUNE :  stringBulan = "Juni"; break;
		case Calendar.JULY :  stringBulan = "Juli"; break;
		case Calendar.AUGUST :  stringBulan = "Agustus"; break;
		case Calendar.SEPTEMBER :  stringBulan = "September"; break;
		case Calendar.OCTOBER :  stringBulan = "Oktober"; break;
		case Calendar.NOVEMBER :  stringBulan = "November"; break;
		case Calendar.DECEMBER :  stringBulan = "Desember"; break;
		}
		
		return cTanggal + " " + stringBulan + " " + cTahun;
	}

}
