/*
 * Compresses and expands whole byte arrays in memory with GZIP streams; either method prints and
 * returns null on failure.
 */
package net.obletor.android.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/*<p>
 * GZip为字节数组的GZIP压缩解压缩类</b>
 * 
 */
public class GZip {

	/**
	 * 压缩
	 * 
	 * @return 压缩后的字节，失败为null
	 */
	public static byte[] gZip(byte[] data) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(data);
			// close finishes the deflater and writes the GZIP trailer, so toByteArray must come
			// after it or the output is incomplete.
			gzip.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解压缩
	 * 
	 * @return 解压后的字节，不是GZIP数据时为null
	 */
	public static byte[] unGZip(byte[] data) {
		try {
			GZIPInputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[AppZip.DEFAULT_BUFFER_SIZE];
			int n;
			// Copies chunk by chunk until read returns -1 at the end of the stream; truncated
			// input throws instead, and the method returns null.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			gunzip.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
