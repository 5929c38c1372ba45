package wa.android.message.constants;

/**
 * 组件码
 */
public class ComponentIds {
	/**
	 * 消息
	 */
	public static final String WA00003 = "WA00003";

}
