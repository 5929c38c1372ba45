/*
 * Checks how FuncVO turns the function list of a login answer into stored show, remove and
 * shortcut lists and a version. Lists are also kept in a static map, so forgetCache clears it by
 * reflection to force a read from storage. The first test parses the getFunList answer of
 * component WA00003. The second builds the funlist map by hand to check the added settings entry
 * M03 and the handling of a missing func list.
 */
package wa.android.message.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import wa.android.common.App;
import wa.android.common.network.VOHttpResponse;
import wa.android.common.utils.PreferencesUtil;
import wa.android.common.vo.VOProcessUtil;

@RunWith(RobolectricTestRunner.class)
public class FuncVOTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Drops the lists kept in memory, as a new start of the app does. */
	private static void forgetCache() throws Exception {
		// The private static field is opened with setAccessible, and its map is cleared in place.
		Field cache = FuncVO.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Joins codes with single spaces, so M01 and M03 give "M01 M03" and an empty list gives an
	 * empty string.
	 */
	private static String codes(List<FuncVO> list) {
		StringBuilder codes = new StringBuilder();
		for (FuncVO func : list) {
			codes.append(func.getCode()).append(' ');
		}
		return codes.toString().trim();
	}

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void funListOfTheLoginAnswerIsSavedAndReadBackPerServer() throws Exception {
		LoggedIn.login();
		VOHttpResponse answer = (VOHttpResponse) ((App) context).getGlobalVariables("after_login_voHttpResponse");
		Map data = (Map) VOProcessUtil.parseVO("WA00003", "getFunList", answer.getmWAComponentInstancesVO())
				.getServiceCodeList().get(0).getResdata().getList().get(0);
		// A one-item remove list is saved first, so the later empty check shows that resFunList
		// replaced it.
		FuncVO.saveFuncList(new ArrayList<FuncVO>(List.of(new FuncVO())), FuncVO.TYPE_REMOVE_LIST, context);
		FuncVO.resFunList(data, context);
		forgetCache();

		ArrayList<FuncVO> show = FuncVO.getFuncList(FuncVO.TYPE_SHOW_LIST, context);
		assertEquals("M01 M03", codes(show));
		assertEquals("消息", show.get(0).getName());
		// The icon of the first entry decodes to a bitmap 16 pixels wide.
		assertEquals(16, ((BitmapDrawable) show.get(0).getPic(context)).getBitmap().getWidth());
		assertTrue(FuncVO.getFuncList(FuncVO.TYPE_REMOVE_LIST, context).isEmpty());
		assertTrue(FuncVO.getFuncList(FuncVO.TYPE_SHORTCUT_LIST, context).isEmpty());
		assertEquals("1", FuncVO.getFuncVersion(context));
		// Changing the port preference makes the version empty, so the version is kept per server.
		PreferencesUtil.writePreference(context, "port", "1");
		assertEquals("", FuncVO.getFuncVersion(context));
	}

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void settingsEntryIsAddedAndAnEmptyListResetsOnlyWithoutAVersion() throws Exception {
		Map func = new HashMap();
		func.put("name", "审批");
		func.put("code", "M02");
		func.put("icon", "");
		List<Map> funcs = new ArrayList<Map>();
		funcs.add(func);
		Map funlist = new HashMap();
		funlist.put("versionnum", "7");
		funlist.put("func", funcs);
		Map data = new HashMap();
		data.put("funlist", funlist);
		FuncVO.resFunList(data, context);
		ArrayList<FuncVO> show = FuncVO.getFuncList(FuncVO.TYPE_SHOW_LIST, context);
		assertEquals("M02 M03", codes(show));
		// An empty icon string gives no picture.
		assertNull(show.get(0).getPic(context));

		// With versionnum 7 and no func list, the stored show list is kept.
		funlist.remove("func");
		FuncVO.resFunList(data, context);
		assertEquals("M02 M03", codes(FuncVO.getFuncList(FuncVO.TYPE_SHOW_LIST, context)));

		// After deleteFuncList the version is empty and only the settings entry M03 remains.
		FuncVO.deleteFuncList(context);
		assertEquals("", FuncVO.getFuncVersion(context));
		assertEquals("M03", codes(FuncVO.getFuncList(FuncVO.TYPE_SHOW_LIST, context)));

		// With no stored version, a funlist lacking func leaves only the settings entry, named 设置,
		// even after the cache is cleared.
		FuncVO.resFunList(data, context);
		forgetCache();
		show = FuncVO.getFuncList(FuncVO.TYPE_SHOW_LIST, context);
		assertEquals("M03", codes(show));
		assertEquals("设置", show.get(0).getName());
	}
}
