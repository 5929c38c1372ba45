/*
 * An immutable pair of a service code and its ResDataVO, both fixed by the constructor as passed,
 * null included.
 */
package nc.vo.wa.component.struct;

/**
 * One service's part of an answer.
 */
public class ServiceCodeRes {
	private String servicecode;
	private ResDataVO resdata;

	public ServiceCodeRes(String servicecode, ResDataVO resdata) {
		this.servicecode = servicecode;
		this.resdata = resdata;
	}

	public String getServicecode() {
		return servicecode;
	}

	public ResDataVO getResdata() {
		return resdata;
	}
}
