package wa.android.common.network;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wa.android.common.network.login.LoginManager;

/**
 * Sends WA requests: JSON over HTTP POST, on the calling thread (stubs/wa.py describes it too).
 *
 * Request: {"session":"..." (once given),"components":[{"componentid":"WA00003",
 * "actions":[{"actiontype":"getMessageList","servicecode":"..." (only when set),
 * "params":{"id":"value","id2":["a","b"]}}]}]}
 * Answer: {"session":"..." (after a login),"components":[{"componentid":"WA00003",
 * "actions":[{"actiontype":"getMessageList","flag":0,"desc":"","results":[{"servicecode":"...",
 * "returnvalue":[{...}]}]}]}]}, each component's actions answered in the order asked. Values in
 * the answer's maps reach the caller as Strings, Maps and Lists.
 * The "session" an answer gives (a login's) goes with every later request.
 */
public class Network {

	/**
	 * Applies to both connecting and each read, so a stalled server fails after 30 s at each step.
	 */
	private static final int TIMEOUT = 30000;
	/** The name of the threads that send requests. */
	public static final String REQUEST_THREAD = "WA request";
	/**
	 * One instance per process, so the session is shared by every request.
	 */
	private static Network instance;
	/**
	 * Written on one request thread and read on the next one's, hence volatile.
	 */
	private volatile String session;
	private LoginManager loginManager;

	public static synchronized Network getInstance(Context context) {
		if (instance == null) {
			instance = new Network();
		}
		// The context of the last caller, whose saved connection the login manager reads.
		instance.loginManager = new LoginManager(context);
		return instance;
	}

	/** Where the login requests go. */
	public LoginManager getLoginManager() {
		return loginManager;
	}

	/**
	 * Sends the request on a thread of its own, without any UI, and tells its listener there:
	 * onRequested when every action was answered, else onRequestFailed with the id of the error
	 * text. Callers such as FetchPushData call it on the main thread, where no network I/O may run.
	 */
	public void requestSilence(final String url, final WARequestVO request) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				send(url, request);
			}
		}, REQUEST_THREAD).start();
	}

	/**
	 * Runs on the request thread. Each caught failure is mapped to a string id, and then the
	 * listener is told exactly once.
	 */
	private void send(String url, WARequestVO request) {
		int code;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(toJSON(request).toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// A 404 means the address answers but has no WA servlet at that path.
				code = status == HttpURLConnection.HTTP_NOT_FOUND ? R.string.notWaServerError : R.string.unknownError;
			} else {
				// The whole body is decoded as UTF-8 before parsing. A body that is not JSON, or
				// that leaves out an answer, gives notWaServerError.
				readAnswer(request, new JSONObject(new String(readAll(connection.getInputStream()), "UTF-8")));
				code = 0;
			}
		} catch (MalformedURLException e) {
			code = R.string.illegalServerAddressError;
		} catch (IllegalArgumentException e) {
			code = R.string.illegalServerAddressOrAugumentError;
		} catch (SocketTimeoutException e) {
			code = R.string.connectionTimeout;
		} catch (IOException e) {
			code = R.string.networkUnavailable;
		} catch (JSONException e) {
			code = R.string.notWaServerError;
		}
		if (code == 0) {
			request.listener.onRequested(request);
		} else {
			request.listener.onRequestFailed(code);
		}
	}

	private JSONObject toJSON(WARequestVO request) throws JSONException {
		JSONArray components = new JSONArray();
		for (WAReqComponentVO component : request.componentList) {
			JSONArray actions = new JSONArray();
			for (WAReqActionVO action : component.actionList) {
				JSONObject params = new JSONObject();
				for (Map.Entry<String, Object> par : action.getParams().entrySet()) {
					// List parameters become JSON arrays. Strings go as they are.
					params.put(par.getKey(), par.getValue() instanceof List ? new JSONArray((List<?>) par.getValue()) : par.getValue());
				}
				JSONObject actionJSON = new JSONObject().put("actiontype", action.getActiontype()).put("params", params);
				// Left out when null, so the action is meant for every service of the user.
				if (action.getServicecode() != null) {
					actionJSON.put("servicecode", action.getServicecode());
				}
				actions.put(actionJSON);
			}
			components.put(new JSONObject().put("componentid", component.componentId).put("actions", actions));
		}
		// org.json's put with a null value removes the key, so "session" is absent until an answer
		// has given one.
		return new JSONObject().put("session", session).put("components", components);
	}

	/** Gives each request action its answer; throws when the answer leaves one out. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void readAnswer(WARequestVO request, JSONObject answer) throws JSONException {
		// An answer without "session" keeps the one from before.
		session = answer.optString("session", session);
		Map<String, JSONArray> answered = new HashMap<String, JSONArray>();
		JSONArray components = answer.getJSONArray("components");
		for (int i = 0; i < components.length(); i++) {
			JSONObject component = components.getJSONObject(i);
			// If an answer repeats a component id, the last one's actions win.
			answered.put(component.getString("componentid"), component.getJSONArray("actions"));
		}
		for (WAReqComponentVO component : request.componentList) {
			JSONArray actions = answered.get(component.componentId);
			if (actions == null) {
				throw new JSONException("no answer for " + component.componentId);
			}
			// Actions are matched by position, not by actiontype. A shorter answer throws from
			// getJSONObject, and extra answered actions are ignored.
			for (int i = 0; i < component.actionList.size(); i++) {
				JSONObject action = actions.getJSONObject(i);
				WAResActionVO res = new WAResActionVO();
				res.flag = action.getInt("flag");
				res.desc = action.optString("desc", "");
				JSONArray results = action.optJSONArray("results");
				for (int j = 0; results != null && j < results.length(); j++) {
					JSONObject result = results.getJSONObject(j);
					WAResStructVO struct = new WAResStructVO();
					struct.servicecode = result.optString("servicecode");
					JSONArray returnValue = result.optJSONArray("returnvalue");
					// A missing returnvalue becomes an empty list, never null.
					struct.returnValue = (List<Map>) toJava(returnValue == null ? new JSONArray() : returnValue);
					res.responseList.add(struct);
				}
				component.actionList.get(i).resActionVO = res;
			}
		}
	}

	private Object toJava(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, toJava(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		}
		// Numbers and booleans become text, e.g. 12 becomes "12". JSON null becomes null.
		return value == JSONObject.NULL ? null : String.valueOf(value);
	}

	private byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Each read blocks until it gets at least one byte, or -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
