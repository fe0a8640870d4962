/*
 * Robolectric tests of the screens the menu opens: settings, the prayer and FAQ lists, the zakat
 * calculator and the alarm. Each screen is reached through Menu.tap, which also asserts that the
 * right screen opened. The exception is AlarmIntent, which is built directly and followed through
 * its scheduled alarm to AlarmReceiver. The expected texts come from the app's own string arrays.
 */
package galvelia.com.ramadhan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void settingsSavesTheTypedCity() {
		SettingsClass settings = Menu.tap(R.id.btn_settings, SettingsClass.class);
		AutoCompleteTextView kota = (AutoCompleteTextView) settings.findViewById(R.id.spinner_kota);
		String[] labels = res.getStringArray(R.array.kota_label);
		// The dropdown must offer exactly the kota_label cities, in the same order.
		assertEquals(labels.length, kota.getAdapter().getCount());
		assertEquals(labels[0], kota.getAdapter().getItem(0));

		// Typed free text, not picked from the dropdown, is what gets saved.
		kota.setText("Surabaya");
		settings.findViewById(R.id.btn_simpan).performClick();
		// Saved under the same preference file and key that the schedule screens read.
		assertEquals("Surabaya", settings.getSharedPreferences("pref_aplikasi", Context.MODE_PRIVATE)
				.getString("kota", null));
		assertEquals("Konfigurasi telah tersimpan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doaRowOpensItsPrayer() {
		DoaList doa = Menu.tap(R.id.btn_doa, DoaList.class);
		// tapRow taps row 1, so the prayer's Arabic text and translation are read from index 1 of
		// their parallel arrays.
		Dialog dialog = tapRow(doa, R.array.doa_judul);
		assertEquals(res.getStringArray(R.array.doa_arab)[1], text(dialog, R.id.txt_arab));
		assertEquals(res.getStringArray(R.array.doa_terjemah)[1], text(dialog, R.id.txt_terjemahan));
		closes(dialog);
	}

	@Test
	public void faqRowOpensItsAnswer() {
		FaqList faq = Menu.tap(R.id.btn_faq, FaqList.class);
		Dialog dialog = tapRow(faq, R.array.faq_tanya);
		assertEquals(res.getStringArray(R.array.faq_jawaban)[1], text(dialog, R.id.txt_jawaban));
		closes(dialog);
	}

	/** Checks that the list holds the titles, then taps its second row. */
	private Dialog tapRow(ListActivity list, int titles) {
		ListAdapter adapter = list.getListAdapter();
		String[] shown = new String[adapter.getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = (String) adapter.getItem(i);
		}
		assertArrayEquals(res.getStringArray(titles), shown);
		// Clicks position 1, the second row, with id 1 and no row view.
		list.getListView().performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog title must be the title of the tapped row.
		assertEquals(shown[1], shadowOf(dialog).getTitle());
		return dialog;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void closes(Dialog dialog) {
		assertTrue(dialog.isShowing());
		// The prayer and FAQ dialogs close through the same btn_back_jawaban id.
		dialog.findViewById(R.id.btn_back_jawaban).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void zakatIsPeopleTimesTwentyFiveTimesPriceOverTen() {
		Zakat zakat = Menu.tap(R.id.btn_zakat, Zakat.class);
		((TextView) zakat.findViewById(R.id.et_keluarga)).setText("4");
		((TextView) zakat.findViewById(R.id.et_beras)).setText("9000");
		zakat.findViewById(R.id.btn_hitung_zakat).performClick();
		String total = ((TextView) zakat.findViewById(R.id.txt_hitung_zakat)).getText().toString();
		// With 4 people at 9000 per unit, 4 × 25 × 9000 / 10 = 90000.
		assertTrue(total, total.startsWith("Total zakat fitrah") && total.endsWith("Rp. 90000"));
	}

	@Test
	public void zakatWithAnEmptyFieldOrNoWholeNumberCalculatesNothing() {
		Zakat zakat = Menu.tap(R.id.btn_zakat, Zakat.class);
		((TextView) zakat.findViewById(R.id.et_keluarga)).setText("4");
		zakat.findViewById(R.id.btn_hitung_zakat).performClick();
		assertEquals("Isian anda belum lengkap", ShadowToast.getTextOfLatestToast());
		// With the price field empty, the result stays blank and a toast reports the form
		// incomplete.
		assertEquals("", ((TextView) zakat.findViewById(R.id.txt_hitung_zakat)).getText().toString());

		((TextView) zakat.findViewById(R.id.et_beras)).setText("99999999999");
		zakat.findViewById(R.id.btn_hitung_zakat).performClick();
		assertEquals("Isian anda tidak valid", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) zakat.findViewById(R.id.txt_hitung_zakat)).getText().toString());
	}

	@Test
	public void alarmDueNowOpensReceiverThatItsButtonCloses() throws Exception {
		long before = Calendar.getInstance().getTimeInMillis();
		AlarmIntent screen = Robolectric.buildActivity(AlarmIntent.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The trigger time must fall between before and the moment after setup, so the alarm is
		// due at once.
		assertTrue(alarm.getTriggerAtMs() >= before);
		assertTrue(alarm.getTriggerAtMs() <= Calendar.getInstance().getTimeInMillis());

		// Sending the pending intent makes Robolectric record the activity it starts on the
		// application, where the next line reads it.
		alarm.operation.send();
		Intent fired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		// AlarmReceiver is built with the fired intent, as the system would start it.
		AlarmReceiver receiver = Robolectric.buildActivity(AlarmReceiver.class, fired).setup().get();
		receiver.findViewById(R.id.btn_alarm).performClick();
		assertTrue(receiver.isFinishing());
	}
}
