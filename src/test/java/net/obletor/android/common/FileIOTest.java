/*
 * Robolectric tests for preference, file and image helpers. AppIO and UtilIO are mixed on one
 * preference file, showing they read and write the same store. A local HTTP server feeds the
 * download helpers, which write under external storage, and a bitmap is encoded and written there
 * as well. Folder removal and the failure paths, a 404 and a missing parent directory, are checked
 * too.
 */
package net.obletor.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** AppIO/UtilIO preferences and files, UtilFile and UtilImage. */
@RunWith(RobolectricTestRunner.class)
public class FileIOTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * External storage root; every path in these tests is built under it, so results can be
	 * compared as absolute paths.
	 */
	private final File sd = Environment.getExternalStorageDirectory();

	@Test
	public void preferencesWriteReadRemoveGetAllAndClear() {
		AppIO.write(context, "prefs", "a", "1");
		AppIO.write(context, "prefs", "n", 5L);
		UtilIO.write(context, "prefs", "b", "2");
		assertEquals("1", UtilIO.read(context, "prefs", "a"));
		assertEquals(5L, AppIO.readLong(context, "prefs", "n"));
		AppIO.remove(context, "prefs", "n");
		// A removed long reads back as 0, and a removed string reads back as the empty string.
		assertEquals(0L, AppIO.readLong(context, "prefs", "n"));
		// Only the string keys a and b remain after n was removed.
		assertEquals(2, AppIO.getAll(context, "prefs").size());
		UtilIO.remove(context, "prefs", "a");
		assertEquals("", AppIO.read(context, "prefs", "a"));
		assertEquals(Collections.singletonMap("b", "2"), UtilIO.getAll(context, "prefs"));
		AppIO.clear(context, "prefs");
		assertTrue(UtilIO.getAll(context, "prefs").isEmpty());
		UtilIO.write(context, "prefs", "c", "3");
		UtilIO.clear(context, "prefs");
		assertEquals("", AppIO.read(context, "prefs", "c"));
	}

	@Test
	public void downloadsToSdFilesAndDeletesFolders() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler puts the request path into the body, so each file's content shows which URL
		// was fetched. Any path containing missing gets a 404.
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath();
				byte[] body = ("content of " + name).getBytes("UTF-8");
				ex.sendResponseHeaders(name.contains("missing") ? 404 : 200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		// Storage is marked mounted so the helpers can write to it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
		try {
			// urlToFile puts the file in the given folder under external storage and names it
			// after the last URL segment, here a non-ASCII name.
			String path = AppIO.urlToFile(base + "报告.txt", "down/a", null);
			assertEquals(new File(sd, "down/a/报告.txt").getAbsolutePath(), path);
			assertEquals("content of /files/报告.txt", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));

			String full = new File(sd, "down/b/c").getAbsolutePath();
			// urlToSDFile takes an absolute folder and an explicit file name; the folders b and c
			// do not exist beforehand.
			path = AppIO.urlToSDFile(base + "x.bin", full, "saved.bin");
			assertEquals(full + "/saved.bin", path);
			assertEquals("content of /files/x.bin", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));

			// A 404 answer gives null.
			assertNull(AppIO.urlToFile(base + "missing.txt", "down/a", null));
		} finally {
			server.stop(0);
		}

		// delAllFile empties a folder but keeps it, while delFolder removes the folder itself and
		// returns true.
		AppIO.delAllFile(new File(sd, "down/b").getAbsolutePath());
		assertTrue(new File(sd, "down/b").isDirectory());
		assertEquals(0, new File(sd, "down/b").list().length);
		assertTrue(AppIO.delFolder(new File(sd, "down").getAbsolutePath()));
		assertFalse(new File(sd, "down").exists());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bitmapBytesWrittenToSd() throws Exception {
		Bitmap bm = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.RED);
		// With the true flag, the source bitmap is recycled after encoding.
		byte[] png = UtilImage.bitmap2Bytes(bm, Bitmap.CompressFormat.PNG, true);
		assertTrue(bm.isRecycled());
		String path = new File(sd, "cache/shot/1").getAbsolutePath();
		// With its flag true, writeByteArrayToSD creates the missing parent folders cache/shot.
		// With false and a missing folder named none, it returns false.
		assertTrue(UtilFile.writeByteArrayToSD(path, png, true));
		assertArrayEquals(png, Files.readAllBytes(new File(path).toPath()));
		Bitmap back = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(4, back.getWidth());
		assertEquals(Color.RED, back.getPixel(1, 1));
		assertFalse(UtilFile.writeByteArrayToSD(new File(sd, "none/x").getAbsolutePath(), png, false));
	}
}
