/*
 * Lists questions from a string-array resource and, on a tap, opens a dialog with the answer at
 * the same position in a parallel array. The dialog is sized from the screen pixels measured in
 * onCreate.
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

public class FaqList extends ListActivity {
	
	
	private int pixelWidth;
	private int pixelHeight;
	
	private String[] faqLabel;
	private String[] faqJawaban;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(FaqList.this, "Tap untuk melihat jawaban", Toast.LENGTH_LONG).show();
		faqLabel = getResources().getStringArray(R.array.faq_tanya);
		// Questions and answers are paired only by index, so both arrays need the same length and
		// order.
		faqJawaban = getResources().getStringArray(R.array.faq_jawaban);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		pixelWidth = dm.widthPixels;
		pixelHeight = dm.heightPixels;
		
		setListAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.faq_list, R.id.menucakap, faqLabel));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		final Dialog dialog = new Dialog(FaqList.this);
		dialog.setContentView(R.layout.faq_detail);
		dialog.setTitle(faqLabel[position]);
		// The width is reduced by 10 and the height by 20, for example 1080 by 1920 gives 1070 by
		// 1900.
		dialog.getWindow().setLayout(pixelWidth-10, pixelHeight-20);
		
		TextView txtNama = (TextView)dialog.findViewById(R.id.txt_jawaban);
		txtNama.setText(faqJawaban[position]);
		
		ImageButton btnBack = (ImageButton)dialog.findViewById(R.id.btn_back_jawaban);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}
	

	

}
