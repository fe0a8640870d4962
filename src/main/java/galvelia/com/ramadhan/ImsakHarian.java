/*
 * Shows today's prayer schedule for the city stored in shared preferences, using Bandung when none
 * is stored. onCreate builds the request URL from the city name and hands it to an AsyncTask. The
 * background step downloads the reply, and onPostExecute, on the UI thread, either shows an error
 * message in the imsak field or cuts seven times out of the reply and fills each field. A progress
 * dialog stays up from before the download until the reply is handled.
 */
package galvelia.com.ramadhan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImsakHarian extends Activity  {

	private TextView namaKota;
	private TextView tanggal;
	private TextView imsak;
	private TextView subuh;
	private TextView terbit;
	private TextView dhuhur;
	private TextView ashar;
	private TextView maghrib;
	private TextView isya;
	/**
	 * MenuUtama uses the same file name and key, so the city it checks is the one read here.
	 */
	private final String PREF_NAME = "pref_aplikasi";
	//DECLARATION OF KEY NAME
	private final String KOTA_KEY = "kota";
	private String[] splitKonten;
	private String[] splitKonten2;
	
	private String URL_AWAL = "http://www.mahesajenar.com/scripts/adzan.php?kota=";
	private String URL_AKHIR = "&type=text1";	
	/**
	 * The city name as read, kept so onPostExecute can match the not-found reply that echoes it.
	 */
	String namaKotaConvert;
	String subNamaKotaConvert;
	String URL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imsak);
		
		//ADMOB LOADING ADS
		AdView ad = (AdView)findViewById(R.id.adViewImsak);
		ad.loadAd(new AdRequest());
		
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
		namaKota.setText(sharePref.getString(KOTA_KEY, "Bandung"));
		tanggal.setText(getTanggal());
		namaKotaConvert = sharePref.getString(KOTA_KEY, "Bandung");
		// Only spaces are escaped, for example "Banda Aceh" becomes "Banda%20Aceh"; any other
		// character goes into the query unchanged.
		subNamaKotaConvert = namaKotaConvert.replace(" ", "%20");		
		URL = URL_AWAL + subNamaKotaConvert + URL_AKHIR;
		
		// The AsyncTask keeps the network call off the main thread, which the platform refuses,
		// and hands the result back through onPostExecute on the UI thread.
		DownloadFilesTask df = new DownloadFilesTask();
		df.execute(URL);
			
	}
	
	private class DownloadFilesTask extends AsyncTask<String, Integer, String>{
		/**
		 * Created with the activity as its context when the task is built, then shown in
		 * onPreExecute and dismissed at the end of onPostExecute on every branch.
		 */
		ProgressDialog dialog = new ProgressDialog(ImsakHarian.this);
		
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading Internet Fetching Data...");
			dialog.show();
		};
		protected String doInBackground(String... params) {
			String responBody = "";
			// Each URL overwrites responBody, so only the last one's result is returned; onCreate
			// passes exactly one.
			for(String url:params){
				try {
					HttpClient klien = new DefaultHttpClient();
					HttpGet request = new HttpGet(url);
					HttpResponse respon = klien.execute(request);
					HttpEntity entity = respon.getEntity();
					// The whole status line text is compared, so a reply is read only when it is
					// exactly HTTP/1.1 200 OK; any other status gives the failure message.
					if(respon.getStatusLine().toString().equals("HTTP/1.1 200 OK")){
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
						// Decoded with the platform default charset.
						responBody = isi.toString();
						
					} else{
						// This exact string also acts as a marker, because onPostExecute compares
						// the result against it.
						responBody = "Maaf, koneksi gagal. Harap diulangi";
					}
					
				} catch (IOException e) {
					e.printStackTrace();
					responBody = "Maaf, koneksi gagal. Harap diulangi";
				}
			}
			Log.i("RESPON BODY", responBody);
			return responBody;
		}
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		};
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The order of the checks matters: the two known messages are matched first, and only
			// a reply with at least ten segments reaches the indexing below.
			if(result.equals("Maaf, koneksi gagal. Harap diulangi")){
				imsak.setText("Maaf, koneksi gagal. \nHarap diulangi");
			} else if(result.equals("document.write(\""+ "Kota '"+namaKotaConvert+"' tidak ditemukan" +"\");")){
				imsak.setText("Maaf, kota "+namaKotaConvert+" tidak ditemukan.\nMohon atur kembali kota pada pengaturan di menu awal");
			} else if(result.split(": </td><td>").length < 10){
				// A reply in another format, such as an error page, carries no schedule.
				imsak.setText("Maaf, koneksi gagal. \nHarap diulangi");
			} else{
				// Segments 3 to 9 begin with the imsak through isya times, and cutting each one at
				// its closing tag leaves only the time; the length check above ensures index 9
				// exists.
				splitKonten = result.split(": </td><td>");
				splitKonten2 = splitKonten[3].split("</td>");
				imsak.setText("Imsak : "+splitKonten2[0]);
				// These splits use "</td" without the bracket, and element 0 is the same text
				// either way.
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
			dialog.dismiss();
		};
		
	}
	
	/**
	 * Builds today's date from the day, an Indonesian month name and the year, so day 17 of AUGUST
	 * gives "17 Agustus" followed by the year.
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
