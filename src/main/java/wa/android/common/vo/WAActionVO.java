package wa.android.common.vo;

import java.util.Map;

/**
 * An action to put in a request with {@link VOProcessUtil#createRequestVO}.
 */
public class WAActionVO {
	private String actiontype;
	private String servicecode;
	/**
	 * May stay null: createAction then adds no parameters.
	 */
	private Map<String, String> params;

	public String getActiontype() {
		return actiontype;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
