/*
 * Applies DES encoding and GZIP compression to a byte array, in a set order, and reverses them on
 * decode. Call setDesGZip and setDesKey first. Decoding is correct only with the same flags and
 * key as encoding.
 */
package net.obletor.android.common;

/*<p>	
 * DesGZip为加密解密或压缩解压缩组合相类</b>
 * 
 */
public class DesGZip {

	/**
	 * A new object gets false flags and a null key. A later getInstance call on the same holder
	 * returns that same object and resets it to false flags and an empty key.
	 */
	DesGZip mDesGZip;

	private boolean desFirst;
	private boolean isDes;
	private boolean isGZip;
	private String DesKey;

	public DesGZip getInstance() {
		if (mDesGZip == null) {
			mDesGZip = new DesGZip();
		} else {
			mDesGZip.init();
		}
		return mDesGZip;
	}
	
	private void init() {
		desFirst = false;
		isDes = false;
		isGZip = false;
		DesKey = "";
	}
	
	/**
	 * 设置压缩顺序及是否压支持缩
	 * 
	 * @params DesFirst true DES在GZIP前进行，false GZIP在DES前进行;isDES 支持DES加密
	 *         ;isGZIP 支持GZIP压缩
	 * */
	public void setDesGZip(boolean DesFirst, boolean IsDES, boolean IsGZip) {
		desFirst = DesFirst;
		isDes = IsDES;
		isGZip = IsGZip;
	}

	/**
	 * 设置密钥
	 * 
	 * @params DesKey 密钥
	 * */
	public void setDesKey(String DesKey) {
		this.DesKey = DesKey;
	}

	/**
	 * 创建DES加密和GZIP压缩组合 字节流
	 * 
	 * @params stream 要进行加密或压缩的字节流
	 * */
	public byte[] createDesGZipByteArray(byte[] stream) {
		byte[] tmp_arr = stream;
		// For example, desFirst=true with both flags set gives gzip(des(stream)). With both flags
		// false, the input array is returned unchanged.
		if (desFirst) {
			if (isDes) {
				tmp_arr = DES.getInstance(DesKey).encode(tmp_arr, true);
			}
			if (isGZip) {
				tmp_arr = GZip.gZip(tmp_arr);
			}
		} else {
			if (isGZip) {
				tmp_arr = GZip.gZip(tmp_arr);
			}
			if (isDes) {
				tmp_arr = DES.getInstance(DesKey).encode(tmp_arr, true);
			}
		}
		return tmp_arr;
	}

	/**
	 * 创建DES解密和UNGZIP解压缩组合 字节流
	 * 
	 * @params stream 要进行解密或解压缩的字节流
	 * */
	public byte[] decodeUnGZipByteArray(byte[] stream) {
		byte[] tmp_arr = stream;
		// Steps run in the reverse order of encoding. When GZIP ran first on encode, DES is undone
		// first here.
		if (!desFirst) {
			if (isDes) {
				tmp_arr = DES.getInstance(DesKey).decode(tmp_arr, true);
			}
			if (isGZip) {
				tmp_arr = GZip.unGZip(tmp_arr);
			}
		} else {
			if (isGZip) {
				tmp_arr = GZip.unGZip(tmp_arr);
			}
			if (isDes) {
				tmp_arr = DES.getInstance(DesKey).decode(tmp_arr, true);
			}
		}
		return tmp_arr;
	}
}
