package wa.android.common.network.prelogin;

/**
 * What the prelogin answer gave: the push server's address, both "" when there is none.
 */
public class PreLoginManager {

	/**
	 * Null until a prelogin answer has been read. Written on the main thread.
	 */
	public static String xmppip;
	public static String xmppport;
}
