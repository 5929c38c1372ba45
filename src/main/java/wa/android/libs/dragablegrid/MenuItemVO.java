package wa.android.libs.dragablegrid;

import java.io.Serializable;

/**
 * An item of the draggable menu grid; a blank item keeps its place in the grid and shows nothing.
 */
public class MenuItemVO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized items readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;
	private boolean isBlank;

	public boolean isBlank() {
		return isBlank;
	}

	public void setBlank(boolean isBlank) {
		this.isBlank = isBlank;
	}
}
