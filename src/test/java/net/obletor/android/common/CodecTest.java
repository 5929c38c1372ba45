/*
 * Robolectric tests for byte codecs and small helpers: DES and GZip alone and combined in DesGZip
 * in both layer orders, Base64 decoding to text, string compression with AppZip, the forward DCT
 * of an 8x8 block, and random IDs. Round trips encode with one fresh instance and decode with a
 * second instance configured the same way.
 */
package net.obletor.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.obletor.android.common.dct.FDCT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DES, GZip, DesGZip, Base64; AppZip, FDCT, AppMath. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

	private static final byte[] TEXT = "消息看板 message board 1234567890".getBytes(StandardCharsets.UTF_8);

	/**
	 * Each call builds a new instance with the same key, so decoding cannot rely on state left
	 * over from encoding. desFirst chooses which layer is applied first.
	 */
	private static DesGZip desGZip(boolean desFirst) {
		DesGZip d = new DesGZip();
		d.setDesGZip(desFirst, true, true);
		d.setDesKey("k3y!");
		return d;
	}

	@Test
	public void desGZipRoundTripsInBothOrders() {
		for (boolean desFirst : new boolean[] { true, false }) {
			byte[] sent = desGZip(desFirst).createDesGZipByteArray(TEXT);
			assertArrayEquals(TEXT, desGZip(desFirst).decodeUnGZipByteArray(sent));
		}
		// DES first means GZip is the outer layer, and the other way round.
		assertTrue(GZip.unGZip(desGZip(true).createDesGZipByteArray(TEXT)) != null);
		// unGZip returns null for bytes that are not GZip, which the next test also checks on
		// plain text.
		assertNull(GZip.unGZip(desGZip(false).createDesGZipByteArray(TEXT)));
	}

	@Test
	public void desNeedsTheSameKeyAndGZipRejectsPlainBytes() {
		byte[] secret = DES.getInstance("key-one").encode(TEXT, true);
		assertArrayEquals(TEXT, DES.getInstance("key-one").decode(secret, true));
		// Decoding with a different key must not give back the original bytes.
		assertFalse(Arrays.equals(TEXT, DES.getInstance("key-two").decode(secret, true)));
		assertArrayEquals(TEXT, GZip.unGZip(GZip.gZip(TEXT)));
		assertNull(GZip.unGZip(TEXT));
	}

	@Test
	public void base64DecodesInTheGivenCharset() {
		String json = "{\"result\":[\"E000\",\"成功\"]}";
		String encoded = android.util.Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
				android.util.Base64.DEFAULT);
		assertEquals(json, Base64.decode(encoded, "UTF-8"));
		// Invalid input gives null.
		assertNull(Base64.decode("not base64!", "UTF-8"));
	}

	@Test
	public void appZipFdctAndRandomIds() throws Exception {
		String text = "压缩 compress compress compress";
		assertEquals(text, AppZip.uncompress(new ByteArrayInputStream(AppZip.compress(text).toByteArray())));
		// An empty string compresses to an empty stream.
		assertEquals(0, AppZip.compress("").size());

		double[][] flat = new double[8][8];
		for (double[] row : flat) {
			Arrays.fill(row, 10);
		}
		// A block where every value is 10 puts everything in the DC term. With this scaling,
		// [0][0] is 8 * 10 = 80 and every other coefficient is about 0. The input array is left
		// unchanged.
		double[][] out = FDCT.fDctTransform(flat);
		assertEquals(80, out[0][0], 1e-6);
		assertEquals(0, out[0][1], 1e-6);
		assertEquals(0, out[3][5], 1e-6);
		assertEquals(10, flat[0][0], 0);

		String id = AppMath.genRandomID();
		// The ID is 32 lowercase hex digits, and two calls give different IDs.
		assertTrue(id.matches("[0-9a-f]{32}"));
		assertFalse(id.equals(AppMath.genRandomID()));
	}
}
