package wa.android.common.network;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One action of a request: its type, the service it is meant for (none: every service of the
 * user), its parameters (a string or a list of strings each) and, once answered, resActionVO.
 */
public class WAReqActionVO {
	private String actiontype;
	private String servicecode;
	/**
	 * Parameters keep the order they were added, which is the order written to JSON. Adding an id
	 * again replaces its value but keeps its first place.
	 */
	private Map<String, Object> params = new LinkedHashMap<String, Object>();
	/**
	 * Null until Network reads the answer into it.
	 */
	public WAResActionVO resActionVO;

	public WAReqActionVO(String actiontype) {
		this.actiontype = actiontype;
	}

	/** An action for every service of the user: no service code until one is set. */
	public static WAReqActionVO createCommonActionVO(String actiontype) {
		return new WAReqActionVO(actiontype);
	}

	public void addPar(String id, String value) {
		params.put(id, value);
	}

	public void addPar(String id, List<String> values) {
		params.put(id, values);
	}

	public String getActiontype() {
		return actiontype;
	}

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
