/*
 * Shows the user's messages as an expandable list grouped by date heading, with a row of status
 * buttons that filter it. On creation it fills the buttons and a first page from the login
 * response kept in the application's globals. After that, onResume, pull-down refresh, load-more
 * and button presses each call getMessageList, which sends a WA00003 getMessageList request. Each
 * request carries a listener tagged with an action string. The listener parses the reply,
 * translates group headings and then replaces or merges msgGroupList, the list the adapter was
 * built on, while pageStart tracks the start index of the last loaded page.
 */
package wa.android.message.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nc.vo.wa.component.struct.ParamTagVO;

import wa.android.common.App;
import wa.android.common.network.VOHttpResponse;
import wa.android.common.vo.ResponseActionVO;
import wa.android.common.vo.VOProcessUtil;
import wa.android.constants.CommonServers;
import wa.android.constants.CommonWAIntents;
import wa.android.libs.extlistview.WAEXLoadListView;
import wa.android.message.R;
import wa.android.message.adapter.MsgListAdapter;
import wa.android.message.view.ButtonDrawablesNew;
import wa.android.message.view.MsgButtonGroupViewForNewUE;
import wa.android.message.vo.MsgBtnVO;
import wa.android.message.vo.MsgGroupVO;

/**
 * Registered with the status button group through setData, so a button press arrives in doAction
 * with the pressed button's index.
 */
