package nc.vo.wa.component.struct;

/**
 * One component (e.g. WA00003) and its actions in order.
 */
public class WAComponentInstanceVO {
	private String componentid;
	/**
	 * Never null: it is created with the instance and has no setter.
	 */
	private Actions actions = new Actions();

	public String getComponentid() {
		return componentid;
	}

	public void setComponentid(String componentid) {
		this.componentid = componentid;
	}

	public Actions getActions() {
		return actions;
	}
}
