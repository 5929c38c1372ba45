package wa.android.common.network;

/**
 * Told by {@link Network} how a request ended.
 */
public interface RequestListener {

	/** The server answered: every action of the request holds its resActionVO. */
	void onRequested(WARequestVO vo);

	/**
	 * The request got no usable answer; code is the id of the string in
	 * {@link wa.android.common.network.R.string} that says why.
	 */
	void onRequestFailed(int code);
}
