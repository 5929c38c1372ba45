/*
 * Tests the Network request layer directly, without activities, against the stub server. Each
 * helper builds a WARequestVO with a Recorder listener and sends it with requestSilence. It then
 * waits with LoggedIn.awaitRequests until outstanding requests are done and reads what the
 * Recorder saw. send turns the component value objects from VOProcessUtil.createRequestVO into
 * request actions, and afterwards copies each answer back into the same objects with VOAdapter, so
 * VOProcessUtil.parseVO can read them. The tests cover parsing of buttons and grouped messages,
 * and how server errors, unknown actions and failed connections reach the caller as flags,
 * descriptions or string resource ids.
 */
package wa.android.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import testsupport.StubServer;
import wa.android.common.vo.ResponseActionVO;
import wa.android.common.vo.VOProcessUtil;
import wa.android.common.vo.WAActionVO;
import wa.android.common.vo.adapter.VOAdapter;
import wa.android.message.vo.MsgBtnVO;
import wa.android.message.vo.MsgGroupVO;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	/**
	 * Set again before every test.
	 */
	private Application app;
	/**
	 * Base URL of the stub, without a path; the helpers append the servlet path or another page.
	 */
	private String server;

	/**
	 * Keeps the last success or failure reported for one request.
	 */
	static class Recorder implements RequestListener {
		WARequestVO answered;
		/**
		 * Boxed, so null means that no failure was reported.
		 */
		Integer failed;

		public void onRequested(WARequestVO vo) {
			answered = vo;
		}

		public void onRequestFailed(int code) {
			failed = code;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = "http://127.0.0.1:" + StubServer.start();
	}

	@Test
	public void requestOfValueObjectsComesBackParsed() throws Exception {
		// Logs in first; a flag of 0 marks a successful answer.
		assertEquals(0, login("demo123").flag);
		List<WAActionVO> actions = new ArrayList<WAActionVO>();
		actions.add(action("getMessageButtonList", "statusType", "0"));
		// Parameters are given as alternating key and value, so "type", "prealert,pareport"
		// becomes one map entry, and statuscode maps to the empty string.
		actions.add(action("getMessageList", "type", "prealert,pareport", "priority", "0", "statuscode", "",
				"date", "2024-03-06", "start", "1", "count", "25"));
		// Both actions go in one request under component WA00003 and are answered together.
		WAComponentInstancesVO vo = send(VOProcessUtil.createRequestVO("WA00003", actions));

		ResponseActionVO buttons = VOProcessUtil.parseVO("WA00003", "getMessageButtonList", vo);
		assertEquals(0, buttons.getFlag());
		List<String> names = new ArrayList<String>();
		for (MsgBtnVO btn : MsgBtnVO.parse(buttons)) {
			names.add(btn.getName() + "/" + btn.getCode());
		}
		// Each entry is name and code joined by '/'; the first button has an empty code.
		assertEquals(Arrays.asList("全部/", "未读/N", "已读/Y"), names);

		ResponseActionVO messages = VOProcessUtil.parseVO("WA00003", "getMessageList", vo);
		assertEquals(0, messages.getFlag());
		assertEquals("SSMESG120428A", messages.getServiceCodeList().get(0).getServicecode());
		List<MsgGroupVO> groups = MsgGroupVO.parse(messages);
		names.clear();
		int count = 0;
		for (MsgGroupVO group : groups) {
			names.add(group.getGroupName());
			count += group.size();
		}
		// Groups come in a fixed order from newest to oldest, and their sizes add up to the
		// requested count of 25.
		assertEquals(Arrays.asList("今天", "昨天", "本周", "上周", "更早"), names);
		assertEquals(25, count);
		// The first item of the first group is the newest message.
		assertEquals("2024-03-06 16:45:00", groups.get(0).getItemValue(0, "date"));
		assertEquals("SSMESG120428A", groups.get(0).getItemValue(0, "servicecode"));
	}

	@Test
	public void serverErrorsUnknownActionsAndFailedConnectionsReachTheCaller() throws Exception {
		// A wrong password gives a nonzero flag and the server's description text.
		WAResActionVO wrong = login("wrong");
		assertNotEquals(0, wrong.flag);
		assertEquals("用户名或密码错误", wrong.desc);

		// Logs in correctly again, so the actions below run after a valid login.
		login("demo123");
		// Maps each action name to its parameter map, empty here; the stub does not know
		// getMessageBoard.
		Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
		map.put("getMessageBoard", new HashMap<String, String>());
		map.put("getMessageButtonList", new HashMap<String, String>());
		WAComponentInstancesVO vo = send(VOProcessUtil.createRequestVO("WA00003", map));
		ResponseActionVO unknown = VOProcessUtil.parseVO("WA00003", "getMessageBoard", vo);
		assertNotEquals(0, unknown.getFlag());
		// The description names the unknown action and is also used as the assertion message.
		assertTrue(unknown.getDesc(), unknown.getDesc().contains("getMessageBoard"));
		// parse returns null for the failed action, while the other action in the same request
		// still gives its 3 buttons.
		assertNull(MsgBtnVO.parse(unknown));
		assertEquals(3, MsgBtnVO.parse(VOProcessUtil.parseVO("WA00003", "getMessageButtonList", vo)).size());
		// The single-action overload with one parameter; an unknown message id comes back as a
		// description naming it.
		vo = send(VOProcessUtil.createRequestVO("WA00003", "getMessageDetail", new ParamTagVO("msgid", "M999")));
		assertEquals("消息不存在：M999", VOProcessUtil.parseVO("WA00003", "getMessageDetail", vo).getDesc());

		// Same closed-port method as in WelcomeActivityTest: the port is free and nothing listens
		// on it.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		// Each failure maps to its own string resource: a refused connection, a page that is not
		// the servlet, a non-numeric port, and a port above 65535.
		assertEquals(R.string.networkUnavailable, fail("http://127.0.0.1:" + socket.getLocalPort() + "/servlet/waservlet"));
		assertEquals(R.string.notWaServerError, fail(server + "/index.html"));
		assertEquals(R.string.illegalServerAddressError, fail("http://127.0.0.1:abc/servlet/waservlet"));
		assertEquals(R.string.illegalServerAddressOrAugumentError, fail("http://127.0.0.1:99999/servlet/waservlet"));
	}

	/**
	 * Sends one login action under WA00001 and returns the answer to that action.
	 */
	private WAResActionVO login(String password) throws InterruptedException {
		WAReqActionVO login = WAReqActionVO.createCommonActionVO("login");
		login.addPar("usrcode", "demo");
		login.addPar("password", password);
		Recorder recorder = new Recorder();
		WARequestVO request = new WARequestVO(recorder);
		request.addWAActionVO("WA00001", login);
		Network.getInstance(app).requestSilence(server + "/servlet/waservlet", request);
		LoggedIn.awaitRequests();
		// Index 0, because the login is the only action in the request.
		return recorder.answered.getReqActionVO("WA00001", 0).resActionVO;
	}

	/**
	 * The action type does not matter because none of these requests gets a valid answer; returns
	 * the recorded failure code.
	 */
	private int fail(String url) throws InterruptedException {
		Recorder recorder = new Recorder();
		WARequestVO request = new WARequestVO(recorder);
		request.addWAActionVO("WA00003", new WAReqActionVO("getFunList"));
		Network.getInstance(app).requestSilence(url, request);
		LoggedIn.awaitRequests();
		// A failing request must not also report success.
		assertNull(recorder.answered);
		// Unboxing means that a request reporting neither success nor failure would throw
		// NullPointerException here.
		return recorder.failed;
	}

	/**
	 * params must have an even length; an odd one makes params[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static WAActionVO action(String type, String... params) {
		WAActionVO action = new WAActionVO();
		action.setActiontype(type);
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		action.setParams(map);
		return action;
	}

	/** Sends the value objects as BaseMessageActivity.requestVO does and reads the answer back as its proVO does. */
	private WAComponentInstancesVO send(WAComponentInstancesVO instances) throws InterruptedException {
		// Copies the actions of each component, with their service code and parameters, into one
		// network request.
		Recorder recorder = new Recorder();
		WARequestVO request = new WARequestVO(recorder);
		for (WAComponentInstanceVO component : instances.getWaci()) {
			for (Action action : component.getActions().getActions()) {
				WAReqActionVO reqAction = WAReqActionVO.createCommonActionVO(action.getActiontype());
				reqAction.setServicecode(action.getParamstags().getServicecode());
				for (ParamTagVO param : action.getParamstags().getParamlist()) {
					reqAction.addPar(param.getId(), param.getValue());
				}
				// Actions are added under their component id in list order, which the index-based
				// read-back below relies on.
				request.addWAActionVO(component.getComponentid(), reqAction);
			}
		}
		Network.getInstance(app).requestSilence(server + "/servlet/waservlet", request);
		LoggedIn.awaitRequests();
		// The request must have succeeded before the answers are copied back.
		assertNotNull(recorder.answered);
		for (WAComponentInstanceVO component : instances.getWaci()) {
			List<Action> actions = component.getActions().getActions();
			for (int i = 0; i < actions.size(); i++) {
				// The answer to action i is copied into the matching Action by position.
				VOAdapter.voAdaper(actions.get(i), request.getReqActionVO(component.getComponentid(), i));
			}
		}
		// Returns the same instances, now holding the answers.
		return instances;
	}
}
