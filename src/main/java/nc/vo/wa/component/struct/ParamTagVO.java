/*
 * An immutable id and value pair, both set once in the constructor.
 */
package nc.vo.wa.component.struct;

public class ParamTagVO {
	private String id;
	private String value;

	public ParamTagVO(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
