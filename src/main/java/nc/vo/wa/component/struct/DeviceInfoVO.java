/*
 * Write-only holder of a device description: each setter stores one value, and the class declares
 * no getters.
 */
package nc.vo.wa.component.struct;

/**
 * The device's description sent with a login.
 */
public class DeviceInfoVO {
	private String appid;
	/**
	 * Kept as a double, unlike the string fields, so a version given as 1.10 is stored the same as
	 * 1.1.
	 */
	private double appVersion;
	private String carrier;
	private String deviceType;
	private String devlanguage;
	private String os;
	private String resolution;
	private String osversion;
	private String screensi;
	private String imie;
	private String type;
	private String wFAddress;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppVersion(double appVersion) {
		this.appVersion = appVersion;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setDevlanguage(String devlanguage) {
		this.devlanguage = devlanguage;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public void setScreensi(String screensi) {
		this.screensi = screensi;
	}

	public void setImie(String imie) {
		this.imie = imie;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWFAddress(String wFAddress) {
		this.wFAddress = wFAddress;
	}
}
