/*
 * Test helper that builds MenuUtama through its full Robolectric lifecycle. tap captures the
 * intent that a button click asked for and starts the target screen with that same intent, so the
 * intent's contents reach the screen.
 */
package galvelia.com.ramadhan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Opens the menu and taps its buttons as a user does. */
final class Menu {

	static MenuUtama open() {
		return Robolectric.buildActivity(MenuUtama.class).setup().get();
	}

	/** Taps the menu's button and starts the screen that it asked for. */
	static <T extends Activity> T tap(int button, Class<T> screen) {
		MenuUtama menu = open();
		menu.findViewById(button).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		// Fails the test if the button asked for a different screen.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}
}
