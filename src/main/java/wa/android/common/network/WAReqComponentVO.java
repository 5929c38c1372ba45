package wa.android.common.network;

import java.util.ArrayList;
import java.util.List;

/**
 * One component of a request. Its actions are answered by their position in actionList.
 */
public class WAReqComponentVO {
	public String componentId;
	public List<WAReqActionVO> actionList = new ArrayList<WAReqActionVO>();

	public WAReqComponentVO(String componentId) {
		this.componentId = componentId;
	}
}
