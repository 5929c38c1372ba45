/*
 * Shows one message and its attachments. On creation it reads the message id and service code from
 * the launching intent. It then sends a single request that carries both a detail action and an
 * attachment-list action, and parses the two replies into a MsgDetailVO held in a field. The
 * parsed style picks the layout: plain text, a name and value table, or grouped rows that open a
 * child screen when there are more than two. Tapping an attachment downloads it, asking first when
 * it is above 200 KB, then writes the decoded bytes under external storage and opens them with a
 * matching app.
 */
package wa.android.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ServiceCodeRes;

import wa.android.common.network.VOHttpResponse;
import wa.android.common.vo.ResponseActionVO;
import wa.android.common.vo.VOProcessUtil;
import wa.android.common.vo.WAActionVO;
import wa.android.constants.CommonServers;
import wa.android.libs.groupview.OnAttachmentOpenedActions;
import wa.android.libs.groupview.WAGroupView;
import wa.android.libs.groupview.WAPanelView;
import wa.android.libs.groupview.WARow4NameValue;
import wa.android.libs.groupview.WARow4Text;
import wa.android.libs.groupview.WARow4ValueIcon;
import wa.android.libs.groupview.WARowAttachment;
import wa.android.message.R;
import wa.android.message.vo.MsgDetailVO;

/**消息详情
 */
@SuppressLint("DefaultLocale")
public class MessageDetailActivity extends BaseMessageActivity{
	/**
	 * The message being shown. It stays null until a non-empty detail reply is parsed, and each
	 * parse replaces it with a new object that also receives the attachment list.
	 */
	private MsgDetailVO msgDetailData;
	
