package wa.android.common.network;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to one action: flag 0 = ok, else desc says why; one entry per service.
 */
public class WAResActionVO {
	public int flag;
	/**
	 * "" when the answer had no desc. Null in a new instance.
	 */
	public String desc;
	/**
	 * Empty when the answer had no results.
	 */
	public List<WAResStructVO> responseList = new ArrayList<WAResStructVO>();
}
