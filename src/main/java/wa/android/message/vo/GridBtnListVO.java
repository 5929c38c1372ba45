/*
 * Wraps a list of GridBtn entries that starts empty; setGridlist replaces the list reference.
 */
package wa.android.message.vo;

import java.util.ArrayList;
import java.util.List;

public class GridBtnListVO { 
	private List<GridBtn> gridlist ;

	public GridBtnListVO() {
		super();
		this.gridlist = new ArrayList<GridBtn>();
	}

	public List<GridBtn> getGridlist() {
		return gridlist;
	}

	public void setGridlist(List<GridBtn> gridlist) {
		this.gridlist = gridlist;
	}

}
