/*
 * Runs GET and POST requests with HttpURLConnection on a shared cached thread pool and delivers
 * each callback through a Handler on the main looper. request posts onStart first, then a worker
 * thread connects, writes the params body if there is one, reads the whole response as UTF-8 and
 * posts success or failure, each followed by onFinish. Because onStart is posted before the work
 * is queued, it reaches the main thread ahead of the result callbacks. One instance is kept per
 * process.
 */
package net.obletor.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obletor.android.common.AppIO;

/**
 * HTTP请求：在后台线程执行，回调交给主线程
 */
public class HttpUtil {

	/**
	 * Both values are in milliseconds; a timeout throws into the catch below and is reported as a
	 * failure.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	private static HttpUtil httpUtil;

	private ExecutorService executorService = Executors.newCachedThreadPool();
	private Handler handler = new Handler(Looper.getMainLooper());

	private HttpUtil() {
	}

	public static synchronized HttpUtil getInstance(Context context) {
		if (httpUtil == null) {
			httpUtil = new HttpUtil();
		}
		return httpUtil;
	}

	public void get(String url, HttpResponseListener responseListener) {
		get(url, null, responseListener);
	}

	/**
	 * params的请求体字符串作为查询串加在url后
	 */
	public void get(String url, RequestParams params, HttpResponseListener responseListener) {
		if (params != null && params.getEntityString() != null && params.getEntityString().length() > 0) {
			// The body string is appended as a query, e.g. url "a?x=1" with "y=2" gives
			// "a?x=1&y=2", and url "a" gives "a?y=2".
			url += (url.indexOf('?') < 0 ? "?" : "&") + params.getEntityString();
		}
		// GET passes no params, so no body is written.
		request("GET", url, null, responseListener);
	}

	public void post(String url, RequestParams params, HttpResponseListener responseListener) {
		request("POST", url, params, responseListener);
	}

	private void request(final String method, final String url, final RequestParams params,
			final HttpResponseListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// The status stays 0 when the failure comes before any response code, e.g. when
				// the host can't be reached.
				int statusCode = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(CONNECT_TIMEOUT);
					conn.setReadTimeout(READ_TIMEOUT);
					conn.setRequestMethod(method);
					byte[] body = params == null ? null : params.getEntity();
					if (body != null) {
						conn.setDoOutput(true);
						// A fixed length sends Content-Length and streams the body without
						// buffering it again.
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream os = conn.getOutputStream();
						os.write(body);
						os.close();
					}
					statusCode = conn.getResponseCode();
					// Codes of 400 and above are read from the error stream, which may be null,
					// leaving content empty.
					InputStream is = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
					String content = "";
					if (is != null) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[AppIO.DEFAULT_BUFFER_SIZE];
						int n;
						while ((n = is.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
						is.close();
						content = out.toString("UTF-8");
					}
					conn.disconnect();
					// Only 2xx counts as success; any other code goes to onFailure with the
					// server's text and a null error.
					if (statusCode >= 200 && statusCode < 300) {
						sendSuccess(listener, statusCode, content);
					} else {
						sendFailure(listener, statusCode, content, null);
					}
				} catch (Exception e) {
					// The exception text becomes the content and error is non-null, which tells a
					// thrown failure apart from an error status.
					sendFailure(listener, statusCode, e.toString(), e);
				}
			}
		});
	}

	private void sendSuccess(final HttpResponseListener listener, final int statusCode, final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A listener that isn't a StringHttpResponseListener gets no success call, only
				// onFinish.
				if (listener instanceof StringHttpResponseListener) {
					((StringHttpResponseListener) listener).onSuccess(statusCode, content);
				}
				listener.onFinish();
			}
		});
	}

	private void sendFailure(final HttpResponseListener listener, final int statusCode, final String content,
			final Throwable error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(statusCode, content, error);
				listener.onFinish();
			}
		});
	}
}
