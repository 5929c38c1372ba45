/*
 * Holds one message's detail as plain fields that a parser sets and the detail screen reads. The
 * list fields start empty, and their getters return the live lists, so header and body rows are
 * filled by adding to them. Only the attachments can be replaced through a setter. desc, msgId,
 * senderId and priority have setters but no getters here.
 */
package wa.android.message.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A message's detail as the detail screen shows it: style "0" text, "1" name/value rows
 * (headerItemList), "2" groups of rows (bodyItemList), and its attachments.
 */
public class MsgDetailVO {
	private int flag;
	private String desc;
	private String msgId;
	private String title;
	private String senderName;
	private String senderId;
	private String date;
	private String type;
	private String priority;
	private String isRead;
	/**
	 * It starts as an empty string rather than null, so getStyle returns null only if null is set.
	 */
	private String style = "";
	/**
	 * The row count is kept as text, not as a number.
	 */
	private String rowCount;
	private String content;
	/**
	 * Each array holds one row's strings. The list is created here and can't be replaced, since it
	 * has no setter.
	 */
	private List<String[]> headerItemList = new ArrayList<String[]>();
	/**
	 * The outer list holds the groups, and each inner list holds one group's rows.
	 */
	private List<List<String[]>> bodyItemList = new ArrayList<List<String[]>>();
	private List<Map<String, String>> attachmentItems = new ArrayList<Map<String, String>>();

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getRowCount() {
		return rowCount;
	}

	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String[]> getHeaderItemList() {
		return headerItemList;
	}

	public List<List<String[]>> getBodyItemList() {
		return bodyItemList;
	}

	public List<Map<String, String>> getAttachmentItems() {
		return attachmentItems;
	}

	/**
	 * This replaces the list object itself, so passing null makes getAttachmentItems return null.
	 */
	public void setAttachmentItems(List<Map<String, String>> attachmentItems) {
		this.attachmentItems = attachmentItems;
	}
}
