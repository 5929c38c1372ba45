package net.obletor.android.common;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class UtilImage {
	/**
	 * 位图转为字节
	 * @param bm 位图
	 * @param format 压缩格式
	 * @param needRecycle 为true时转换后回收位图
	 * @return 压缩后的字节
	 */
	public static byte[] bitmap2Bytes(Bitmap bm, CompressFormat format, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality value of 100.
		bm.compress(format, 100, out);
		if (needRecycle) {
			// The bitmap is recycled after compress, so the caller must not draw bm afterwards.
			bm.recycle();
		}
		return out.toByteArray();
	}
}
