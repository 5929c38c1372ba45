package wa.android.common.network;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to the WA server: components in the order first used, each with its actions in
 * order, and the listener told of the answer.
 */
public class WARequestVO {
	/**
	 * Told on the request thread, not the main thread.
	 */
	public RequestListener listener;
	public List<WAReqComponentVO> componentList = new ArrayList<WAReqComponentVO>();

	public WARequestVO(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Actions with an id already present join that component, so ids stay unique in componentList
	 * and answers can be matched by id.
	 */
	public void addWAActionVO(String componentId, WAReqActionVO action) {
		WAReqComponentVO component = getReqComponentVO(componentId);
		if (component == null) {
			component = new WAReqComponentVO(componentId);
			componentList.add(component);
		}
		component.actionList.add(action);
	}

	/** The component with that id, or null when the request has none. */
	public WAReqComponentVO getReqComponentVO(String componentId) {
		for (WAReqComponentVO component : componentList) {
			if (component.componentId.equals(componentId)) {
				return component;
			}
		}
		return null;
	}

	/** The index-th action of the component, or null when the request has no such component. */
	public WAReqActionVO getReqActionVO(String componentId, int index) {
		WAReqComponentVO component = getReqComponentVO(componentId);
		// An index out of range throws IndexOutOfBoundsException rather than giving null.
		return component == null ? null : component.actionList.get(index);
	}
}
