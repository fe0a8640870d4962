/*
 * Robolectric tests of the main menu. They check that the launcher opens MenuUtama inside a scroll
 * view with seven captioned image buttons, that About shows a dialog its own button closes, and
 * that Exit finishes the menu.
 */
package galvelia.com.ramadhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuUtamaTest {

	@Test
	public void launcherOpensScrollableMenuWithSevenLabelledButtons() {
		Context app = RuntimeEnvironment.getApplication();
		// The intent is resolved from the manifest, so this checks that MenuUtama is declared as
		// the launcher activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MenuUtama.class.getName(), launch.getComponent().getClassName());
		MenuUtama menu = Robolectric.buildActivity(MenuUtama.class, launch).setup().get();

		// The content frame's first child is the inflated layout root, and it must be the
		// ScrollView itself.
		assertTrue(((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0) instanceof ScrollView);
		for (int id : new int[] {R.id.btn_settings, R.id.btn_imsak, R.id.btn_doa, R.id.btn_faq,
				R.id.btn_zakat, R.id.btn_about, R.id.btn_exit}) {
			ImageButton button = (ImageButton) menu.findViewById(id);
			assertNotNull(button.getDrawable());
			// Each caption is taken to be the second child of its button's parent layout, right
			// after the button.
			TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
			assertFalse(word.getText().toString().isEmpty());
		}
		assertNotNull(menu.findViewById(R.id.adView));
		// The menu shows this hint as a toast when it starts.
		assertEquals("Scroll untuk melihat seluruh menu", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensDialogThatItsBackButtonCloses() {
		Menu.open().findViewById(R.id.btn_about).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog title must be the app_name string, resolved through the dialog's context.
		assertEquals(dialog.getContext().getString(R.string.app_name), shadowOf(dialog).getTitle());
		TextView text = (TextView) dialog.findViewById(R.id.tentang);
		assertTrue(text.getText().toString().startsWith("Aplikasi ini dibangun"));
		dialog.findViewById(R.id.btn_back_tentang).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitClosesTheMenu() {
		MenuUtama menu = Menu.open();
		menu.findViewById(R.id.btn_exit).performClick();
		// isFinishing is true once finish() has been called.
		assertTrue(menu.isFinishing());
	}
}
