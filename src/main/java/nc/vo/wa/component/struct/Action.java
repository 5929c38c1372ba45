package nc.vo.wa.component.struct;

/**
 * One action: its type and parameters, and once answered its result.
 */
public class Action {
	private String actiontype;
	/**
	 * Created empty and has no setter. Parameters are added through getParamstags().
	 */
	private ParamTagsVO paramstags = new ParamTagsVO();
	/** null until the action has been answered. */
	private ResResultVO resresulttags;

	public String getActiontype() {
		return actiontype;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	public ParamTagsVO getParamstags() {
		return paramstags;
	}

	public ResResultVO getResresulttags() {
		return resresulttags;
	}

	public void setResresulttags(ResResultVO resresulttags) {
		this.resresulttags = resresulttags;
	}
}
