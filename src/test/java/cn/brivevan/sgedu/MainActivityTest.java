/*
 * Starts MainActivity against a local UpdateServer with a given release JSON, then idles the main
 * looper to check the update dialog. A version newer than the manifest's 1.0.0 should show it
 * three seconds later, where 更新 opens the APK URL in a view intent and 取消 only closes it; other
 * answers show nothing.
 */
package cn.brivevan.sgedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String APK_URL = "https://www.update-server.example/sgedu-1.0.1.apk";

	/** Starts MainActivity as the launcher does, against an update server that answers releaseJson. */
	private MainActivity startWith(String releaseJson) throws Exception {
		UpdateServer server = new UpdateServer(releaseJson);
		// VERSION_URL is static, so it must be set before the activity is built for its startup
		// request to reach this server.
		MainActivity.VERSION_URL = server.url() + "/client/version.php";
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			long deadline = System.currentTimeMillis() + 10000;
			// The request arrives on the server's own thread, so this waits up to ten seconds for
			// lastRequest instead of idling the looper.
			while (server.lastRequest == null && System.currentTimeMillis() < deadline) {
				Thread.sleep(10);
			}
			// Let the answer reach the handler on the main looper.
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return activity;
		} finally {
			server.stop();
		}
	}

	private static TextView view(AlertDialog dialog, int id) {
		return dialog.getWindow().findViewById(id);
	}

	@Test
	public void newerReleaseOffersTheUpdateAfterThreeSeconds() throws Exception {
		MainActivity activity = startWith("{\"android\":{\"version\":\"1.0.1\",\"url\":\"" + APK_URL + "\"}}");
		// The answer may reach the handler while setup() still moves the clock, some ms early.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("APP有新版本，是否更新？", view(dialog, R.id.tv_title).getText().toString());
		assertEquals("更新", view(dialog, R.id.tv_sure).getText().toString());
		assertEquals("取消", view(dialog, R.id.tv_cancel).getText().toString());
		System.out.println("dialog: " + view(dialog, R.id.tv_title).getText() + " [" + view(dialog, R.id.tv_sure).getText()
				+ "] [" + view(dialog, R.id.tv_cancel).getText() + "]");

		view(dialog, R.id.tv_sure).performClick();
		assertFalse(dialog.isShowing());
		// Clicking 更新 must both dismiss the dialog and start an ACTION_VIEW intent carrying the
		// release URL.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(APK_URL, intent.getDataString());
		System.out.println("更新 starts: " + intent.getAction() + " " + intent.getDataString());
	}

	@Test
	public void cancelClosesTheDialogAndStartsNothing() throws Exception {
		MainActivity activity = startWith("{\"android\":{\"version\":\"2.0\",\"url\":\"" + APK_URL + "\"}}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		view(dialog, R.id.tv_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sameVersionOrUnreadableAnswerShowsNoDialog() throws Exception {
		// A version equal to the manifest's 1.0.0, a JSON with no android entry, and a body that
		// is not JSON.
		String[] answers = {"{\"android\":{\"version\":\"1.0.0\",\"url\":\"" + APK_URL + "\"}}",
				"{\"ios\":{\"version\":\"9.0\"}}", "<html>not json</html>"};
		for (String answer : answers) {
			MainActivity activity = startWith(answer);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertNull(answer, ShadowAlertDialog.getLatestAlertDialog());
			assertFalse(answer, activity.isFinishing());
		}
	}
}
