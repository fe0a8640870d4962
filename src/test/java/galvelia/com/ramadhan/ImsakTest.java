/*
 * Robolectric tests of the two daily prayer-time screens, run against a real HTTP server on port
 * 80. Each test first saves a city in the "pref_aplikasi" preferences. It then opens ImsakHarian
 * through the menu, or opens CopyOfImsakHarian directly, and checks the text views once the
 * download has finished. The server is either AdzanServer or serve(), which sends a hand-made
 * body. ImsakHarian downloads in an AsyncTask, which the paused executor holds until the test runs
 * it. The copy starts its own thread, so the test waits for that thread with join. The shared
 * server field lets stopServer release the port after every test.
 */
package galvelia.com.ramadhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import adzan.AdzanServer;

/** The schedule against the adzan.php stand-in on port 80, which the hosts line points the app at. */
@RunWith(RobolectricTestRunner.class)
public class ImsakTest {

	/**
	 * Indonesian month names indexed by Calendar.MONTH, which counts from 0. For example, 5 March
	 * 2026 is expected as "5 Maret 2026".
	 */
	private static final String[] BULAN = {"Januari", "Februari", "Maret", "April", "Mei", "Juni",
			"Juli", "Agustus", "September", "Oktober", "November", "Desember"};
	/**
	 * The seven time fields that assertTimes checks. Their count also sets how many time rows
	 * replyInSeveralPartsIsReadWhole writes.
	 */
	private static final int[] TIMES = {R.id.txt_imsak, R.id.txt_subuh, R.id.txt_terbit,
			R.id.txt_dhuhur, R.id.txt_ashar, R.id.txt_maghrib, R.id.txt_Isya};

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Tasks queue here and run only when runAll is called, so each test decides when the download
	 * happens.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	/**
	 * Stays null when a test starts no server, which is why stopServer checks it.
	 */
	private HttpServer server;

	@Before
	public void runTasksHere() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stopServer() {
		if (server != null) {
			// A delay of 0 releases port 80 at once, so the next test can bind it again.
			server.stop(0);
		}
		background.shutdown();
	}

	private void saveCity(String kota) {
		// commit writes synchronously, so the city is stored before the screen reads it in
		// onCreate.
		app.getSharedPreferences("pref_aplikasi", Context.MODE_PRIVATE).edit().putString("kota", kota).commit();
	}

	/** Saves the city, taps the menu's schedule button and lets the download finish. */
	private ImsakHarian schedule(String kota) {
		saveCity(kota);
		ImsakHarian imsak = Menu.tap(R.id.btn_imsak, ImsakHarian.class);
		// runAll runs the background download, and idling the main looper then delivers its result
		// to the views.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// This requires that the screen showed a dialog, since getLatestDialog would otherwise
		// give null. That dialog must be dismissed once the result is handled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return imsak;
	}

