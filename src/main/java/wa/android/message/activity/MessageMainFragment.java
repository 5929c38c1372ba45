/*
 * Shows the user's messages as a grouped, paged, expandable list, with a row of filter buttons
 * above it. On creation it fills the buttons and a first page from the response cached at login,
 * then sends its own request for the first page. Every request goes through getMessageList and the
 * host activity's requestVO. Each reply reaches a MyOnVORequestListener, whose action string
 * decides whether the page replaces the list or is merged onto it. The fragment, the
 * pull-to-refresh callbacks and the reply handlers all share pageStart, currentStatuscode,
 * isRefresh and msgGroupList, which the adapter displays.
 */
package wa.android.message.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import wa.android.libs.extlistview.WAEXLoadListView;
import wa.android.message.R;
import wa.android.message.adapter.MsgListAdapter;
import wa.android.message.view.ButtonDrawablesNew;
import wa.android.message.view.MsgButtonGroupViewForNewUE;
import wa.android.message.vo.MsgBtnVO;
import wa.android.message.vo.MsgGroupVO;

public class MessageMainFragment extends Fragment implements
		MsgButtonGroupViewForNewUE.OnActionListener {
	/**
	 * The three action strings are passed to MyOnVORequestListener: a filter change or a pull-down
	 * refresh replaces the list, and a load-more appends the new page to it.
	 */
	private final String ACTION_CHANGE_MESSAGELIST = "changeMessageListAction";
	private final String ACTION_UPREFRESH_MESSAGELIST = "onUpRefreshMessageListAction";
	private final String ACTION_DOWNLOAD_MESSAGELIST = "onDownLoadMessageListAction";
	private WAEXLoadListView messageListView;
	private MsgListAdapter adapter;
	private MsgButtonGroupViewForNewUE msgBtnGroupView;
	private View noDataView;
	private ProgressDialog progressDlg;

	/**
	 * 1-based start offset of the last page loaded. With pageSize 25, the first page asks for
	 * start 1 and a load-more asks for 26; once that page arrives pageStart becomes 26, so the
	 * next load-more asks for 51.
	 */
	private int pageStart = 1;
	private int pageSize = 25;
	/**
	 * Reset to today's date before each request and sent as the "date" parameter.
	 */
	private String currentDate;
	/**
	 * Empty until a filter button is chosen; doAction then stores that button's code, or its key
	 * when the code is "isread".
	 */
	private String currentStatuscode = "";
	private String currentMessageType = "prealert,pareport";
	private String currentMessagePriority = String.valueOf(0);

	/**
	 * The adapter's data. The code only changes it in place and calls notifyDataSetChanged after
	 * each change.
	 */
	private List<MsgGroupVO> msgGroupList = new ArrayList<MsgGroupVO>();
	private List<MsgBtnVO> msgBtnList = new ArrayList<MsgBtnVO>();
	/**
	 * True after a pull-down refresh or refresh(). An empty reply then shows the no-data view even
	 * when groups are loaded, while an empty load-more keeps the current list on screen.
	 */
	private boolean isRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_message_main,
				container, false);

		initialViews(rootView);

		((BaseMessageActivity) getActivity()).APPLogFunName = "列表";
		((BaseMessageActivity) getActivity()).APPLogFunTitle = "消息列表";
		return rootView;
	}

	private void initialViews(View rootView) {
		// One dialog serves every request: getMessageList shows it and each reply handler
		// dismisses it. Because it cannot be cancelled, the user waits for the reply.
		progressDlg = new ProgressDialog(getActivity());
		progressDlg.setMessage(getResources().getString(R.string.dataLoading));
		progressDlg.setIndeterminate(true);
		progressDlg.setCancelable(false);

		Button setBtn = (Button) rootView
				.findViewById(R.id.title_rightbutton);
		setBtn.setText(R.string.setting);
		setBtn.setVisibility(View.VISIBLE);
		setBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MessageSettingActivity.class);
				startActivity(intent);
			}
		});
		noDataView = rootView.findViewById(R.id.messagemain_nodataPanel);

		messageListView = (WAEXLoadListView) rootView
				.findViewById(R.id.messagemain_messageListView);
		adapter = new MsgListAdapter(
				getActivity(), msgGroupList);
		messageListView.setDivider(null);
		messageListView.setAdapter(adapter);
		// consume group clicks so groups cannot be collapsed
		messageListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});

		RelativeLayout msgBtnGroupLayout = (RelativeLayout) rootView.findViewById(R.id.messagemain_buttonGroupPanel);
		msgBtnGroupLayout.setVisibility(View.VISIBLE);
		msgBtnGroupView = (MsgButtonGroupViewForNewUE) rootView
				.findViewById(R.id.messagemain_buttonGroupView);


		// A pull-down refresh restarts at start 1. Pulling up asks for the page after pageStart
		// without changing pageStart, which only moves forward when that page arrives.
		messageListView.setOnRefreshListener(new WAEXLoadListView.OnRefreshListener() {
					@Override
					public void onUpRefresh() {
						currentDate = getCurrentDate();
						pageStart = 1;
						isRefresh = true;
						getMessageList(currentMessageType,
								currentMessagePriority, currentStatuscode,
								currentDate, pageStart, pageSize,
								new MyOnVORequestListener(
										ACTION_UPREFRESH_MESSAGELIST));
					}

					@Override
					public void onDownRefresh() {
						isRefresh = false;
						currentDate = getCurrentDate();
						getMessageList(currentMessageType,
								currentMessagePriority, currentStatuscode,
								currentDate, pageStart + pageSize, pageSize,
								new MyOnVORequestListener(
										ACTION_DOWNLOAD_MESSAGELIST));
					}
				});

		messageListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View view, int groupPosition, int childPosition,
							long id) {
						// Reads msgid, servicecode and priority from the tapped item and opens the
						// detail screen with request code 10; onActivityResult reloads the first
						// page whatever the result.
						MsgGroupVO messageListGroupData = msgGroupList
								.get(groupPosition);
						String msgId = messageListGroupData.getItemValue(
								childPosition, "msgid");
						String servicecode = messageListGroupData.getItemValue(
								childPosition, "servicecode");
						String priority = messageListGroupData.getItemValue(
								childPosition, "priority");
						Intent intent = new Intent();
						intent.putExtra("msgId", msgId);
						intent.putExtra("priority", priority);
						intent.putExtra("servicecode", servicecode);
						intent.setClass(getActivity(),
								MessageDetailActivity.class);
						startActivityForResult(intent, 10);
						return false;
					}
				});

		// Any exception while reading the cached login data switches to the no-data view, but the
		// request below is still sent.
		try {
			handleVOAfterLogin();
		} catch (Exception e) {
			showNoDataView();
		}
		// msgBtnList starts empty and is only filled when the button list parses with flag 0 and
		// at least one entry; without buttons (login data missing or the button request failed)
		// the list is asked for with the current status code.
		getMessageList(currentMessageType, currentMessagePriority, msgBtnList
				.isEmpty() ? currentStatuscode : msgBtnList.get(0).getCode(), getCurrentDate(), 1, pageSize,
				new MyOnVORequestListener(ACTION_CHANGE_MESSAGELIST));

	}

	@SuppressWarnings("unchecked")
	private void handleVOAfterLogin() {
		VOHttpResponse vo = (VOHttpResponse) (((App) getActivity()
				.getApplicationContext())
				.getGlobalVariables("after_login_voHttpResponse"));
		if (vo == null) {
			((BaseMessageActivity) getActivity()).toastMsg("网络断开,请重新登陆");
			showNoDataView();
		} else {
			ResponseActionVO responseVO = VOProcessUtil.parseVO("WA00003",
					"getMessageButtonList",
					vo.getmWAComponentInstancesVO());
			// Flag 0 is handled as success; any other flag shows the server's description as a
			// toast.
			switch (responseVO.getFlag()) {
				case 0:
					msgBtnList = MsgBtnVO.parse(responseVO);
					List<String> btnsName = new ArrayList<String>();
					if (msgBtnList != null && msgBtnList.size() > 0)
					{
						for (MsgBtnVO msgBtnVO : msgBtnList) {
							btnsName.add(msgBtnVO.getName());
						}
						msgBtnGroupView.setData(btnsName,ButtonDrawablesNew.getBtnDrawablesPressed(btnsName.size()),
								ButtonDrawablesNew.getBtnDrawablesUnPress(btnsName.size()),this);
					}
					break;
				default:
					((BaseMessageActivity) getActivity()).toastMsg(responseVO
							.getDesc());
					break;
			}

				// Parses the same cached response a second time, now for the first page of
				// messages.
				responseVO = VOProcessUtil.parseVO("WA00003",
						"getMessageList", vo.getmWAComponentInstancesVO());
				switch (responseVO.getFlag()) {
				case 0:
					List<MsgGroupVO> list = MsgGroupVO.parse(responseVO);
					for (MsgGroupVO group : list) {
						String grName = group.getGroupName();
						if ("zh-Hant".equals(getDevLanguage())) {
							if ("今天".equals(grName)) {
								group.setGroupName("今天");
							} else if ("昨天".equals(grName)) {
								group.setGroupName("昨天");
							} else if ("本周".equals(grName)) {
								group.setGroupName("本週");
							} else if ("上周".equals(grName)) {
								group.setGroupName("上週");
							} else if ("更早".equals(grName)) {
								group.setGroupName("更早");
							}
						} else if ("en".equals(getDevLanguage())) {
							if ("今天".equals(grName)) {
								group.setGroupName("Today");
							} else if ("昨天".equals(grName)) {
								group.setGroupName("Yesterday");
							} else if ("本周".equals(grName)) {
								group.setGroupName("This Week");
							} else if ("上周".equals(grName)) {
								group.setGroupName("Last Week");
							} else if ("更早".equals(grName)) {
								group.setGroupName("Earlier");
							}
						}
					}
					if (list != null && list.size() > 0) {
						// Worked example: groups holding 10, 8 and 0 items total 18, which is
						// below 25, so loading more is turned off. A total of 25 or more allows it
						// unless the service code list has exactly two entries.
						if (calMessageListSize(list) < pageSize) {
							messageListView.setCanLoad(false);
						} else if (responseVO.getServiceCodeList().size() == 2) {
							messageListView.setCanLoad(false);
						} else {
							messageListView.setCanLoad(true);
						}

						// Appends instead of replacing. The ACTION_CHANGE_MESSAGELIST reply to the
						// request sent from initialViews later clears the list and fills it again.
						msgGroupList.addAll(list);
						adapter.notifyDataSetChanged();
						expandListView();
					} else {
						showNoDataView();
					}

					break;
				default:
					((BaseMessageActivity) getActivity()).toastMsg(responseVO
							.getDesc());
					showNoDataView();
					break;
				}

		}
	}

	/**
	 * Goes back to the first page and today's date but keeps the current filter, so the list
	 * reloads under the same button.
	 */
	public void refresh() {
		super.onResume();
		currentDate = getCurrentDate();
		pageStart = 1;
		isRefresh = true;
		getMessageList(currentMessageType, currentMessagePriority,
				currentStatuscode, currentDate, pageStart, pageSize,
				new MyOnVORequestListener(ACTION_UPREFRESH_MESSAGELIST));
	}

	/**
	 * Counts messages rather than groups, so the page-size check uses the number of items loaded.
	 */
	private int calMessageListSize(List<MsgGroupVO> data) {
		int size = 0;
		for (MsgGroupVO m : data) {
			size += m.size();
		}
		return size;
	}

	/**
	 * Merges a load-more page into the list. If the first new group has the same name as the last
	 * loaded one, its items join that group so no duplicate header appears, and the other new
	 * groups are added after it. Both lists must be non-empty: the caller only passes a non-empty
	 * page, and with nothing loaded get(-1) throws into the caller's catch.
	 */
	private void getNewList(List<MsgGroupVO> list) {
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
		currentStatuscode = msgBtnList.get(index).getCode();

		// For an "isread" button the key is sent as the status code in place of the code.
		if ("isread".equals(currentStatuscode)) {
			currentStatuscode = msgBtnList.get(index).getKey();
		}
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

	/**
	 * Builds the eight request parameters. Group and user ids are read from the host's preferences
	 * on each call. It shows the dialog and sends "getMessageList" to the server address joined
	 * with the servlet path, and the reply goes to the given listener.
	 */
	private void getMessageList(String type, String priority,
								String statusCode, String date, int start, int count,
								BaseMessageActivity.OnVORequestedListener listener) {
		ParamTagVO[] params = new ParamTagVO[8];
		String groupId = ((BaseMessageActivity) getActivity())
				.readPreference("GROUP_ID");
		String userId = ((BaseMessageActivity) getActivity())
				.readPreference("USER_ID");
		params[0] = new ParamTagVO("groupid", groupId);
		params[1] = new ParamTagVO("usrid", userId);
		params[2] = new ParamTagVO("type", type);
		params[3] = new ParamTagVO("priority", priority);
		params[4] = new ParamTagVO("statuscode", statusCode);
		params[5] = new ParamTagVO("date", date);
		params[6] = new ParamTagVO("start", String.valueOf(start));
		params[7] = new ParamTagVO("count", String.valueOf(count));
		progressDlg.show();
		((BaseMessageActivity) getActivity()).requestVO(
				CommonServers.getServerAddress(getActivity())
						+ CommonServers.SERVER_SERVLET_WA, "WA00003",
				"getMessageList", listener, params);
	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentDate() {
		// A new formatter is made on each call and uses the default time zone, so "today" follows
		// the device clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(System.currentTimeMillis());
	}
	
	private void expandListView()
	{
		// Expands every group after each update, because the group click listener stops the user
		// from opening or closing groups by tapping.
		for (int i = 0; i < msgGroupList.size(); i++) 
		{ 
			messageListView.expandGroup(i);
		}
	}
	
	
	private void showListView()
	{
		// The list and the no-data panel are always switched together, so only one of them is
		// visible.
		noDataView.setVisibility(View.GONE);
		messageListView.setVisibility(View.VISIBLE);
	}
	
	private void showNoDataView()
	{
		noDataView.setVisibility(View.VISIBLE);
		messageListView.setVisibility(View.GONE);
	}

	@SuppressLint("DefaultLocale")
	private String getDevLanguage() {
		String devLanguage;
		String language = Locale.getDefault().getLanguage().toLowerCase();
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

	/**
	 * A new instance is created for each request and keeps the action string it was built with, so
	 * each reply is merged the way its request meant.
	 */
	class MyOnVORequestListener implements
			BaseMessageActivity.OnVORequestedListener {

		private String action;

		public MyOnVORequestListener(String action) {
			this.action = action;
		}

		@Override
		public void onVORequested(VOHttpResponse vo) {
			// The catch does not rethrow, so the dismiss at the end runs on every path, including
			// the exception path.
			try {
				if (vo != null && vo.getmWAComponentInstancesVO() != null) {
					ResponseActionVO responseVO = VOProcessUtil.parseVO(
							"WA00003", "getMessageList",
							vo.getmWAComponentInstancesVO());

					if (responseVO.getFlag() == 0) {
						if (responseVO.getServiceCodeList().size() == 2) {
							messageListView.setCanLoad(false);
						}

						showListView();
						List<MsgGroupVO> list = MsgGroupVO.parse(responseVO);
						for (MsgGroupVO group : list) {
							String grName = group.getGroupName();
							// getDevLanguage is called for each group. Simplified Chinese keeps the server
							// names; traditional Chinese maps them to the same strings; English
							// translates the five known names; other names pass through unchanged.
							if ("zh-Hant".equals(getDevLanguage())) {
								if ("今天".equals(grName)) {
									group.setGroupName("今天");
								} else if ("昨天".equals(grName)) {
									group.setGroupName("昨天");
								} else if ("本周".equals(grName)) {
									group.setGroupName("本週");
								} else if ("上周".equals(grName)) {
									group.setGroupName("上週");
								} else if ("更早".equals(grName)) {
									group.setGroupName("更早");
								}
							} else if ("en".equals(getDevLanguage())) {
								if ("今天".equals(grName)) {
									group.setGroupName("Today");
								} else if ("昨天".equals(grName)) {
									group.setGroupName("Yesterday");
								} else if ("本周".equals(grName)) {
									group.setGroupName("This Week");
								} else if ("上周".equals(grName)) {
									group.setGroupName("Last Week");
								} else if ("更早".equals(grName)) {
									group.setGroupName("Earlier");
								}
							}
						}
						if (list != null && list.size() > 0) {
							if (calMessageListSize(list) < pageSize) {
								messageListView.setCanLoad(false);
							} else if (responseVO.getServiceCodeList().size() == 2) {
								messageListView.setCanLoad(false);
							} else {
								messageListView.setCanLoad(true);
							}

							// A filter change and a pull-down refresh both replace the list; the
							// first scrolls to the top and the second ends the refresh animation.
							// A load-more merges the page and moves pageStart forward.
							if (action.equals(ACTION_CHANGE_MESSAGELIST)) {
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
							// An empty page ends loading. The no-data view appears only when
							// nothing is loaded or the request was a refresh.
							messageListView.setCanLoad(false);
							messageListView.onRefreshComplete();
							if (msgGroupList.size() == 0 || isRefresh) {
								showNoDataView();
							}
						}

					} else {
						messageListView.onRefreshComplete();
						messageListView.setCanLoad(false);
						// A non-zero flag with an empty description ends the request quietly, with
						// no toast.
						if (!responseVO.getDesc().equals("")) {
							((BaseMessageActivity) getActivity())
									.toastMsg(responseVO.getDesc());
						}
					}
				} else {
					// Reached when there is no response or the response has no component payload.
					showNoDataView();
					messageListView.setCanLoad(false);
					messageListView.onRefreshComplete();
				}
			} catch (Exception e) {
				showNoDataView();
				messageListView.setCanLoad(false);
				messageListView.onRefreshComplete();
			}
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
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refresh();
	}
}
