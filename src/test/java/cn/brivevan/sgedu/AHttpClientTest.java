/*
 * Robolectric tests that point AHttpClient at a local UpdateServer, send requests through each GET
 * and POST form, and check both the handler's result and the request the server recorded. Each
 * test gets a fresh server, and since AHttpClient.API_URL is static, every call sets it first.
 */
package cn.brivevan.sgedu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.function.Consumer;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AHttpClientTest {
	/**
	 * The server sends this body only for /client/version.php, so each successful call must end on
	 * that path to get 200.
	 */
	private static final String RELEASE = "{\"android\":{\"version\":\"1.0.1\",\"url\":\"u\"}}";
	private UpdateServer server;

	@Before
	public void startServer() throws Exception {
		server = new UpdateServer(RELEASE);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Hears the answer on the main looper, as the app's handlers do. */
	static class Answer extends AsyncHttpResponseHandler {
		String result;

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			result = statusCode + " " + new String(responseBody);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			result = "failure " + statusCode;
		}

		String await() throws InterruptedException {
			// Polls for up to ten seconds; result stays null until a callback runs, so a timeout
			// returns null and the caller's assertion fails.
			long deadline = System.currentTimeMillis() + 10000;
			while (result == null && System.currentTimeMillis() < deadline) {
				// Callbacks are posted to the main looper, which Robolectric runs only when idled,
				// so without this result would never be set.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			return result;
		}
	}

	private static RequestParams params() {
		RequestParams params = new RequestParams();
		params.put("k", "v");
		return params;
	}

	/** Sets API_URL below the server, makes the call, and checks the answer and what the server saw. */
	private void assertCall(String apiPath, Consumer<Answer> call, String expectedRequest) throws Exception {
		AHttpClient.API_URL = server.url() + apiPath;
		Answer answer = new Answer();
		call.accept(answer);
		assertEquals("200 " + RELEASE, answer.await());
		// The server joins method, URI and body with spaces: GET carries k=v in the query with an
		// empty body, hence the trailing space, while POST carries it in the body.
		assertEquals(expectedRequest, server.lastRequest);
	}

	@Test
	public void getSendsParamsToBothUrlForms() throws Exception {
		assertCall("/client/", answer -> AHttpClient.getInstance().executeGet("version.php", params(), answer),
				"GET /client/version.php?k=v ");
		// API_URL already holds a query here, so c and a are expected to be appended before the
		// params.
		assertCall("/client/version.php?m=api", answer -> AHttpClient.getInstance().executeGet("ctl", "act", params(), answer),
				"GET /client/version.php?m=api&c=ctl&a=act&k=v ");
	}

	@Test
	public void postSendsParamsToBothUrlForms() throws Exception {
		assertCall("/client/", answer -> AHttpClient.getInstance().executePost("version.php", params(), answer),
				"POST /client/version.php k=v");
		assertCall("/client/version.php?m=api", answer -> AHttpClient.getInstance().executePost("ctl", "act", params(), answer),
				"POST /client/version.php?m=api&c=ctl&a=act k=v");
	}

	@Test
	public void errorStatusReachesOnFailure() throws Exception {
		Answer answer = new Answer();
		// get takes a full URL and skips API_URL; any path but /client/version.php makes the
		// server answer 404.
		AHttpClient.getInstance().get(server.url() + "/missing", params(), answer);
		assertEquals("failure 404", answer.await());
	}
}
