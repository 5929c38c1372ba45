/*
 * Shared string constants naming the message actions, such as getMessageList and getAttachment, so
 * every caller uses one spelling.
 */
package wa.android.message.constants;

public class ActionTypes {

	/*协同消息ActionTypes*/
	public static final String MESSAGE_GETMESSAGELIST = "getMessageList";
	public static final String MESSAGE_GETMESSAGEDETAIL = "getMessageDetail";
	public static final String MESSAGE_GETATTACHMENT = "getAttachment";
	public static final String MESSAGE_GETATTACHMENTLIST = "getAttachmentList";
	public static final String MESSAGE_GETMESSAGEBUTTONLIST = "getMessageButtonList";
	public static final String MESSAGE_GETFUNLIST = "getFunList";
}
