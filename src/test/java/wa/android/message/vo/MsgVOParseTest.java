/*
 * Checks how server answers are parsed into message buttons and message groups. Each answer is a
 * ResponseActionVO holding ServiceCodeRes results, and each result's ResDataVO list carries a map
 * keyed by messagebuttonlist or messages that holds the button or group list. map and list build
 * these raw structures from literal pairs and items. MsgBtnVO.parse merges buttons across
 * services. MsgGroupVO.parse orders groups newest first, sorts and tags their messages, joins
 * groups of the same name and drops empty ones.
 */
package wa.android.message.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ServiceCodeRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wa.android.common.vo.ResponseActionVO;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({ "rawtypes", "unchecked" })
public class MsgVOParseTest {

	@Test
	public void buttonsOfSeveralServicesKeepTheFirstOfEachCodeAndKey() {
		ServiceCodeRes s1 = result("S1", "messagebuttonlist", "button", list(map("statuscode", "", "statuskey", "all", "statusname", "全部"),
				map("statuscode", "N", "statuskey", "isread", "statusname", "未读")));
		ServiceCodeRes s2 = result("S2", "messagebuttonlist", "button", list(map("statuscode", "", "statuskey", "all", "statusname", "所有"),
				map("statuscode", "N", "statuskey", "status", "statusname", "待办")));
		List<String> names = new ArrayList<String>();
		// S3 has no data and is skipped. 所有 repeats the code and key of 全部 and is dropped, while
		// 待办 shares its code with 未读 but has a different key, so it is kept.
		for (MsgBtnVO btn : MsgBtnVO.parse(new ResponseActionVO(0, "", list(s1, new ServiceCodeRes("S3", null), s2)))) {
			names.add(btn.getName());
		}
		assertEquals(Arrays.asList("全部", "未读", "待办"), names);
	}

	@Test
	public void groupsComeNewestFirstWithTheirMessagesSortedAndTagged() {
		List groups = list(map("name", "更早", "message", list(msg("2024-01-02 10:00:00"), msg("2024-01-05 09:00:00"))),
				map("name", "今天", "message", list(msg("2024-03-06 08:00:00"), msg("2024-03-06 18:30:00"))),
				map("name", "昨天", "message", list(msg("2024-03-05 12:00:00"))));
		List<MsgGroupVO> parsed = MsgGroupVO.parse(new ResponseActionVO(0, "", list(result("S1", "messages", "group", groups))));
		List<String> names = new ArrayList<String>();
		for (MsgGroupVO group : parsed) {
			// Records each group's first and last date to check the order within a group.
			names.add(group.getGroupName() + ":" + group.getItemValue(0, "date") + "," + group.getItemValue(group.size() - 1, "date"));
		}
		assertEquals(Arrays.asList("今天:2024-03-06 18:30:00,2024-03-06 08:00:00", "昨天:2024-03-05 12:00:00,2024-03-05 12:00:00",
				"更早:2024-01-05 09:00:00,2024-01-02 10:00:00"), names);
		// The older message ends group 更早, and each message is tagged with its service code S1.
		assertEquals("S1", parsed.get(2).getItemValue(1, "servicecode"));
		// A non-zero action code gives null instead of a list.
		assertNull(MsgGroupVO.parse(new ResponseActionVO(1, "会话已失效", new ArrayList<ServiceCodeRes>())));
	}

	@Test
	public void sameNamedGroupsOfSeveralServicesJoinOnceWithAllTheirMessages() {
		List<MsgGroupVO> parsed = MsgGroupVO.parse(new ResponseActionVO(0, "", list(today("S1", "10:00"), today("S2", "12:00"),
				today("S3", "11:00"), result("S4", "messages", "group", list(map("name", "昨天", "message", list(msg("2024-03-05 09:00:00"))))))));
		assertEquals(2, parsed.size());
		assertEquals("今天", parsed.get(0).getGroupName());
		List<String> dates = new ArrayList<String>();
		for (Map<String, String> msg : parsed.get(0).getItems()) {
			dates.add(msg.get("date") + " " + msg.get("servicecode"));
		}
		// The three 今天 groups join into one, with messages sorted across services: 12:00 from S2,
		// 11:00 from S3, 10:00 from S1.
		assertEquals(Arrays.asList("2024-03-06 12:00:00 S2", "2024-03-06 11:00:00 S3", "2024-03-06 10:00:00 S1"), dates);
		assertEquals("昨天", parsed.get(1).getGroupName());
	}

	@Test
	public void resultsWithoutDataAndGroupsWithoutMessagesAreLeftOut() {
		// S0 has a null data list, 本周 has an empty message list and 上周 has none, so only 今天
		// remains.
		List<MsgGroupVO> parsed = MsgGroupVO.parse(new ResponseActionVO(0, "", list(new ServiceCodeRes("S0", new ResDataVO(null)),
				result("S1", "messages", "group", list(map("name", "本周", "message", list()), map("name", "上周"),
						map("name", "今天", "message", list(msg("2024-03-06 10:00:00"))))))));
		assertEquals(1, parsed.size());
		assertEquals("今天", parsed.get(0).getGroupName());
		assertEquals(1, parsed.get(0).size());
	}

	private static ServiceCodeRes today(String servicecode, String time) {
		return result(servicecode, "messages", "group", list(map("name", "今天", "message", list(msg("2024-03-06 " + time + ":00")))));
	}

	private static ServiceCodeRes result(String servicecode, String key, String listKey, List items) {
		// Wraps the items as a one-element data list holding a map from key to a map from listKey
		// to the items, the shape both parsers read.
		return new ServiceCodeRes(servicecode, new ResDataVO(list(map(key, map(listKey, items)))));
	}

	private static Map msg(String date) {
		return map("date", date, "title", "t");
	}

	// Takes entries as alternating key and value; an odd count throws
	// ArrayIndexOutOfBoundsException.
	private static Map map(Object... entries) {
		Map map = new HashMap();
		for (int i = 0; i < entries.length; i += 2) {
			map.put(entries[i], entries[i + 1]);
		}
		return map;
	}

	private static List list(Object... items) {
		// Copies into an ArrayList so the result can grow, which the fixed-size list from
		// Arrays.asList cannot.
		return new ArrayList(Arrays.asList(items));
	}
}
