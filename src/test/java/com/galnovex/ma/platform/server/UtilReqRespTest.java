/*
 * Robolectric tests for the JSON request builders and response parsers. Requests are parsed back
 * with org.json to check their fields, and responses are fed in as raw strings to check the code,
 * description, success flag and payload. Malformed input must give null from all three parsers.
 */
package com.galnovex.ma.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnovex.ma.platform.model.AppVersion;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilReqRespTest {

	@Test
	public void requestsCarryTheirFields() throws Exception {
		assertEquals("submit", new JSONObject(UtilReq.voidReq("submit")).getString("biztype"));
		assertEquals("dev1", new JSONObject(UtilReq.updateReq("dev1")).getString("device"));

		// Longitude and latitude go into the position array in argument order, and a null memo
		// leaves that key out entirely.
		JSONObject location = new JSONObject(UtilReq.locationReq("loc", "u1", "116.4", "39.9", null, "1.13"));
		assertEquals("116.4", location.getJSONArray("position").getString(0));
		assertEquals("39.9", location.getJSONArray("position").getString(1));
		assertEquals("u1", location.getString("uid"));
		assertEquals("1.13", location.getString("appverison"));
		assertFalse(location.has("memo"));

		JSONObject purchase = new JSONObject(UtilReq.purchaseReq("buy", "u1", "c1", "c2", "2024-05-06", "3", "k", "b1", "d"));
		// Each of the nine arguments becomes a key, so the object has exactly nine entries.
		assertEquals(9, purchase.length());
		assertEquals("c2", purchase.getString("pk_reqcorp"));
		assertEquals("b1", purchase.getString("pk_bill"));
	}

	@Test
	public void resultCodesAreParsed() {
		BaseResp ok = UtilResp.resultResp("{\"result\":[\"0\",\"成功\"]}");
		assertEquals("0", ok.code);
		assertEquals("成功", ok.desc);
		assertTrue(ok.isSuc());
		// UtilInterface replaces result code 1 with its own system-error constant, while UtilResp
		// keeps code "0" exactly as given.
		BaseResp failed = UtilInterface.resultResp("{\"result\":[\"1\",\"系统错误\"]}");
		assertEquals(UtilInterface.EXCEPTION_CODE_SYSERROR, failed.code);
		assertFalse(failed.isSuc());
	}

	@Test
	public void malformedTextGivesNull() {
		// Covers an empty string, non-JSON text, a JSON array and an object without result; each
		// must give null.
		for (String text : new String[] { "", "not json", "[\"0\"]", "{\"info\":[]}" }) {
			assertNull(text, UtilResp.resultResp(text));
			assertNull(text, UtilInterface.resultResp(text));
			assertNull(text, UtilResp.checkVersionResp(text));
		}
	}

	@Test
	public void versionAnswersAreParsed() {
		// The info array is read in order as version name, summary, content and url; the fifth
		// element is not checked here.
		BaseResp found = UtilResp.checkVersionResp(
				"{\"result\":[\"E000\",\"成功\"],\"info\":[\"1.14\",\"摘要\",\"说明\",\"http://u/a.apk\",\"1\"]}");
		assertTrue(found.isSuc());
		AppVersion version = (AppVersion) found.data;
		assertEquals("1.14", version.versionName);
		assertEquals("摘要", version.showInfo);
		assertEquals("说明", version.content);
		assertEquals("http://u/a.apk", version.url);

		// A non-success code still parses, with its code kept and its data null.
		BaseResp unknown = UtilResp.checkVersionResp("{\"result\":[\"E001\",\"应用不存在\"]}");
		assertEquals("E001", unknown.code);
		assertFalse(unknown.isSuc());
		assertNull(unknown.data);
	}
}
