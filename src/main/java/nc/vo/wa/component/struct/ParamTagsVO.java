package nc.vo.wa.component.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * An action's parameters in order, and the service code it is meant for (null: every service
 * of the user).
 */
public class ParamTagsVO {
	private String servicecode;
	/**
	 * Returned live. Adding to this list is how parameters are set, in order.
	 */
	private List<ParamTagVO> paramlist = new ArrayList<ParamTagVO>();

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	public List<ParamTagVO> getParamlist() {
		return paramlist;
	}
}
