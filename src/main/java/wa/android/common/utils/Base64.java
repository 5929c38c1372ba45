package wa.android.common.utils;

public class Base64 {

	public static byte[] decodeBase64(String base64) {
		// DEFAULT accepts line breaks. Malformed input throws IllegalArgumentException.
		return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
	}
}
