package wa.android.message.vo;

/**
 * A button of the bottom bar: its code ("message", "transaction", "contacts") and its name.
 */
public class GridBtn {
	private String code;
	private String name;

	public GridBtn(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
