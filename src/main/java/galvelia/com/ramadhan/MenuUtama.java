/*
 * Main menu: loads a banner ad, measures the screen and sends every menu button to one shared
 * onClick that switches on the view id. Most buttons start another activity, the about button
 * opens a dialog sized from the screen, and the exit button finishes this activity. The daily
 * schedule opens only when a non-empty city is stored under the shared preference key; otherwise a
 * toast points to the settings.
 */
package galvelia.com.ramadhan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MenuUtama extends Activity implements View.OnClickListener {
	
	private ImageButton btnSetting;
	private ImageButton btnImsak;
	private ImageButton btnDoa;
	private ImageButton btnFaq;
	private ImageButton btnZakat;
	private ImageButton btnTentang;
	private ImageButton btnKeluar;
	
	private int pixelWidth;
	private int pixelHeight;
	
	//DECLARATION SHARED PREFERENCE
	private final String PREF_NAME = "pref_aplikasi";
	//DECLARATION OF KEY NAME
	private final String KOTA_KEY = "kota";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_depan);
		
		AdView ad = (AdView)findViewById(R.id.adView);
		AdRequest ar = new AdRequest();
		ad.loadAd(ar);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Measured once and used only by the about dialog.
		pixelWidth = dm.widthPixels;
		pixelHeight = dm.heightPixels;
		Toast.makeText(MenuUtama.this, "Scroll untuk melihat seluruh menu", Toast.LENGTH_SHORT).show();
		
		btnSetting = (ImageButton)findViewById(R.id.btn_settings);
		btnSetting.setOnClickListener(this);
		
		btnDoa = (ImageButton)findViewById(R.id.btn_doa);
		btnDoa.setOnClickListener(this);
		
		btnImsak = (ImageButton)findViewById(R.id.btn_imsak);
		btnImsak.setOnClickListener(this);
		
		btnFaq = (ImageButton)findViewById(R.id.btn_faq);
		btnFaq.setOnClickListener(this);
		
		btnZakat = (ImageButton)findViewById(R.id.btn_zakat);
		btnZakat.setOnClickListener(this);
		
		btnTentang = (ImageButton)findViewById(R.id.btn_about);
		btnTentang.setOnClickListener(this);
		
		btnKeluar = (ImageButton)findViewById(R.id.btn_exit);
		btnKeluar.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Read before the switch on each click, although only the schedule button uses it.
		SharedPreferences sharePref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		switch(v.getId()){
		case R.id.btn_settings :
			Intent config = new Intent(this, SettingsClass.class);
			startActivity(config);
			break;
		case R.id.btn_about :
			final Dialog dialog = new Dialog(MenuUtama.this);
			dialog.setContentView(R.layout.tentang);
			dialog.setTitle(R.string.app_name);
			// The dialog is 20 pixels short of the screen each way, for example 720 by 1280 gives
			// 700 by 1260.
			dialog.getWindow().setLayout(pixelWidth-20, pixelHeight-20);
			TextView txt = (TextView)dialog.findViewById(R.id.tentang);
			txt.setText("Aplikasi ini dibangun oleh AppStudio.example\n" +
					"Semoga bermanfaat dan ibadah Ramadhan ini lebih baik\n\n" +
					"Jadwal sholat menggunakan API dari" +
					" MahesaJenar.com" +
					"dan Jawaban menu tanya-jawab dikutip dari" +
					" 45 fatwa seputar puasa" +
					"yang didownload dari www.kumpulanfatwa.example" +
					"dan Panduan Ramadhan karangan Muhammad Abduh Tuasikal cetakan keempat." +
					"Kumpulan doa dikutip dari www.bersamadakwah.com");
			ImageButton btnBack = (ImageButton)dialog.findViewById(R.id.btn_back_tentang);
			// The back button only dismisses the dialog and leaves the menu as it was.
			btnBack.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			dialog.show();
			
			break;
		
		case R.id.btn_exit :
			// Closes this activity only.
			finish();
			break;
		case R.id.btn_imsak :
			// A missing key and an empty value both give "" here, so the schedule stays closed in
			// either case, and ImsakHarian's Bandung fallback is never reached from this button.
			if(sharePref.getString(KOTA_KEY, "").equals("")){
				Toast.makeText(MenuUtama.this, "Silahkan akses menu konfigurasi pada pojok kanan atas aplikasi untuk pengaturan nilai default", Toast.LENGTH_LONG).show();
			} else {
				Intent imsak = new Intent(this, ImsakHarian.class);
				startActivity(imsak);	
			}
			break;
		case R.id.btn_doa :
			Intent doa = new Intent(this, DoaList.class);
			startActivity(doa);
			break;
		case R.id.btn_faq :
			Intent faq = new Intent(this,FaqList.class);
			startActivity(faq);
			break;
		case R.id.btn_zakat :
			Intent zakat = new Intent(this, Zakat.class);
			startActivity(zakat);
			break;
		}
		
	}

}
