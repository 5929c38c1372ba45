package wa.android.common.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A service the user logged in to and the user's id there.
 */
public class ServiceInfo {
	public String servicecode;
	public String usrid;

	/**
	 * Reads a JSON array of {"servicecode", "usrid"}; text that is no such array (e.g. "" before
	 * any login) gives an empty list.
	 */
	public static List<ServiceInfo> fromJSONArray(String json) {
		List<ServiceInfo> infos = new ArrayList<ServiceInfo>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ServiceInfo info = new ServiceInfo();
				// optString gives "" for a missing key, so an incomplete entry stays in the list
				// with "".
				info.servicecode = object.optString("servicecode");
				info.usrid = object.optString("usrid");
				infos.add(info);
			}
		} catch (JSONException e) {
			// A bad element partway through also drops the entries already read: the result is all
			// or nothing.
			infos.clear();
		}
		return infos;
	}
}