public class MessageMainActivity extends BaseMessageActivity implements
		MsgButtonGroupViewForNewUE.OnActionListener {

	/**
	 * Built not cancelable; shown by every getMessageList call and dismissed only by the request
	 * listener, so the user waits for each reply.
	 */
	private ProgressDialog progressDlg;

	private View noDataView;
	private WAEXLoadListView messageListView;
	private MsgListAdapter adapter;
	private MsgButtonGroupViewForNewUE msgBtnGroupView;

	/**
	 * Tags passed to MyOnVORequestListener so one reply handler knows whether to replace the list,
	 * finish a pull refresh, or append a further page.
	 */
	private final String ACTION_CHANGE_MESSAGELIST = "changeMessageListAction";
	private final String ACTION_UPREFRESH_MESSAGELIST = "onUpRefreshMessageListAction";
	private final String ACTION_DOWNLOAD_MESSAGELIST = "onDownLoadMessageListAction";

	/**
	 * One-based start of the last loaded page. Load-more asks for pageStart + pageSize and only
	 * advances after a non-empty reply, e.g. 1 then 26 then 51 with the page size of 25.
	 */
	private int pageStart = 1;
	private int pageSize = 25;
	/**
	 * Stays empty until a status button is pressed, so earlier requests send an empty statuscode;
	 * type and priority are never changed in this class.
	 */
	private String currentStatuscode = "";
	private String currentMessageType = "prealert,pareport";
	private String currentMessagePriority = String.valueOf(0);
	private String currentDate;

	/**
	 * Passed to the adapter at creation and afterwards only changed in place with clear and addAll
	 * followed by notifyDataSetChanged.
	 */
	private List<MsgGroupVO> msgGroupList = new ArrayList<MsgGroupVO>();
	/**
	 * Filled in the same order as the button names handed to the group view, so a button index in
	 * doAction picks the matching entry here.
	 */
	private List<MsgBtnVO> msgBtnList = new ArrayList<MsgBtnVO>();

	// 是否刷新
	private boolean isRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_main);

		// Must follow setContentView, since initialViews looks up every view by id.
		initialViews();

		APPLogFunName = "列表";
		APPLogFunTitle = "消息列表";
	}

	private void initialViews() {
		progressDlg = new ProgressDialog(this);
		progressDlg.setMessage(getResources().getString(R.string.dataLoading));
		progressDlg.setIndeterminate(true);
		progressDlg.setCancelable(false);

		Button setBtn = (Button) findViewById(R.id.title_rightbutton);
		setBtn.setText(R.string.setting);
		setBtn.setVisibility(View.VISIBLE);
		setBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(CommonWAIntents.getSETTING_ACTIVITY(MessageMainActivity.this));
			}
		});

		noDataView = findViewById(R.id.messagemain_nodataPanel);
		messageListView = (WAEXLoadListView) findViewById(R.id.messagemain_messageListView);
		adapter = new MsgListAdapter(this, msgGroupList);
		messageListView.setDivider(null);
		messageListView.setAdapter(adapter);
		// Returning true consumes group clicks, so headings cannot be collapsed and the list stays
		// as expandListView left it.
		messageListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});

		RelativeLayout msgBtnGroupLayout = (RelativeLayout) findViewById(R.id.messagemain_buttonGroupPanel);
		msgBtnGroupLayout.setVisibility(View.VISIBLE);
		msgBtnGroupView = (MsgButtonGroupViewForNewUE) findViewById(R.id.messagemain_buttonGroupView);

		messageListView
				.setOnRefreshListener(new WAEXLoadListView.OnRefreshListener() {

					@Override
					public void onUpRefresh() {
						// Pull-down always restarts at the first page; isRefresh = true makes an
						// empty reply show the no-data panel.
						currentDate = getCurrentDate();
						pageStart = 1;
						isRefresh = true;
						getMessageList(currentMessageType,
								currentMessagePriority, currentStatuscode,
								currentDate, pageStart, pageSize,
								new MyOnVORequestListener(ACTION_UPREFRESH_MESSAGELIST));
					}

					@Override
					public void onDownRefresh() {
						// pageStart is left alone here and is advanced by the listener only when
						// the next page arrives and is merged.
						isRefresh = false;
						currentDate = getCurrentDate();
						getMessageList(currentMessageType,
								currentMessagePriority, currentStatuscode,
								currentDate, pageStart + pageSize, pageSize,
								new MyOnVORequestListener(ACTION_DOWNLOAD_MESSAGELIST));
					}
				});

		messageListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View view, int groupPosition, int childPosition,
							long id) {

						// Each child is a key/value map, and its msgid, servicecode and priority
						// are forwarded as extras to the detail screen.
						MsgGroupVO messageListGroupData = msgGroupList
								.get(groupPosition);

						String msgId = messageListGroupData.getItemValue(
								childPosition, "msgid");
						String servicecode = messageListGroupData
								.getItemValue(childPosition, "servicecode");
						String priority = messageListGroupData.getItemValue(
								childPosition, "priority");

						Intent intent = new Intent();
						intent.putExtra("msgId", msgId);
						intent.putExtra("priority", priority);
						intent.putExtra("servicecode", servicecode);
						intent.setClass(MessageMainActivity.this,
								MessageDetailActivity.class);
						startActivity(intent);
						return false;
					}
				});
		// Any exception while reading the cached login reply, such as a null parse result, falls
		// back to the empty panel instead of ending onCreate.
		try {
			handleVOAfterLogin();
		} catch (Exception e) {
			showNoDataView();
		}
	}

	/**
	 * Uses the login reply stored under after_login_voHttpResponse to show buttons and messages
	 * before any list request of its own returns.
	 */
	private void handleVOAfterLogin() {
		// 获取登陆验证VOHttpResponse，读取登陆返回的报文参数。确保一进来就有数据

		VOHttpResponse vo = (VOHttpResponse) ((App) getApplicationContext())
				.getGlobalVariables("after_login_voHttpResponse");
		// With no stored reply, a network-disconnected message is shown and the list is hidden.
		if (vo != null) {
			// =======================处理报文
			ResponseActionVO responseVO = VOProcessUtil.parseVO(
					"WA00003",
					"getMessageButtonList",
					vo.getmWAComponentInstancesVO());

			// Flag 0 means success; any other flag only shows the reply's description text.
			switch (responseVO.getFlag()) {
			case 0:

				msgBtnList = MsgBtnVO.parse(responseVO);

				List<String> btnsName = new ArrayList<String>();
				// Pressed and unpressed drawable arrays are sized to the button count, so the
				// group view gets one of each per name.
				if (msgBtnList != null && msgBtnList.size() > 0) {

					for (MsgBtnVO msgBtnVO : msgBtnList) {
						btnsName.add(msgBtnVO.getName());
					}

					msgBtnGroupView.setData(btnsName,
							ButtonDrawablesNew
									.getBtnDrawablesPressed(btnsName.size()),
							ButtonDrawablesNew
									.getBtnDrawablesUnPress(btnsName.size()),
							MessageMainActivity.this);
				}
				break;
			default:
				toastMsg(responseVO.getDesc());
			}

			// The same stored reply also carries the first page of messages under the
			// getMessageList action.
			responseVO = VOProcessUtil.parseVO("WA00003",
					"getMessageList",
					vo.getmWAComponentInstancesVO());
			switch (responseVO.getFlag()) {
			case 0:

				List<MsgGroupVO> list = MsgGroupVO.parse(responseVO);
				// Headings arrive as simplified Chinese day and week names. Under zh-Hant the week
				// ones switch to traditional characters, under en they become English, and zh-Hans
				// or fr keep them unchanged.
				for (MsgGroupVO msgGroupVO : list) {
					String grName = msgGroupVO.getGroupName();
					if (("zh-Hant").equals(getDevLanguage())) {
						if (("今天").equals(grName)) {
							msgGroupVO.setGroupName("今天");
						} else if (("昨天").equals(grName)) {
							msgGroupVO.setGroupName("昨天");
						} else if (("本周").equals(grName)) {
							msgGroupVO.setGroupName("本週");
						} else if (("上周").equals(grName)) {
							msgGroupVO.setGroupName("上週");
						} else if (("更早").equals(grName)) {
							msgGroupVO.setGroupName("更早");
						}
					} else if (("en").equals(getDevLanguage())) {

						if (("今天").equals(grName)) {
							msgGroupVO.setGroupName("Today");
						} else if (("昨天").equals(grName)) {
							msgGroupVO.setGroupName("Yesterday");
						} else if (("本周").equals(grName)) {
							msgGroupVO.setGroupName("This Week");
						} else if (("上周").equals(grName)) {
							msgGroupVO.setGroupName("Last Week");
						} else if (("更早").equals(grName)) {
							msgGroupVO.setGroupName("Earlier");
						}
					}

				}
				if (list != null && list.size() > 0) {

					// Fewer items than a page across all groups means the last page was reached,
					// e.g. groups of 10, 8 and 4 give 22 < 25 and turn off load-more.
					if (calMessageListSize(list) < pageSize) {

						messageListView.setCanLoad(false);
					} else {
						if (responseVO.getServiceCodeList().size() == 2) {
							messageListView.setCanLoad(false);
						} else {
							// 基本有数据就应该加载了
							messageListView.setCanLoad(true);
						}

					}
					// Appended here; the first-page request started by onResume later clears and
					// replaces this content.
					msgGroupList.addAll(list);
					adapter.notifyDataSetChanged();
					expandListView();
				} else {
					showNoDataView();
				}

				break;
			default: // 没有数据提示
				toastMsg(responseVO.getDesc());
				showNoDataView();
			}
		} else {
			toastMsg("网络断开,请重新登陆");
			showNoDataView();
		}
	}

	/**
	 * Reloads the first page each time the screen is shown again, such as after returning from a
	 * message detail.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		currentDate = getCurrentDate();
		pageStart = 1;
		isRefresh = true;

		getMessageList(currentMessageType, currentMessagePriority,
				currentStatuscode, currentDate, pageStart, pageSize,
				new MyOnVORequestListener(ACTION_UPREFRESH_MESSAGELIST));
	}

	/**
	 * 计算列表中子项和
	 */
	private int calMessageListSize(List<MsgGroupVO> data) {
		// Counts child items across all groups, not groups, so paging compares message totals with
		// pageSize.
		int size = 0;
		for (MsgGroupVO m : data) {
			size += m.size();
		}
		return size;
	}

	/**
	 * 合并上次加载数据的最后一组与本次加载的一组（相同则合并）
	 */
	private void getNewList(List<MsgGroupVO> list) {
		// Expects both lists to be non-empty, since it reads the last old group and the first new
		// one. For example, an old list ending in Today with 5 items plus a new page of Today with
		// 3 and Yesterday gives Today with 8 items, then Yesterday.
		int oSize = msgGroupList.size();
		int nSize = list.size();

		if (msgGroupList.get(oSize - 1).getGroupName()
				.equals(list.get(0).getGroupName())) {
			List<Map<String, String>> items = list.get(0).getItems();
			msgGroupList.get(oSize - 1).getItems().addAll(items);
			if (nSize > 1) {
				for (int i = 1; i < nSize; i++) {
					msgGroupList.add(list.get(i));
				}
			}
		} else {
			msgGroupList.addAll(list);
		}
	}

	@Override
	public boolean doAction(String btnName, int index) {
		// Switching filter clears the shown items at once so old results are not shown while the
		// new status loads from page 1.
		currentStatuscode = msgBtnList.get(index).getCode();
		pageStart = 1;
		currentDate = getCurrentDate();
		progressDlg.show();
		msgGroupList.clear();
		adapter.notifyDataSetChanged();
		getMessageList(currentMessageType, currentMessagePriority,
				currentStatuscode, currentDate, pageStart, pageSize,
				new MyOnVORequestListener(ACTION_CHANGE_MESSAGELIST));
		return true;
	}

	private void getMessageList(String type, String priority,
			String statusCode, String date, int start, int count,
			OnVORequestedListener listener) {
		// Eight named parameters; group and user ids are read from stored preferences on each
		// call, while paging values are sent as decimal strings.
		ParamTagVO[] params = new ParamTagVO[8];

		String groupId = readPreference("GROUP_ID");
		String userId = readPreference("USER_ID");

		params[0] = new ParamTagVO("groupid", groupId);
		params[1] = new ParamTagVO("usrid", userId);

		params[2] = new ParamTagVO("type", type);
		params[3] = new ParamTagVO("priority", priority);
		params[4] = new ParamTagVO("statuscode", statusCode);
		params[5] = new ParamTagVO("date", date);
		params[6] = new ParamTagVO("start", String.valueOf(start));
		params[7] = new ParamTagVO("count", String.valueOf(count));

		progressDlg.show();
		requestVO(CommonServers.getServerAddress(this)
				+ CommonServers.SERVER_SERVLET_WA,
				"WA00003",
				"getMessageList", listener, params);

	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentDate() {
		// A new formatter per call gives today's date as yyyy-MM-dd in the device's default time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(Long.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Opens every group after each data change so all children stay visible, since headings cannot
	 * be toggled by tapping.
	 */
	private void expandListView() {
		for (int i = 0; i < msgGroupList.size(); i++) {
			messageListView.expandGroup(i);
		}
	}

	private void showListView() {
		noDataView.setVisibility(View.GONE);
		messageListView.setVisibility(View.VISIBLE);
	}

	private void showNoDataView() {
		noDataView.setVisibility(View.VISIBLE);
		messageListView.setVisibility(View.GONE);
	}

	/**
	 * Handles the reply for one request; the action chosen at construction decides how the data is
	 * merged.
	 */
	class MyOnVORequestListener implements OnVORequestedListener {
		private String action;

		public MyOnVORequestListener(String action) {
			this.action = action;
		}

		@Override
		public void onVORequested(VOHttpResponse vo) {
			try {
				// A reply without component instances is treated like a bad reply: empty panel,
				// load-more off.
				if (vo != null && vo.getmWAComponentInstancesVO() != null) {
					ResponseActionVO responseVO = VOProcessUtil.parseVO(
							"WA00003",
							"getMessageList",
							vo.getmWAComponentInstancesVO());
					if (responseVO.getFlag() == 0) {
						if (responseVO.getServiceCodeList().size() == 2) {
							messageListView.setCanLoad(false);
						}

						// The list is shown again only on a successful reply, undoing an earlier
						// showNoDataView.
						showListView();

						List<MsgGroupVO> list = MsgGroupVO.parse(responseVO);
						for (MsgGroupVO msgGroupVO : list) {
							String grName = msgGroupVO.getGroupName();
							if (("zh-Hant").equals(getDevLanguage())) {
								if (("今天").equals(grName)) {
									msgGroupVO.setGroupName("今天");
								} else if (("昨天").equals(grName)) {
									msgGroupVO.setGroupName("昨天");
								} else if (("本周").equals(grName)) {
									msgGroupVO.setGroupName("本週");
								} else if (("上周").equals(grName)) {
									msgGroupVO.setGroupName("上週");
								} else if (("更早").equals(grName)) {
									msgGroupVO.setGroupName("更早");
								}
							} else if (("en").equals(getDevLanguage())) {

								if (("今天").equals(grName)) {
									msgGroupVO.setGroupName("Today");
								} else if (("昨天").equals(grName)) {
									msgGroupVO.setGroupName("Yesterday");
								} else if (("本周").equals(grName)) {
									msgGroupVO.setGroupName("This Week");
								} else if (("上周").equals(grName)) {
									msgGroupVO.setGroupName("Last Week");
								} else if (("更早").equals(grName)) {
									msgGroupVO.setGroupName("Earlier");
								}
							}

						}
						if (list != null && list.size() > 0) {

							if (calMessageListSize(list) < pageSize) {

								messageListView.setCanLoad(false);
							} else {
								if (responseVO.getServiceCodeList().size() == 2) {
									messageListView.setCanLoad(false);
								} else {
									// 基本有数据就应该加载了
									messageListView.setCanLoad(true);
								}

							}
							// A filter change replaces the data and scrolls to the top. A pull
							// refresh replaces it and stops the refresh indicator. Load-more
							// merges the page and moves pageStart forward.
							if (action
									.equals(ACTION_CHANGE_MESSAGELIST)) {

								msgGroupList.clear();
								msgGroupList.addAll(list);
								adapter.notifyDataSetChanged();
								messageListView.setSelection(0);

							} else if (action
									.equals(ACTION_UPREFRESH_MESSAGELIST)) {

								msgGroupList.clear();
								msgGroupList.addAll(list);
								adapter.notifyDataSetChanged();

								messageListView.onRefreshComplete();

							} else if (action
									.equals(ACTION_DOWNLOAD_MESSAGELIST)) {

								getNewList(list);
								adapter.notifyDataSetChanged();

								pageStart += pageSize;

								messageListView.onRefreshComplete();

							}
							expandListView();
						} else {
							// An empty reply turns off load-more. After a load-more with items
							// still shown (isRefresh false), the old items stay visible; otherwise
							// the empty panel is shown.
							messageListView.setCanLoad(false);
							
							messageListView.onRefreshComplete();
							if (msgGroupList.size() == 0 || isRefresh) {
								showNoDataView();
							} 

						}
					} else {
						// A non-zero flag stops loading and toasts the description only when it is
						// not empty.
						messageListView.onRefreshComplete();

						messageListView.setCanLoad(false);
						if (!responseVO.getDesc().equals("")) {
							toastMsg(responseVO.getDesc());
						}

					}
				} else {
					showNoDataView();
					messageListView.setCanLoad(false);
					messageListView.onRefreshComplete();
				}
			} catch (Exception e) {
				showNoDataView();
				messageListView.setCanLoad(false);
				messageListView.onRefreshComplete();
			}
			// Reached after both normal and failed parsing, so the dialog is always dismissed once
			// a reply is handled.
			progressDlg.dismiss();
		}

		@Override
		public void onVORequestFailed(VOHttpResponse vo) {
			showNoDataView();
			progressDlg.dismiss();
			if (action.equals(ACTION_DOWNLOAD_MESSAGELIST)
					|| action.equals(ACTION_UPREFRESH_MESSAGELIST)) {
				messageListView.onRefreshComplete();
			}
			if (action.equals(ACTION_DOWNLOAD_MESSAGELIST)) {
				messageListView.setCanLoad(false);
			}
		}
	}

	/**
	 * 获取国际化语言技巧
	 */
	@SuppressLint("DefaultLocale") 
	private String getDevLanguage() {
		// Maps the default locale to a heading language: zh_CN gives zh-Hans, other Chinese
		// countries such as TW give zh-Hant, en and fr pass through, and any other language, e.g.
		// ja, gives en.
		String language = Locale.getDefault().getLanguage().toLowerCase();
		String devLanguage;
		if ("zh".equals(language)) {
			String country = Locale.getDefault().getCountry().toLowerCase();
			if ("cn".equals(country)) {
				devLanguage = "zh-Hans";
			} else {
				devLanguage = "zh-Hant";
			}
		} else if ("en".equals(language) || "fr".equals(language)) {
			devLanguage = language;
		} else {
			devLanguage = "en";
		}

		return devLanguage;
	}
}
