package nc.vo.wa.component.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * The components of one WA request, each with its actions; after the answer the actions also
 * hold their results.
 */
public class WAComponentInstancesVO {
	/**
	 * Returned live. Components are added to this list in order.
	 */
	private List<WAComponentInstanceVO> waci = new ArrayList<WAComponentInstanceVO>();

	public List<WAComponentInstanceVO> getWaci() {
		return waci;
	}
}
