package nc.vo.wa.component.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * An answered action's result: flag (0 = ok), desc and one entry per service.
 */
public class ResResultVO {
	/**
	 * Stays 0, which counts as ok, until setFlag is called.
	 */
	private int flag;
	private String desc;
	private List<ServiceCodeRes> servicecodesres = new ArrayList<ServiceCodeRes>();

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<ServiceCodeRes> getServicecodesres() {
		return servicecodesres;
	}
}
