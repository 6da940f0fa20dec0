package cn.brivevan.sgedu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AHttpClientTest {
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
			long deadline = System.currentTimeMillis() + 10000;
			while (result == null && System.currentTimeMillis() < deadline) {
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

	@Test
	public void getSendsParamsToBothUrlForms() throws Exception {
		AHttpClient.API_URL = server.url() + "/client/";
		Answer answer = new Answer();
		AHttpClient.getInstance().executeGet("version.php", params(), answer);
		assertEquals("200 " + RELEASE, answer.await());
		assertEquals("GET /client/version.php?k=v ", server.lastRequest);

		AHttpClient.API_URL = server.url() + "/client/version.php?m=api";
		answer = new Answer();
		AHttpClient.getInstance().executeGet("ctl", "act", params(), answer);
		assertEquals("200 " + RELEASE, answer.await());
		assertEquals("GET /client/version.php?m=api&c=ctl&a=act&k=v ", server.lastRequest);
	}

	@Test
	public void postSendsParamsToBothUrlForms() throws Exception {
		AHttpClient.API_URL = server.url() + "/client/";
		Answer answer = new Answer();
		AHttpClient.getInstance().executePost("version.php", params(), answer);
		assertEquals("200 " + RELEASE, answer.await());
		assertEquals("POST /client/version.php k=v", server.lastRequest);

		AHttpClient.API_URL = server.url() + "/client/version.php?m=api";
		answer = new Answer();
		AHttpClient.getInstance().executePost("ctl", "act", params(), answer);
		assertEquals("200 " + RELEASE, answer.await());
		assertEquals("POST /client/version.php?m=api&c=ctl&a=act k=v", server.lastRequest);
	}

	@Test
	public void errorStatusReachesOnFailure() throws Exception {
		Answer answer = new Answer();
		AHttpClient.getInstance().get(server.url() + "/missing", params(), answer);
		assertEquals("failure 404", answer.await());
	}
}
