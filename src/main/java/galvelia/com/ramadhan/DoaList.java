/*
 * Lists prayer titles from a string-array resource and, on a tap, opens a dialog with the Arabic
 * text and translation taken from two parallel arrays at the same position. The screen size is
 * measured once in onCreate, and each dialog is sized from it.
 */
package galvelia.com.ramadhan;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class DoaList extends ListActivity {
	
	private int pixelWidth=0;
	private int pixelHeight=0;
	
	private String[] doaLabel;
	private String[] doaArab;
	private String[] doaTerjemah;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(DoaList.this, "Tap untuk melihat doa", Toast.LENGTH_LONG).show();
		// The three arrays are read by the same position, so they need equal length and matching
		// order; a shorter doa_arab or doa_terjemah would throw when a later title is tapped.
		doaLabel = getResources().getStringArray(R.array.doa_judul);
		doaArab = getResources().getStringArray(R.array.doa_arab);
		doaTerjemah = getResources().getStringArray(R.array.doa_terjemah);
		setListAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.faq_list, R.id.menucakap, doaLabel));
		
		// These are whole-screen pixels, which each click reads to size its dialog.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pixelWidth = dm.widthPixels;
		pixelHeight = dm.heightPixels;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		final Dialog dialog = new Dialog(DoaList.this);
		dialog.setContentView(R.layout.doa_detail);
		dialog.setTitle(doaLabel[position]);
		// The dialog is 20 pixels short of the screen each way, for example 1080 by 1920 gives
		// 1060 by 1900.
		dialog.getWindow().setLayout(pixelWidth-20, pixelHeight-20);
		TextView txtArab = (TextView)dialog.findViewById(R.id.txt_arab);
		txtArab.setText(doaArab[position]);
		TextView txtTerjemah = (TextView)dialog.findViewById(R.id.txt_terjemahan);
		txtTerjemah.setText(doaTerjemah[position]);
		ImageButton btnBack = (ImageButton)dialog.findViewById(R.id.btn_back_jawaban);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}

}
