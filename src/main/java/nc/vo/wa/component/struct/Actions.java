/*
 * Holds an ordered, mutable list of Action; callers add to the returned list directly.
 */
package nc.vo.wa.component.struct;

import java.util.ArrayList;
import java.util.List;

public class Actions {
	private List<Action> actions = new ArrayList<Action>();

	public List<Action> getActions() {
		return actions;
	}
}
