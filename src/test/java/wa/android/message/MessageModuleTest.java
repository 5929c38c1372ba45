/*
 * Checks MessageModule's part of the login request and that the answer stored at login can be
 * parsed. appendRequestVO must add three WA00003 actions in a fixed order. After a real login
 * through LoggedIn, the response stored under the global key is parsed into 3 buttons and 25
 * messages spread across the groups.
 */
package wa.android.message;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import wa.android.common.App;
import wa.android.common.network.VOHttpResponse;
import wa.android.common.network.WARequestVO;
import wa.android.common.vo.VOProcessUtil;
import wa.android.message.vo.MsgBtnVO;
import wa.android.message.vo.MsgGroupVO;

@RunWith(RobolectricTestRunner.class)
public class MessageModuleTest {

	@Test
	public void appendsItsThreeActionsAndItsLoginAnswerParsesToButtonsAndMessages() throws Exception {
		// The listener is null because this request is only inspected and never sent.
		WARequestVO request = new WARequestVO(null);
		new MessageModule("MODULE_MESSAGE", null).appendRequestVO(request);
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			types.add(request.getReqActionVO("WA00003", i).getActiontype());
		}
		assertEquals(Arrays.asList("getMessageButtonList", "getMessageList", "getFunList"), types);

		LoggedIn.login();
		// The login stored its response as a global variable; this reads it back from the
		// application.
		VOHttpResponse answer = (VOHttpResponse) ((App) RuntimeEnvironment.getApplication())
				.getGlobalVariables("after_login_voHttpResponse");
		List<MsgBtnVO> buttons = MsgBtnVO.parse(VOProcessUtil.parseVO("WA00003", "getMessageButtonList",
				answer.getmWAComponentInstancesVO()));
		assertEquals(3, buttons.size());
		// Counts messages over all groups, whatever their number.
		int messages = 0;
		for (MsgGroupVO group : MsgGroupVO.parse(VOProcessUtil.parseVO("WA00003", "getMessageList",
				answer.getmWAComponentInstancesVO()))) {
			messages += group.size();
		}
		assertEquals(25, messages);
	}
}
