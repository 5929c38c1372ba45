package wa.android.common.vo;

import java.util.List;

import nc.vo.wa.component.struct.ServiceCodeRes;

/**
 * One answered action as {@link VOProcessUtil#parseVO} reads it back.
 */
public class ResponseActionVO {
	/**
	 * Keeps the values given to the constructor; the list is not copied.
	 */
	private int flag;
	private String desc;
	private List<ServiceCodeRes> serviceCodeList;

	public ResponseActionVO(int flag, String desc, List<ServiceCodeRes> serviceCodeList) {
		this.flag = flag;
		this.desc = desc;
		this.serviceCodeList = serviceCodeList;
	}

	public int getFlag() {
		return flag;
	}

	public String getDesc() {
		return desc;
	}

	public List<ServiceCodeRes> getServiceCodeList() {
		return serviceCodeList;
	}
}
