/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS5 padding, optionally
 * Base64-wrapping the ciphertext. Each call builds a fresh Cipher, and any failure is printed and
 * returned as null.
 */
package net.obletor.android.common;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*<p>
 * DES为DES加密解密类（ECB模式，PKCS5填充）</b>
 * 
 */
public class DES {

	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	private SecretKeySpec key;

	private DES(String key) {
		// 密钥取UTF-8字节的前8位，不足补0
		this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES");
	}

	public static DES getInstance(String key) {
		return new DES(key);
	}

	/**
	 * 加密
	 * 
	 * @param data 明文
	 * @param base64 true 密文再做Base64编码
	 * @return 密文，失败为null
	 */
	public byte[] encode(byte[] data, boolean base64) {
		try {
			// A Cipher keeps state between init and doFinal, so one is created per call instead of
			// being kept in a field.
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] result = cipher.doFinal(data);
			// PKCS5 pads up to whole 8-byte blocks, so 10 bytes of data become 16 bytes of
			// ciphertext, which is 24 Base64 characters. NO_WRAP emits them on one line, and
			// decode's DEFAULT flag reads that back.
			return base64 ? android.util.Base64.encode(result, android.util.Base64.NO_WRAP) : result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解密
	 * 
	 * @param data 密文
	 * @param base64 true 密文是Base64编码的
	 * @return 明文，失败为null
	 */
	public byte[] decode(byte[] data, boolean base64) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(base64 ? android.util.Base64.decode(data, android.util.Base64.DEFAULT) : data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
