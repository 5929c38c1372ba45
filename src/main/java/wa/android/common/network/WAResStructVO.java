package wa.android.common.network;

import java.util.List;
import java.util.Map;

/**
 * One service's part of an answer: its code and its return value, maps holding strings, maps
 * and lists.
 */
@SuppressWarnings("rawtypes")
public class WAResStructVO {
	public String servicecode;
	/**
	 * Never null once Network has read it. A missing returnvalue gives an empty list.
	 */
	public List<Map> returnValue;
}
