/*
 * Robolectric tests for the update agent's three check calls, which all report through one
 * listener. A local stub server answers the version request, and each test sets the app key, fires
 * a check, waits, then reads the values copied into Result. The last test briefly points the
 * http.proxyPort system property at its own server, then restores the port that StubServer.start()
 * returns.
 */
package com.galnovex.ma.platform.modul.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MaUpdateAgentTest {

	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Created fresh for each test. A statusCode of 0 together with a null versionName means no
	 * callback has arrived yet, and await() relies on that.
	 */
	Result result = new Result();

	@Before
	public void setUp() throws Exception {
		// The stub is started before each test, and the listener is replaced so callbacks land in
		// this test's Result.
		StubServer.start();
		MaUpdateAgent.setListener(result);
	}

	@Test
	public void newerVersionComesToOnSuccess() throws Exception {
		MaUpdateAgent.setAppKey("SSMESG120428A");
		MaUpdateAgent.updateVersion(app);
		await();
		assertEquals("1.14", result.versionName);
		assertEquals("消息看板 1.14", result.showInfo);
		assertEquals("http://update.example:10001/download/message-1.14.apk", result.url);
		assertEquals("1", result.forceversion);
	}

	@Test
	public void sameVersionGivesFailure200() throws Exception {
		MaUpdateAgent.setAppKey("SSMESG-STABLE");
		MaUpdateAgent.checkVersion(app);
		await();
		assertEquals(200, result.statusCode);
		assertNull(result.versionName);
	}

	@Test
	public void unknownKeyGivesTheServersCodeAndDesc() throws Exception {
		MaUpdateAgent.setAppKey("SSMESG-NONE");
		MaUpdateAgent.forceVersion(app);
		await();
		assertEquals(-200, result.statusCode);
		assertEquals("E001 应用不存在: SSMESG-NONE", result.content);
	}

	@Test
	public void noAppKeyFailsAtOnce() {
		MaUpdateAgent.setAppKey(null);
		MaUpdateAgent.updateVersion(app);
		// answered before any request could be made
		assertEquals(999, result.statusCode);
	}

	@Test
	public void answerWithoutVersionInfoGivesFailure() throws Exception {
		// The body is Base64 of JSON that has a success code but no info array. The agent must
		// still report -200 and give no version.
		byte[] answer = Base64.encode("{\"result\":[\"E000\",\"成功\"]}".getBytes("UTF-8"), Base64.NO_WRAP);
		// Port 0 lets the operating system choose a free port, which is read back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The request body is read fully before the reply is sent.
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			MaUpdateAgent.setAppKey("SSMESG120428A");
			MaUpdateAgent.updateVersion(app);
			await();
		} finally {
			server.stop(0);
			// Restoring the proxy port in finally keeps later tests pointed at the stub, even when
			// the request or await throws.
			System.setProperty("http.proxyPort", String.valueOf(StubServer.start()));
		}
		assertEquals(-200, result.statusCode);
		assertNull(result.versionName);
	}

	private void await() throws InterruptedException {
		// Polls up to 200 times, 50 ms apart, which is about 10 seconds in all. It idles the main
		// looper each time so callbacks posted to it run, and stops at the first callback.
		for (int i = 0; i < 200 && result.statusCode == 0 && result.versionName == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Keeps the arguments of the last callback. The error passed to onFailure is ignored.
	 */
	static class Result extends MaUpdateAgentListener {
		String versionName, showInfo, url, forceversion, content;
		int statusCode;

		@Override
		public void onSuccess(String versionName, String showInfo, String url, String forceversion) {
			this.versionName = versionName;
			this.showInfo = showInfo;
			this.url = url;
			this.forceversion = forceversion;
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			this.statusCode = statusCode;
			this.content = content;
		}
	}
}
