package testsupport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Starts stubs/server.py once per test JVM on a free port and points the JVM's HTTP proxy
 * at it, so hosts written into the code reach the stand-ins.
 */
public final class StubServer {

	private static Process process;
	private static int port;
	private static boolean push;

	private StubServer() {
	}

	/** Starts the stand-ins (with the push server when push is true) unless they run; returns the HTTP port. */
	public static synchronized int start(boolean push) throws Exception {
		// A running server is reused unless push is wanted and the running one lacks it; in that
		// case it is restarted with push.
		if (process != null && (StubServer.push || !push)) {
			return port;
		}
		if (process == null) {
			// The shutdown hook is added only on the first start; later restarts reuse it.
			Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
		}
		stop();
		// "0" lets the script pick a free port; -u keeps its output unbuffered so the first line
		// arrives at once.
		ProcessBuilder builder = push ? new ProcessBuilder("python3", "-u", "stubs/server.py", "0", "--push")
				: new ProcessBuilder("python3", "-u", "stubs/server.py", "0");
		builder.directory(new File(System.getProperty("user.dir")));
		builder.redirectError(ProcessBuilder.Redirect.INHERIT);
		process = builder.start();
		// Blocks until the script prints its first line, whose second word is the port. If the
		// script exits first, readLine gives null and this throws.
		port = Integer.parseInt(new BufferedReader(new InputStreamReader(process.getInputStream())).readLine().split(" ")[1]);
		StubServer.push = push;
		// Plain HTTP from this JVM goes through the stub server, so hosts written into the code
		// reach it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public static int start() throws Exception {
		return start(false);
	}

	public static synchronized void stop() {
		if (process != null) {
			process.destroy();
			process = null;
		}
	}
}
