package wa.android.common.network;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

/**
 * What a screen gets back from a request: the request's components, their actions answered.
 */
public class VOHttpResponse {
	private WAComponentInstancesVO mWAComponentInstancesVO;
	private String url;
	private String content;
	private int status;

	public VOHttpResponse(WAComponentInstancesVO mWAComponentInstancesVO, String url, String content, int status) {
		this.mWAComponentInstancesVO = mWAComponentInstancesVO;
		this.url = url;
		this.content = content;
		this.status = status;
	}

	/**
	 * Returns the object given to the constructor itself, so changes made through it show in this
	 * response too.
	 */
	public WAComponentInstancesVO getmWAComponentInstancesVO() {
		return mWAComponentInstancesVO;
	}
}
