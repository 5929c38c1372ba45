package nc.vo.wa.component.struct;

import java.util.List;
import java.util.Map;

/**
 * A service's data: the maps of its return value, nested maps and lists as they came.
 */
@SuppressWarnings("rawtypes")
public class ResDataVO {
	private List<Map> list;

	/**
	 * The list is kept by reference, not copied.
	 */
	public ResDataVO(List<Map> list) {
		this.list = list;
	}

	public List<Map> getList() {
		return list;
	}
}
