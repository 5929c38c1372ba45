/*
 * Checks HttpUtil against an in-process HttpServer on a loopback port the OS picks, and records
 * each listener callback as a string. Callbacks are prefixed with "BG " when they do not run on
 * the main looper. Each test starts a request and calls awaitFinish, which runs the main looper
 * until "finish" appears, then compares the whole event list. The handler stores the raw request
 * body in received and answers with the method, the query and a fixed UTF-8 suffix. It answers 404
 * for /missing and 200 for any other path.
 */
package net.obletor.android.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import net.obletor.android.common.GZip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpUtil against a local server, listener calls on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private HttpServer server;
	private String base;
	/**
	 * Written by the server thread with the raw request bytes; the tests read it only after
	 * "finish" has been logged.
	 */
	private byte[] received;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS choose a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[256];
				// Stops once read returns -1 at end of stream, so received holds the whole body.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				received = out.toByteArray();
				boolean missing = ex.getRequestURI().getPath().equals("/missing");
				// getQuery is null when the URL has none, which is why the expectations contain
				// the text "null".
				byte[] answer = (ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " 中文").getBytes("UTF-8");
				// The declared length equals the byte count of the UTF-8 answer, not its character
				// count.
				ex.sendResponseHeaders(missing ? 404 : 200, answer.length);
				ex.getResponseBody().write(answer);
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private StringHttpResponseListener listener() {
		return new StringHttpResponseListener() {
			private void log(String s) {
				events.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "BG ") + s);
			}

			public void onStart() {
				log("start");
			}

			public void onSuccess(int statusCode, String content) {
				log(statusCode + " " + content);
			}

			public void onFailure(int statusCode, String content, Throwable error) {
				// When an exception is given, its simple class name is logged instead of the body,
				// so a refused connection logs "ConnectException" and a 404 logs the echoed body.
				log("fail " + statusCode + " " + (error == null ? content : error.getClass().getSimpleName()));
			}

			public void onFinish() {
				log("finish");
			}
		};
	}

	private void awaitFinish() throws InterruptedException {
		// The loop runs at most 500 rounds of 20 ms, about 10 s. Each round runs the callbacks
		// posted to the main looper. On timeout it just returns, and the assertion then fails on
		// the partial list.
		for (int i = 0; i < 500 && !events.contains("finish"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private HttpUtil http() {
		return HttpUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void getGivesStatusAndBodyOnTheMainThread() throws Exception {
		RequestParams params = new RequestParams();
		// For a GET the expected query is "b=2&a=1": the entity string is appended after the URL's
		// own query.
		params.setEntityString("a=1");
		http().get(base + "/x?b=2", params, listener());
		awaitFinish();
		assertEquals("[start, 200 GET b=2&a=1 中文, finish]", events.toString());
	}

	@Test
	public void postBodyGoesOutGzipped() throws Exception {
		RequestParams params = new RequestParams();
		params.setDesGZip(false, false, true);
		params.setEntityString("{\"appkey\":\"k\"}");
		http().post(base + "/p", params, listener());
		awaitFinish();
		assertEquals("[start, 200 POST null 中文, finish]", events.toString());
		assertArrayEquals("{\"appkey\":\"k\"}".getBytes("UTF-8"), GZip.unGZip(received));
	}

	@Test
	public void errorStatusAndRefusedConnectionReachOnFailure() throws Exception {
		http().get(base + "/missing", listener());
		awaitFinish();
		assertEquals("[start, fail 404 GET null 中文, finish]", events.toString());

		events.clear();
		// Binds a free port and closes it at once, so nothing listens there. The request is then
		// expected to fail with status 0 and a ConnectException.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		http().get("http://127.0.0.1:" + port + "/", listener());
		awaitFinish();
		assertEquals("[start, fail 0 ConnectException, finish]", events.toString());
	}
}
