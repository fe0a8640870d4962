/*
 * Shows the alarm layout and closes when btn_alarm is tapped. The activity is itself the click
 * listener for that button.
 */
package galvelia.com.ramadhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Opened by the alarm that AlarmIntent sets; its button closes it.
 */
public class AlarmReceiver extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);
		findViewById(R.id.btn_alarm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