	/** Saves the city, opens the copy, waits for the fetch thread that it starts and runs what that posts. */
	private CopyOfImsakHarian copy(String kota) throws InterruptedException {
		saveCity(kota);
		// Snapshot of the live threads, so that threads started during setup can be picked out
		// afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		CopyOfImsakHarian copy = Robolectric.buildActivity(CopyOfImsakHarian.class,
				new Intent(app, CopyOfImsakHarian.class)).setup().get();
		for (Thread fetch : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(fetch)) {
				// Each new thread gets up to five seconds. A thread still running after that is
				// left alone, and the checks go ahead.
				fetch.join(5000);
			}
		}
		// The fetch thread posts its view update to the main looper, and that update stays queued
		// until the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return copy;
	}

	/** Answers adzan.php on port 80 with these parts of one body, each sent on its own. */
	private void serve(String... parts) throws IOException {
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/scripts/adzan.php", exchange -> {
			// A length of 0 selects chunked transfer, so the body can go out in pieces.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream os = exchange.getResponseBody()) {
				for (String part : parts) {
					os.write(part.getBytes(StandardCharsets.UTF_8));
					// Flushing after each part sends it as its own chunk. The client therefore has
					// to read to the end of the stream rather than stop after one read.
					os.flush();
				}
			}
		});
		server.start();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void assertTimes(Activity screen) {
		for (int id : TIMES) {
			String time = text(screen, id);
			// The apostrophe after Isya is literal. Each field must read like "Subuh : 04:32",
			// with a two-digit hour and minute.
			assertTrue(time, time.matches("(Imsak|Subuh|Terbit|Dhuhur|Ashar|Maghrib|Isya') : \\d\\d:\\d\\d"));
		}
	}

	@Test
	public void withoutSavedCityTheMenuOpensNothing() {
		MenuUtama menu = Menu.open();
		menu.findViewById(R.id.btn_imsak).performClick();
		// No city is saved here, so the menu shows this toast instead of opening the schedule.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Silahkan akses menu konfigurasi"));
		// Null means the click asked for no activity to start.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void savedCityShowsTodaysTimes() throws Exception {
		server = AdzanServer.start(80);
		ImsakHarian imsak = schedule("Banda Aceh");
		Calendar today = Calendar.getInstance();
		assertEquals("Banda Aceh", text(imsak, R.id.txt_kota));
		assertEquals(today.get(Calendar.DATE) + " " + BULAN[today.get(Calendar.MONTH)] + " "
				+ today.get(Calendar.YEAR), text(imsak, R.id.txt_tanggal));
		assertTimes(imsak);
	}

	@Test
	public void unknownCityIsNotFound() throws Exception {
		server = AdzanServer.start(80);
		// The app puts the requested city name into this message.
		assertTrue(text(schedule("Atlantis"), R.id.txt_imsak).startsWith("Maaf, kota Atlantis tidak ditemukan."));
	}

	@Test
	public void noServerIsAFailedConnection() {
		// No server is bound to port 80, so the connection fails.
		assertEquals("Maaf, koneksi gagal. \nHarap diulangi", text(schedule("Jakarta"), R.id.txt_imsak));
	}

	@Test
	public void copyStartedByIntentShowsTimes() throws Exception {
		server = AdzanServer.start(80);
		CopyOfImsakHarian copy = copy("Jayapura");
		assertEquals("Jayapura", text(copy, R.id.txt_kota));
		assertTimes(copy);
	}

	@Test
	public void replyInSeveralPartsIsReadWhole() throws Exception {
		StringBuilder reply = new StringBuilder("document.write(\"<table><tr><td>Kota : </td><td>Medan</td></tr>"
				+ "<tr><td>Tanggal : </td><td>15-12-2026</td></tr>");
		for (int i = 0; i < TIMES.length; i++) {
			// Every row is labelled "Waktu" and holds 00:00 through 06:00. assertTimes still
			// expects the names Imsak to Isya, so the screens must use their own labels rather
			// than the server's.
			reply.append("<tr><td>Waktu : </td><td>0").append(i).append(":00</td></tr>");
		}
		String whole = reply.append("</table>\");").toString();
		// The first 149 characters end exactly after the first time row. Splitting at 150
		// therefore means a reader that stops after the first chunk would get only one of the
		// seven times.
		serve(whole.substring(0, 150), whole.substring(150));
		assertTimes(schedule("Medan"));
		assertTimes(copy("Medan"));
	}

	@Test
	public void replyInAnotherFormatIsAFailedConnection() throws Exception {
		serve("<html><body>Internal Server Error</body></html>");
		assertEquals("Maaf, koneksi gagal. \nHarap diulangi", text(schedule("Medan"), R.id.txt_imsak));
		// For the same unusable body, ImsakHarian shows the failure message, while the copy leaves
		// the field empty.
		assertEquals("", text(copy("Medan"), R.id.txt_imsak));
	}
}
