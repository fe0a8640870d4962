/*
 * Computes an amount from two whole-number fields and shows it in a text view, and loads an ad
 * banner on start. The activity registers itself as the button's click handler, so onClick
 * dispatches on the view id. A click requires both fields to be filled and to parse as ints.
 * Otherwise it shows a toast and leaves the previous result unchanged.
 */
package galvelia.com.ramadhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Zakat extends Activity implements View.OnClickListener {

	private EditText etKeluarga, etBeras;
	private TextView txtZakat;
	private ImageButton btnHitung;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zakat);

		AdView ad = (AdView) findViewById(R.id.adViewZakat);
		AdRequest request = new AdRequest();
		ad.loadAd(request);

		// membaca inputan EditText
		etKeluarga = (EditText) findViewById(R.id.et_keluarga);
		etBeras = (EditText) findViewById(R.id.et_beras);
		txtZakat = (TextView) findViewById(R.id.txt_hitung_zakat);
		btnHitung = (ImageButton) findViewById(R.id.btn_hitung_zakat);
		btnHitung.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_hitung_zakat:
			int jlhKeluarga, jlhBeras, zakat;
			if (etKeluarga.getText().toString().equals("")
					| etBeras.getText().toString().equals("")) {
				Toast.makeText(this, "Isian anda belum lengkap",
						Toast.LENGTH_LONG).show();
			} else {
				try {
					jlhKeluarga = Integer.parseInt(etKeluarga.getText().toString());
					jlhBeras = Integer.parseInt(etBeras.getText().toString());
				} catch (NumberFormatException e) {
					// A value too long for an int, or one with a decimal or another character
					Toast.makeText(this, "Isian anda tidak valid",
							Toast.LENGTH_LONG).show();
					// Exits the switch so the calculation never runs without parsed values.
					break;
				}
				// Multiplies by 2.5 in integer arithmetic. For example, 4 and 10000 give
				// 4*25*10000 = 1000000, and dividing by 10 gives 100000. Division truncates, so 1
				// and 1 give 25/10 = 2.
				zakat = (jlhKeluarga * 25 * jlhBeras) / 10;
				txtZakat.setText("Total zakat fitrah yang harus anda keluarkan sebesar Rp. "
						+ String.valueOf(zakat));
			}
			break;

		}
	}

}
