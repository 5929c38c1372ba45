/*
 * Copies five fields of one poll result out of a string map. The badge is kept as text, and a key
 * the map lacks leaves its field null.
 */
package wa.android.libs.poll.data;

import java.util.Map;

/**
 * 轮询返回的一条新消息（pushreturn中的一项）。
 */
public class PollDataVO {

	public String content;
	/**
	 * JSON文本：{"mnctype","id","servicecode"}
	 */
	public String mnc;
	public String msgid;
	public String servicecode;
	public String badge;

	public PollDataVO(Map<String, String> data) {
		content = data.get("content");
		mnc = data.get("mnc");
		msgid = data.get("msgid");
		servicecode = data.get("servicecode");
		badge = data.get("badge");
	}
}
