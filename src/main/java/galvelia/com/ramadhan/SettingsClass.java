/*
 * Lets the user choose or type a value from a suggestion list and stores it in the app's private
 * preferences. onCreate fills the autocomplete field from the kota_label string array. The save
 * button's listener then writes the field's current text under the kota key and shows a
 * confirmation toast.
 */
package galvelia.com.ramadhan;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Toast;

public class SettingsClass extends Activity {
	private final String PREF_NAME = "pref_aplikasi";
	private final String KOTA_KEY = "kota";
	private AutoCompleteTextView spKota;
	private SharedPreferences sharedPref;
	private ImageButton btnSimpan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		// resourcing in xml
		spKota = (AutoCompleteTextView) findViewById(R.id.spinner_kota);

		// Autocomplete text
		String[] kotaList = getResources().getStringArray(R.array.kota_label);
		// The suggestions only help with typing, so the field still accepts text that is not in
		// the array, and that text is what gets saved.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, kotaList);
		spKota.setAdapter(adapter);

		// pemanggilan tools view
		btnSimpan = (ImageButton) findViewById(R.id.btn_simpan);

		// Implementasi Click Listener
		btnSimpan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("HASIL SPINER", spKota.getText().toString());
				sharedPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editSharePref = sharedPref.edit();
				editSharePref.putString(KOTA_KEY, spKota.getText().toString());
				// commit writes synchronously before the toast appears, and an empty field is
				// stored as an empty string.
				editSharePref.commit();
				Toast.makeText(SettingsClass.this,
						"Konfigurasi telah tersimpan", Toast.LENGTH_SHORT)
						.show();

			}
		});
	}
}
