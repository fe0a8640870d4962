/*
 * Schedules, as soon as the activity is created, a wake-up alarm set to the current moment that
 * launches AlarmReceiver through a pending activity intent.
 */
package galvelia.com.ramadhan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Calendar;

public class AlarmIntent extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		Calendar cal = Calendar.getInstance();
		Intent intent = new Intent(this, AlarmReceiver.class);
		// Request code 12345 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the
		// same code and target, so each launch replaces it.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The trigger time is the moment the calendar was read, so the alarm fires at once.
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}
}
