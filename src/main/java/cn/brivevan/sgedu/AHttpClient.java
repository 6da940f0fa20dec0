/*
 * Holds one shared AsyncHttpClient behind a lazily created singleton and builds request URLs from
 * the static API_URL base. The execute methods only form a URL and pass it to get or post. Those
 * print the URL and parameters to standard error, then hand the request and response handler to
 * the library client. API_URL has to be assigned before any execute call.
 */
package cn.brivevan.sgedu;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AHttpClient {

	// 请求地址接口
	public static String API_URL;
	/**
	 * Marked volatile so the double-checked locking in getInstance sees a fully built instance
	 * from another thread.
	 */
	private static volatile AHttpClient instance = null;
	private static AsyncHttpClient client = null;

	// 单例模式
	private AHttpClient() {
		// If building the library client throws, client stays null, and get and post then drop
		// every request without calling the handler.
		try {
			if (client == null) {
				client = new AsyncHttpClient();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 提供统一入口
	public static AHttpClient getInstance() {
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both passed it from creating two instances.
		if (instance == null) {
			synchronized (AHttpClient.class) {
				if (instance == null) {
					instance = new AHttpClient();
				}
			}
		}
		return instance;
	}

	public void executeGet(String action, RequestParams params,
			AsyncHttpResponseHandler response) {
		get(API_URL + action, params, response);
	}

	// 另一种：
	public void executeGet(String controller, String action,
			RequestParams params, AsyncHttpResponseHandler response) {
		get(API_URL + "&c=" + controller + "&a=" + action, params, response);
	}

	// get方法
	public void get(String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		System.err.println(url);
		// params must be non-null, since toString is called on it before the client check.
		System.err.println(params.toString());
		if (client != null) {
			client.get(url, params, response);
		}
	}

	public void executePost(String action, RequestParams params,
			AsyncHttpResponseHandler response) {
		post(API_URL + action, params, response);
	}

	public void executePost(String controller, String action,
			RequestParams params, AsyncHttpResponseHandler response) {
		// Plain concatenation adds no '?': with API_URL 'base?x=1', controller 'user' and action
		// 'list', the URL is 'base?x=1&c=user&a=list'.
		post(API_URL + "&c=" + controller + "&a=" + action, params, response);
	}

	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler response) {
		System.err.println(url);
		System.err.println(params.toString());
		if (client != null) {
			client.post(url, params, response);
		}
	}

}