	private TextView titleTextView;
	private Button backBtn;
	private LinearLayout detailContentscrollView;
	/**
	 * These temp fields hold the attachment that is waiting for confirmation in the large-file
	 * dialog, because the dialog's button callback can only read fields. A second large tap before
	 * confirming overwrites them.
	 */
	protected String tempfileId;
	protected String tempfilename;
	protected String tempfiletype;
	private ProgressDialog progressDlg;
	protected boolean temphasSD;
	private View noDataView;
	/**
	 * Taken from the launching intent in initialData. getAttachment reuses it later, so downloads
	 * go to the same service as the detail request.
	 */
	private String servicecode;
	/**
	 * Grouped (style 2) messages whose row count is at most this value are laid out inline. Larger
	 * ones become a clickable list.
	 */
	private final int ROW_MAX_COUNT=2;
	/**
	 * Set while updateView builds the attachment group. When true, a tip row is appended saying
	 * that only the first 50 attachments are listed.
	 */
	private boolean isoverMaxCount=false;
	/**
	 * Written by resolveDetailVO as 1 before parsing. handleResponse overwrites the message's own
	 * flag with 0 once parsing finishes.
	 */
	private int detailflag=0;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initialViews must run before initialData, because initialData shows the progress dialog
		// that initialViews creates.
		super.onCreate(savedInstanceState);
		initialViews();
		initialData();
		APPLogFunName = "详情";
		APPLogFunTitle = "消息内容";
	}

	private void initialViews() {
		setContentView(R.layout.activity_message_detail);
		// The dialog cannot be cancelled, so the screen stays blocked until a request callback
		// dismisses it.
		progressDlg = new ProgressDialog(this);
		progressDlg.setMessage(getResources().getString(R.string.dataLoading));
		progressDlg.setCancelable(false);
		progressDlg.setIndeterminate(true);
		detailContentscrollView=(LinearLayout) this.findViewById(R.id.messagedetail_detailContentScrollView);
		titleTextView=(TextView) this.findViewById(R.id.messagedetail_titleTextView);
		backBtn=(Button) this.findViewById(R.id.messagedetail_backBtn);
		noDataView= this.findViewById(R.id.messagemain_nodataPanel);
		// The on-screen back button and the hardware back key both go through back(), so the
		// caller receives the same result code either way.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void initialData() {
		// The extras "priority", "msgId" and "servicecode" are read here. msgId goes into both
		// request actions.
		Intent i=this.getIntent();
		final String priority=i.getStringExtra("priority");
		String msgId=i.getStringExtra("msgId");
		servicecode=i.getStringExtra("servicecode");
		progressDlg.show();
		// The reply carries both actions. Any exception thrown while parsing is caught and
		// printed, so the dialog is still dismissed and the result falls through to the null or
		// flag checks below.
		getMessageDetailAndAttachment(msgId, servicecode, new OnVORequestedListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onVORequested(VOHttpResponse vo) {
				if(vo!=null ){
					try {
						handlDetail(vo);
					} catch (Exception e1) {
						e1.printStackTrace();
					}	
					// A null msgDetailData means no detail reply had data, which gives a toast. A
					// flag other than 0 means parsing stopped partway, which gives the no-data
					// panel. A failure inside updateView also gives the no-data panel.
					if(msgDetailData!=null){
						if(msgDetailData.getFlag()==0){
							try {
								updateView(msgDetailData,priority);
							} catch (Exception e) {
								showNoDataView();
							}
						}else{
							showNoDataView();
						}

					}else{
						toastMsg(getString(R.string.noData));
					}
				
				}else{
					toastMsg(getString(R.string.noData));
				}

				progressDlg.dismiss();
			}
			@Override
			public void onVORequestFailed(VOHttpResponse vo) {
				// A failed request only closes the dialog and shows no message, so the screen
				// stays empty.
				progressDlg.dismiss();
			}
		});
	
	}
	/*处理消息详情
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void handlDetail(VOHttpResponse vo) {
		// Both replies are pulled by action type out of the same component-instance list returned
		// for "WA00003".
		ResponseActionVO responseVO=VOProcessUtil.parseVO("WA00003", "getMessageDetail", vo.getmWAComponentInstancesVO());
		handleResponse(responseVO, "getMessageDetail");
		ResponseActionVO attachmentResponseVO=VOProcessUtil.parseVO("WA00003", "getAttachmentList", vo.getmWAComponentInstancesVO());
		handleResponse(attachmentResponseVO, "getAttachmentList");
	}
	
	/*处理消息详情
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void handleResponse(ResponseActionVO responseVO,String ActionType) {
		List<ServiceCodeRes> responseList;
		// Flag 0 means success. Any other flag only matters for the detail action, whose
		// description text is stored on the current message.
		switch(responseVO.getFlag()){
			case 0:
				responseList=responseVO.getServiceCodeList();
				for(ServiceCodeRes serviceCodeRes:responseList){
					ResDataVO resDataVO = serviceCodeRes.getResdata();
					// Service-code entries with no result data or an empty list are skipped. If
					// every entry is skipped, msgDetailData keeps its previous value, which may be
					// null.
					if(resDataVO==null)continue;
					if(resDataVO.getList().size()==0)continue;
					else if("getMessageDetail".equals(ActionType)){
						resolveDetailVO(resDataVO);
						// This is set only after resolveDetailVO returns normally. An exception
						// inside it leaves the flag at 1.
						msgDetailData.setFlag(0);
						
					}else{
						resolveAttachment(resDataVO);
					}	
				}
				break;
			default:
				if("getMessageDetail".equals(ActionType)){
					msgDetailData.setDesc(responseVO.getDesc());
				}
				break;
		}
		
	}

	/*处理附件列表
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void resolveAttachment(ResDataVO resDataVO) {
		// The first list entry holds "attachmentlist". Its "attachment" value is a List when there
		// are several attachments and a single Map when there is one. Both shapes are normalised
		// below into maps with the same five string keys.
		Map<String, Object> attachmentDes = (Map<String, Object>) ((Map<String, Object>) resDataVO.getList().get(0)).get("attachmentlist");
		List<Map<String, String>> attachmentItemstmp = new ArrayList<Map<String, String>>();
		if (attachmentDes.get("attachment") instanceof List) {
			List<Map<String, Object>> attachmentcontent = (List<Map<String, Object>>) attachmentDes.get("attachment");
			for (Map<String, Object> attachment : attachmentcontent) {
				Map<String, String> map = new HashMap<String, String>();
				// A missing key becomes "". This keeps later calls such as toLowerCase on the file
				// type and sizeInKB on the size from receiving null.
				map.put("filename", (String) (attachment.get("filename") == null ? "" : attachment.get("filename")));
				map.put("filesize", (String) (attachment.get("filesize") == null ? "" : attachment.get("filesize")));
				map.put("filetype", (String) (attachment.get("filetype") == null ? "" : attachment.get("filetype")));
				map.put("fileid", (String) (attachment.get("fileid") == null ? "" : attachment.get("fileid")));
				map.put("downflag", (String) (attachment.get("downflag") == null ? "" : attachment.get("downflag")));
				attachmentItemstmp.add(map);
			}
		} else {
			Map<String, Object> attachmentcontent = (Map<String, Object>) attachmentDes.get("attachment");
			Map<String, String> map = new HashMap<String, String>();
			map.put("filename", (String) (attachmentcontent.get("filename") == null ? ""
					: attachmentcontent.get("filename")));
			map.put("filesize", (String) (attachmentcontent.get("filesize") == null ? ""
					: attachmentcontent.get("filesize")));
			map.put("filetype", (String) (attachmentcontent.get("filetype") == null ? ""
					: attachmentcontent.get("filetype")));
			map.put("fileid", (String) (attachmentcontent.get("fileid") == null ? "" : attachmentcontent.get("fileid")));
			map.put("downflag", (String) (attachmentcontent.get("downflag") == null ? ""
					: attachmentcontent.get("downflag")));
			attachmentItemstmp.add(map);
		}
		// The whole attachment list is replaced, not appended to, on whatever message object is
		// current.
		msgDetailData.setAttachmentItems(attachmentItemstmp);
	}

	/*处理消息详情
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void resolveDetailVO(ResDataVO resDataVO) {
		// Each call replaces msgDetailData with a new object, so only the last non-empty detail
		// result survives. For that reason handlDetail parses the detail response before the
		// attachment list, which is stored on whichever object is current. The flag stays 1 until
		// handleResponse sets 0 after the whole detail is parsed, so a detail whose parsing throws
		// partway shows the no-data panel.
		detailflag=1;
		// A new object is created on each call, so data from an earlier detail reply is discarded.
		msgDetailData=new MsgDetailVO();
		msgDetailData.setFlag(detailflag);
		Map<String, Object> resdata = (Map<String, Object>) resDataVO.getList().get(0);

		Map<String, Object> messagedetail = (Map<String, Object>) resdata.get("messagedetail");
		int dataexchangetype=0;
		// A missing or empty style defaults to "0", which is plain text. The check relies on the
		// new object starting with an empty style.
		if(msgDetailData.getStyle().equals("")){
			msgDetailData.setStyle(messagedetail.get("style")==null||"".equals(messagedetail.get("style"))?"0":(String)messagedetail.get("style"));
		}
		// Entry order in the map is not relied upon. The "data" branch reads the style straight
		// from messagedetail instead of from msgDetailData, so it works whether "style" comes
		// before or after "data".
		for (Iterator<Map.Entry<String, Object>> iter = messagedetail.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = iter.next();
				if (entry.getKey().equals("senderid")) {
					msgDetailData.setSenderId((String)entry.getValue());
				} else if (entry.getKey().equals("rowcnt")) {
					msgDetailData.setRowCount((String)entry.getValue());
				} else if (entry.getKey().equals("msgid")) {
					msgDetailData.setMsgId((String)entry.getValue());
				} else if (entry.getKey().equals("title")) {
					msgDetailData.setTitle((String)entry.getValue());
				} else if (entry.getKey().equals("sendername")) {
					msgDetailData.setSenderName((String)entry.getValue());
				} else if (entry.getKey().equals("date")) {
					msgDetailData.setDate((String)entry.getValue());
				} else if (entry.getKey().equals("type")) {
					msgDetailData.setType((String)entry.getValue());
				} else if (entry.getKey().equals("priority")) {
					msgDetailData.setPriority((String)entry.getValue());
				} else if (entry.getKey().equals("style")) {
					msgDetailData.setStyle(messagedetail.get("style")==null||"".equals(messagedetail.get("style"))?"0":(String)messagedetail.get("style"));
				} else if (entry.getKey().equals("isread")) {
					msgDetailData.setIsRead((String)entry.getValue());
				} else if (entry.getKey().equals("data")) {
					// A non-numeric style throws NumberFormatException here. The exception
					// propagates out to initialData, which leaves the flag at 1. Styles other than
					// 0, 1 or 2 leave the data unparsed.
					dataexchangetype= messagedetail.get("style")==null||"".equals(messagedetail.get("style"))?0:Integer.valueOf((String) messagedetail.get("style"));
					// 根据style获取data数据内容
					switch (dataexchangetype) {
					case 0://文本
						// When the data value is a plain String, it holds no content map, so the
						// content is left unset.
						if (!(entry.getValue() instanceof String)) {
							Map<String, Object> data = (Map<String, Object>) entry.getValue();
							msgDetailData.setContent((String) (data.get("content") == null ? "" : data.get("content")));
						}
						break;
					case 1// 表格类型
						:
						if (!(entry.getValue() instanceof String)) {
							Map<String, Object> data = (Map<String, Object>) entry.getValue();
							if (data.get("row") instanceof List) {
								List<Map<String, Object>> rowlist = (List<Map<String, Object>>) data.get("row");
								for (Map<String, Object> row : rowlist) {
									List<String[]> itemStrList = new ArrayList<String[]>();
									if (row.get("item") instanceof List) {
										List<Map<String, Object>> item = (List<Map<String, Object>>) row.get("item");
										itemStrList.add(new String[]{(String)item.get(0).get("value"),(String)item.get(1).get("value")});
										msgDetailData.getHeaderItemList().add(new String[]{(String)item.get(0).get("value"),(String)item.get(1).get("value")});
									}
								}
							} else {
								// A single table row arrives as a Map instead of a one-element
								// List, and it is handled the same way.
								Map<String, Object> row = (Map<String, Object>) data.get("row");
								List<String[]> itemStrList = new ArrayList<String[]>();
								if (row.get("item") instanceof List) {
									List<Map<String, Object>> item = (List<Map<String, Object>>) row.get("item");
									itemStrList.add(new String[]{(String)item.get(0).get("value"),(String)item.get(1).get("value")});
									msgDetailData.getHeaderItemList().add(new String[]{(String)item.get(0).get("value"),(String)item.get(1).get("value")});
								}
							}
						}
						break;
					case 2// 分组类型
						:
						if (!(entry.getValue() instanceof String)) {
							Map<String, Object> data = (Map<String, Object>) entry.getValue();
							if (data.get("row") instanceof List) {
								List<Map<String, Object>> rowlist = (List<Map<String, Object>>) data.get("row");
								for (Map<String, Object> row : rowlist) {
									List<String[]> itemStrList = new ArrayList<String[]>();
									// Each group stores ("title", first item value) first,
									// followed by one name and value pair per child row. A single
									// child row arrives as a Map rather than a List of one.
									List<Map<String, Object>> item = (List<Map<String, Object>>) row.get("item");
									itemStrList.add(new String[]{"title",(String)item.get(0).get("value")});
									List<Map<String, Object>> childcontent = (List<Map<String, Object>>) row.get("child");
									if (childcontent.get(0).get("row") instanceof List) {
										List<Map<String, Object>> childrowlist = (List<Map<String, Object>>) childcontent.get(0).get("row");
										for(int i=0;i<childrowlist.size();i++){
											Map<String, Object> child = childrowlist.get(i);
											List<Map<String, Object>> childitemlist = (List<Map<String, Object>>) child.get("item");
											itemStrList.add(new String[]{(String)childitemlist.get(0).get("value"),(String)childitemlist.get(1).get("value")});
										}
										msgDetailData.getBodyItemList().add(itemStrList);
									} else if (childcontent.get(0).get("row") instanceof Map) {
										List<Map<String, Object>> childitemlist = (List<Map<String, Object>>) ((Map<String, Object>) childcontent.get(0).get("row")).get("item");
										itemStrList.add(new String[]{(String)childitemlist.get(0).get("value"),(String)childitemlist.get(1).get("value")});
										msgDetailData.getBodyItemList().add(itemStrList);
									}
								}
							} else {
								// A single group arrives as a Map. Its item is a Map rather than a
								// List, and its children are read from child.childrow instead of
								// from child[0].row. Child rows again come either as a List or as
								// one Map.
								Map<String, Object> row = (Map<String, Object>) data.get("row");
								List<String[]> itemStrList = new ArrayList<String[]>();
									Map<String, Object> item = (Map<String, Object>) row.get("item");
									item.get("@name");
									item.get("value");
									itemStrList.add(new String[]{"title",(String)item.get("value")});
									Map<String, Object> childcontent = (Map<String, Object>) row.get("child");
									if (childcontent.get("childrow") instanceof List) {
										 List<Map<String, Object>> childrowlist = (List<Map<String, Object>>) childcontent.get("childrow");
										 for(int i=0;i<childrowlist.size();i++){
											 Map<String, Object> child = childrowlist.get(i);
											 List<Map<String, Object>> childitemlist = (List<Map<String, Object>>) child.get("item");
											 itemStrList.add(new String[]{(String)childitemlist.get(0).get("value"),(String)childitemlist.get(1).get("value")});
										 }
										 msgDetailData.getBodyItemList().add(itemStrList);
									} else if (childcontent.get("childrow") instanceof Map) {
										 List<Map<String, Object>> childitemlist = (List<Map<String, Object>>) ((Map<String, Object>) childcontent.get("childrow")).get("item");
										 itemStrList.add(new String[]{(String)childitemlist.get(0).get("value"),(String)childitemlist.get(1).get("value")});
										 msgDetailData.getBodyItemList().add(itemStrList);
									}
							}
						}
						break;
					}
				}
		}
	}
	
	/**更新页面
	 */
	@SuppressLint("DefaultLocale")
	private void updateView(final MsgDetailVO data,String priority) {
		if(data!=null){
			data.getIsRead();
			// The first group holds sender, type and date. The date row is added after the group
			// is placed in the panel, but it still appears there because the same group object is
			// shared.
			titleTextView.setText(data.getTitle());
			WAPanelView detailView=new WAPanelView(this);
			WAGroupView groupView=new WAGroupView(this);
			WARow4NameValue row=new WARow4NameValue(this);
			row.setValue(getResources().getString(R.string.senderName), data.getSenderName());
			groupView.addRow(row);
			WARow4NameValue row1=new WARow4NameValue(this);
			row1.setValue(getResources().getString(R.string.msgType), data.getType());
			groupView.addRow(row1);
			detailView.addGroup(groupView);
			WARow4NameValue row2=new WARow4NameValue(this);
			row2.setValue(getResources().getString(R.string.senderDate), data.getDate());
			groupView.addRow(row2);
			// getStyle was defaulted to a numeric string in resolveDetailVO. A non-numeric value
			// would throw here, and initialData catches that by showing the no-data panel.
			switch (Integer.parseInt(data.getStyle())) {
			case 0:
				if(data.getContent()!=null&&!"".equals(data.getContent())){
					WAGroupView groupView1=new WAGroupView(this);
					WARow4Text content=new WARow4Text(this);
					content.setValue("", data.getContent());
					groupView1.addRow(content);
					detailView.addGroup(groupView1);
				}
				break;
			case 1:
				WAGroupView groupView1=new WAGroupView(this);
				for (String[] strArr : data.getHeaderItemList() ) {
					WARow4NameValue  row3=new WARow4NameValue(this);
					row3.setValue(strArr[0], strArr[1]);
					groupView1.addRow(row3); 
				}
				detailView.addGroup(groupView1);
				break;
			case 2:
				// The row count text may be wrapped in brackets and spaces. For example, "( 12 )"
				// becomes "12", then 12. Above ROW_MAX_COUNT the list layout is used.
				int size=Integer.valueOf(data.getRowCount().replace("(", "").replace(")", "").replace(" ", ""));
				if(size<=ROW_MAX_COUNT){
					boolean isFirstGroup=true;
					for (List<String[]> bGroup : data.getBodyItemList()) {
						groupView1=new WAGroupView(this);
						int i=0;
						// Index 0 of each group is the "title" pair, so it is skipped. Only the
						// child name and value rows are shown inline.
						for (String[] strArr : bGroup) {
							if(i!=0){
								WARow4NameValue  row3=new WARow4NameValue(this);
								row3.setValue(strArr[0], strArr[1]);
								groupView1.addRow(row3); 
							}
							i++;
						}
						// Only the first inline group carries the total count, for example "…:2".
						if(isFirstGroup)groupView1.setTitle(getResources().getString(R.string.totalRowCount)+":"+size);
						detailView.addGroup(groupView1);
						isFirstGroup=false;
					}
				}else{
					// At most 50 groups become rows. Each row is labelled with its 1-based index
					// and its title value, for example "1:Order A".
					if(data.getBodyItemList().size()>50){
						List<List<String[]>> databodylist=new ArrayList<List<String[]>>();
						for(int i=0;i<50;i++){
							databodylist.add(data.getBodyItemList().get(i));
						}
						groupView1=new WAGroupView(this);
						groupView1.setTitle(getResources().getString(R.string.totalRowCount)+":"+size);
						int i=1;
						for (final List<String[]> bGroup : databodylist) {
							WARow4ValueIcon item=new WARow4ValueIcon(this);
							item.setValue(i+":"+bGroup.get(0)[1]);
							item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The child screen receives every pair of the group as
									// "name:value", including the leading "title:…" entry.
									ArrayList<String> rows=new ArrayList<String>();
									for (String[] strArr : bGroup) {
										rows.add(strArr[0]+":"+strArr[1]);
									}
									Intent intent=new Intent();
									intent.setClass(MessageDetailActivity.this, MessageChildDetailActivity.class);
									intent.putStringArrayListExtra("rows", rows);
									startActivity(intent);
								}
							});
							groupView1.addRow(item);
							i++;
						}
						detailView.addGroup(groupView1);
					}else{
						groupView1=new WAGroupView(this);
						groupView1.setTitle(getResources().getString(R.string.totalRowCount)+":"+size);
						int i=1;
						for (final List<String[]> bGroup : data.getBodyItemList()) {
							WARow4ValueIcon  item=new WARow4ValueIcon(this);
							item.setValue(i+":"+bGroup.get(0)[1]);
							item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ArrayList<String> rows=new ArrayList<String>();
									for (String[] strArr : bGroup) {
										rows.add(strArr[0]+":"+strArr[1]);
									}
									Intent intent=new Intent();
									intent.setClass(MessageDetailActivity.this, MessageChildDetailActivity.class);
									intent.putStringArrayListExtra("rows", rows);
									startActivity(intent);
								}
							});
							groupView1.addRow(item);
							i++;
						}
						// The tip row depends on the server's row count, not on the list length.
						// It appears when the count is over 50 even if fewer groups were parsed.
						if(size>50){
							TextView tiprow=new TextView(this);
							tiprow.setText(R.string.topcf);
							groupView1.addRow(tiprow);
						}
						detailView.addGroup(groupView1);
					}
				}
				break;
			default:
				break;
			}
			List<Map<String, String>> items=new ArrayList<Map<String,String>>();
			// Attachments are capped at 50 in the same way as groups, and isoverMaxCount records
			// whether the cap applied.
			if(data.getAttachmentItems().size()>50){
				isoverMaxCount=true;
				for(int i=0;i<50;i++){
					items.add(data.getAttachmentItems().get(i));
				}
			}else{
				isoverMaxCount=false;
				items=data.getAttachmentItems();
			}
			if(items.size()>0){
				WAGroupView groupView1=new WAGroupView(this);
				for(Iterator<Map<String, String>> it= items.iterator();it.hasNext();){
					final Map<String, String> item=it.next();
					final String filetype=item.get("filetype").toLowerCase().trim();
					final String filename = item.get("filename");
					final String fileId = item.get("fileid");
					// The size is parsed once per row, as kilobytes. The raw text is still what is
					// displayed in the row.
					final double filesize=sizeInKB(item.get("filesize"));
					WARowAttachment attachmentRow=new WARowAttachment(this,filetype);
					attachmentRow.setTitle(filename);
					attachmentRow.setSize(item.get("filesize"));
					attachmentRow.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							final String arrtsize="200";
							boolean hasSD=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
							// filesize is the server text in KB, compared against 200. For
							// example, "350KB" gives 350 and "1.5MB" 1536, which ask for
							// confirmation before downloading.
							if(filesize>Integer.parseInt(arrtsize)){
							    // The temp fields must be set before alert, since the dialog's
							    // confirm button reads them when it calls downLoadFile.
							    tempfiletype=filetype;
								tempfilename=filename;
								tempfileId=fileId;
								temphasSD=hasSD;
								String sArrtsizeFormat= getResources().getString(R.string.atttopc);
								String.format(sArrtsizeFormat, Integer.parseInt(arrtsize));
								alert(MessageDetailActivity.this);
							}else{
								downLoadFile(filetype, filename, fileId, hasSD);
							}
						}
					});
					groupView1.addRow(attachmentRow);
				};
				if(isoverMaxCount){
					TextView tiprow=new TextView(this);
					tiprow.setText(R.string.attmoretopc);
					groupView1.addRow(tiprow);
				}
				detailView.addGroup(groupView1);
			}
			detailContentscrollView.addView(detailView);
	  }
	}
	public void downLoadFile(final String filetype, final String filename, final String fileId, boolean hasSD) {
		// Free space is measured in whole megabytes, so the download needs at least 1 MB free on
		// mounted external storage. If the storage is missing or full, a toast is shown and no
		// request is sent.
		if (!hasSD||(hasSD&&getSDFreeSize()<1)) {
			if(!hasSD) {
				toastMsg(R.string.nosdtopc);
			}else{
				toastMsg(R.string.sdlesstopc);
			}
		}else if(getSDFreeSize()>=1&&hasSD){
			progressDlg.show();
			// Downflag "1" and start position "0" ask for the whole file in one reply, delivered
			// as Base64 text.
			getAttachment(fileId, String.valueOf(1), String.valueOf(0), new OnVORequestedListener() {
				@Override
				public void onVORequested(VOHttpResponse vo) {
					ResponseActionVO responseVO=VOProcessUtil.parseVO("WA00003", "getAttachment", vo.getmWAComponentInstancesVO());
					switch(responseVO.getFlag()){
					case 0:
						try {
							List<ServiceCodeRes> responseList=responseVO.getServiceCodeList();
							for(ServiceCodeRes res : responseList){
								ResDataVO resDataVO=res.getResdata();
								if(resDataVO!=null){
									// Missing or mistyped fields in the reply, for example no
									// "attachmentdetail", raise a RuntimeException. It is caught
									// below and only logged.
									Map<String, Object> resdata=(Map<String, Object>) resDataVO.getList().get(0);
									Map<String, Object> attachmentdetail=(Map<String, Object>) resdata.get("attachmentdetail");
									byte [] data=Base64.decode((String) attachmentdetail.get("content"),Base64.DEFAULT);
									// Storage is checked again because it can be unmounted or
									// filled while the request is in flight. Here the check needs
									// more than 1 MB, which is strictly greater than the
									// pre-request check.
									boolean hasSD=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
									if(hasSD){
										if(getSDFreeSize()>1){
											String sdPath = Environment.getExternalStorageDirectory().getPath();
											File dirFile = new File(sdPath + File.separator + "com"
													+ File.separator + "examplevendor");
											if (!dirFile.exists()) {
												dirFile.mkdirs();
											}
											// The file takes the server-supplied name, and an
											// existing file with that name is overwritten.
											// isInsideDir rejects names such as "../x" that would
											// resolve outside the target directory.
											File file = new File(dirFile, filename);
											if (!isInsideDir(dirFile, file)) {
												Log.d(MessageDetailActivity.this.getClass().getSimpleName(), "invalid attachment name: " + filename);
												continue;
											}
											FileOutputStream fos = null;
											try {
												fos = new FileOutputStream(file);
												fos.write(data, 0, data.length);
												fos.flush();
												fos.close();
											} catch (FileNotFoundException e1) {
												e1.printStackTrace();
												continue;
											} catch (IOException e2) {
												e2.printStackTrace();
												try {
													fos.close();
												} catch (IOException e) {
												}
												continue;
											}
											// Opening runs only when the write above succeeded.
											// ActivityNotFoundException means no installed app
											// accepts this file type.
											try {
												startActivity(OnAttachmentOpenedActions
														.getAttachmentIntent(file, filetype));
											} catch (ActivityNotFoundException e3) {
												toastMsg(R.string.typetopc);
											}
										}else{
											toastMsg(R.string.sdlesstopc);	
										}
									}else{
										toastMsg(R.string.nosdtopc);
									}
								
								}
							}
						} catch (RuntimeException e) {
							Log.d(MessageDetailActivity.this.getClass().getSimpleName(), e.getMessage());
						}
						break;
					default:
						break;
					}
					// The dialog closes whatever the reply flag is. The user only sees a message
					// for the storage and file-type cases.
					progressDlg.dismiss();
				}
				@Override
				public void onVORequestFailed(VOHttpResponse vo) {
					progressDlg.dismiss();
				}
			});
		}
	}

	/**
	 * 获取消息详情与附件列表
	 * @param msgId
	 * @param listener
	 */
	private void getMessageDetailAndAttachment(String msgId,String servicecode,OnVORequestedListener listener) {
		// Both actions use the same service code and message id, and send empty "groupid" and
		// "usrid". handlDetail later separates the replies by action type.
		List<WAActionVO> actions = new ArrayList<WAActionVO>();
		WAActionVO action = new WAActionVO();
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupid", "");
		params.put("usrid", "");
		params.put("msgid", msgId);
		action.setActiontype("getMessageDetail");
		action.setParams(params);
		action.setServicecode(servicecode);
		actions.add(action);
		
		WAActionVO attachmentListAction = new WAActionVO();
		Map<String, String> attachmentListParams = new HashMap<String, String>();
		attachmentListParams.put("groupid", "");
		attachmentListParams.put("usrid", "");
		attachmentListParams.put("msgid", msgId);
		attachmentListAction.setActiontype("getAttachmentList");
		attachmentListAction.setParams(attachmentListParams);
		attachmentListAction.setServicecode(servicecode);
		actions.add(attachmentListAction);
		
		requestVO(CommonServers.getServerAddress(this) + CommonServers.SERVER_SERVLET_WA, VOProcessUtil.createRequestVO(
				"WA00003", actions), listener);
	}
	
	/**
	 * 获取附件详情
	 * @param fileId
	 * @param listener
	 */
	private void getAttachment(String fileId, String downFlag,String startPosition,OnVORequestedListener listener) {
		WAActionVO actionVO = new WAActionVO();
		// This depends on the servicecode field having been set from the intent in initialData.
		actionVO.setServicecode(servicecode);
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupid", "");
		params.put("usrid", "");
		params.put("fileid", fileId);
		params.put("downflag", downFlag);
		params.put("startposition", startPosition);
		actionVO.setParams(params);
		actionVO.setActiontype("getAttachment");

		requestVO(CommonServers.getServerAddress(this) + CommonServers.SERVER_SERVLET_WA, VOProcessUtil.createRequestVO("WA00003",actionVO),
				listener);
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// Canonical paths resolve ".." and symbolic links before the comparison. The trailing
			// separator stops a sibling with the same prefix from matching, so "/a/bc/x" is not
			// accepted as inside "/a/b". If the path cannot be resolved, the result is false.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The size text in KB: "350KB" gives 350, "1.5MB" 1536. A text that is no number, such as the
	 * empty default, gives 0.
	 */
	private static double sizeInKB(String size) {
		// Case is ignored, so "2 kb" gives 2. A unit other than KB or MB, such as "1GB", fails to
		// parse and gives 0.
		String text = size.toUpperCase().replace("KB", "").trim();
		try {
			return text.endsWith("MB") ? Double.parseDouble(text.replace("MB", "").trim()) * 1024 : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/*获取SD卡的剩余空间
	 * 
	 */
	private long getSDFreeSize() {
		// The result is whole megabytes, rounded down. For example, 300 free blocks of 4096 bytes
		// are 1,228,800 bytes, which gives 1.
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return freeBlocks * blockSize / 1024 / 1024;
	}

	
	/**
	 * 显示无数据
	 */
	private void showNoDataView() {
		// The content area is hidden so that the empty panel takes its place.
		noDataView.setVisibility(View.VISIBLE);
		detailContentscrollView.setVisibility(View.GONE);
	}
	private void alert(Activity c) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
		builder.setMessage(R.string.BigSize);
		// Confirming downloads the attachment saved in the temp fields. Cancel just closes the
		// dialog.
		builder.setNeutralButton(getResources().getString(R.string.certain), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				downLoadFile(tempfiletype,tempfilename,tempfileId,temphasSD);
		    }
			});
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
    }
	
	/**
	 * 后退
	 */
	private void back() {
		Intent i = new Intent();
		// Result code 2 is returned with an empty intent before finishing.
		setResult(2, i);
		this.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key routes through back() so that the same result code 2 is set as for the
		// on-screen button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onKeyDown(keyCode, event);
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
