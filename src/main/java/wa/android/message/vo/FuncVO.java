/*
 * Describes one function menu entry (name, code, icon bytes, type strings and one level of
 * children) and manages the persisted menu lists. resFunList turns the server's funlist map into
 * entries through createFuncVO and stores them as the show list. It then resets the remove and
 * shortcut lists and records the list version for the current server address. saveFuncList and
 * getFuncList share a static in-memory cache keyed by list name and private files named after the
 * class plus that name, and both methods are synchronized on the class. When nothing is stored,
 * the show list falls back to a single settings entry with code M03.
 */
package wa.android.message.vo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wa.android.common.utils.Base64;
import wa.android.constants.CommonServers;
import wa.android.libs.dragablegrid.MenuItemVO;
import wa.android.message.R;

@SuppressLint("NewApi")
public class FuncVO extends MenuItemVO {
	private static final long serialVersionUID = 1L;
	private String name;
	private String code;
	/**
	 * Raw image bytes decoded from the Base64 text given to setIcon; null until setIcon is called.
	 */
	private byte[] icon;
	private String bnstype;
	private String wInid;
	private ArrayList<FuncVO> childList;
	private boolean isSon;
	private boolean removed;

	public boolean isSon() {
		return isSon;
	}

	public void setSon(boolean isSon) {
		this.isSon = isSon;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	private String badge;

	public String getName() {
		return name;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getBnstype() {
		return bnstype;
	}

	public void setBnstype(String bnstype) {
		// Null is stored as "", so getBnstype does not return null once this setter has run.
		if (bnstype == null) {
			this.bnstype = "";
		} else
			this.bnstype = bnstype;
	}

	public String getwInid() {
		return wInid;
	}

	public void setwInid(String wInid) {
		// Same null-to-"" rule as setBnstype.
		if (wInid == null) {
			this.wInid = "";
		} else
			this.wInid = wInid;
	}

	public void setIcon(String iconInBase64) {
		this.icon = Base64.decodeBase64(iconInBase64);
	}

	public ArrayList<FuncVO> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<FuncVO> childList) {
		this.childList = childList;
	}

	@Override
	public void setBlank(boolean isBlank) {
		super.setBlank(isBlank);
	}

	/**
	 * Returns null when no icon bytes are set; otherwise it decodes the whole byte array into a
	 * bitmap and wraps it with the context's resources.
	 */
	public Drawable getPic(Context context) {
		Drawable drawable = null;
		if (icon != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDensity = 480;
			opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
			opts.inScaled = true;
			Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
			drawable = new BitmapDrawable(context.getResources(), bitmap);
		}
		return drawable;

	}

	@Override
	public boolean isBlank() {
		return super.isBlank();
	}

	public static final String TYPE_SHOW_LIST = "show_list";
	public static final String TYPE_SHORTCUT_LIST = "shortcut_list";
	public static final String TYPE_REMOVE_LIST = "remove_list";
	public static final String SP_KEY_LISTCHANGED = "sp_key_listchanged";
	/**
	 * Holds the lists last passed to saveFuncList, keyed by the TYPE_*_LIST names. The entries are
	 * the callers' own list objects, so later changes to those lists show up here too.
	 */
	private static Map<String, ArrayList<FuncVO>> cache = new HashMap<String, ArrayList<FuncVO>>();
	private static final String SP_KEY_VERSION = "func_list_version";

	public static String getFuncVersion(Context context) {
		// The key joins the server address and func_list_version, so each server has its own
		// version; "" means none is stored.
		SharedPreferences sp = context.getSharedPreferences("VERSION", Context.MODE_PRIVATE);
		String serverAddress = CommonServers.getServerAddress(context);
		System.out.println(serverAddress);
		return sp.getString(serverAddress + SP_KEY_VERSION, "");
	}

	public static void saveFuncVersion(Context context, String version) {
		SharedPreferences sp = context.getSharedPreferences("VERSION", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Clearing first drops every stored version, so only the current server's version
		// survives. For example, after switching from server A to server B and saving, A reads ""
		// again.
		edit.clear();
		edit.putString(CommonServers.getServerAddress(context) + SP_KEY_VERSION, version);
		edit.apply();
	}

	public static void deleteFuncList(Context context) {
		context.getFilesDir();
		// Clearing the VERSION preferences makes getFuncVersion return "". The three lists are
		// then rewritten: the show list holds only the settings entry, and the remove and shortcut
		// lists are empty.
		SharedPreferences sp = context.getSharedPreferences("VERSION", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.apply();
		ArrayList<FuncVO> show_list = new ArrayList<FuncVO>();
		ArrayList<FuncVO> remove_list = new ArrayList<FuncVO>();
		ArrayList<FuncVO> shortcut_list = new ArrayList<FuncVO>();
		FuncVO funcVO = new FuncVO();
		funcVO.setName(context.getResources().getString(R.string.setting));
		funcVO.setCode("M03");
		show_list.add(funcVO);
		saveFuncList(show_list, TYPE_SHOW_LIST, context);
		saveFuncList(remove_list, TYPE_REMOVE_LIST, context);
		saveFuncList(shortcut_list, TYPE_SHORTCUT_LIST, context);
	}

	public static synchronized void saveFuncList(ArrayList<FuncVO> data, String name, Context context) {
		// The cache is updated before the write, so getFuncList returns this list even if writing
		// the file fails.
		cache.put(name, data);
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(FuncVO.class.getSimpleName() + name, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {

			}
		}

	}

	public static synchronized ArrayList<FuncVO> getFuncList(String name, Context context) {
		// A cache hit is returned directly. A list read from the file is not put into the cache,
		// so every miss rereads the file until saveFuncList is called for this name.
		ArrayList<FuncVO> list = cache.get(name);
		if (list != null) {
			return list;
		} else {
			FileInputStream fis = null;
			try {
				fis = context.openFileInput(FuncVO.class.getSimpleName() + name);
				ObjectInputStream ois = new ObjectInputStream(fis);
				return (ArrayList<FuncVO>) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				ArrayList<FuncVO> funList = new ArrayList<FuncVO>();
				if (name.equals(TYPE_SHOW_LIST)) {
					FuncVO funcVO = new FuncVO();
					funcVO.setName(context.getResources().getString(R.string.setting));
					funcVO.setCode("M03");
					funList.add(funcVO);
				}

				return funList;
			} finally {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void resFunList(Map<String, Map> data, Context context) {

		Map funRoot = data.get("funlist");
		ArrayList<FuncVO> funcVOList = new ArrayList<FuncVO>();
		List<Map<String, Object>> funcList = (List<Map<String, Object>>) funRoot.get("func");
		// A null func list means the server sent no functions. The stored lists are reset only
		// when no version is stored for this server; otherwise the existing lists are kept.
		if (funcList == null) {
			String version = FuncVO.getFuncVersion(context);
			if ("".equals(version)) {
				deleteFuncList(context);
			}
		} else {
			boolean addSet = true;
			// Only one level of nesting is read: each entry's own func list becomes its children,
			// and the children's func lists are ignored.
			for (Map<String, Object> func : funcList) {
				FuncVO funcVO = createFuncVO(func);
				if ("M03".equals(funcVO.code)) {
					addSet = false;
				}
				ArrayList<Map<String, Object>> childList = (ArrayList<Map<String, Object>>) func.get("func");
				if (childList != null) {
					ArrayList<FuncVO> funcVOchildList = new ArrayList<FuncVO>();
					for (Map<String, Object> funcChild : childList) {
						FuncVO funcVOchild = createFuncVO(funcChild);
						funcVOchildList.add(funcVOchild);
					}
					funcVO.setChildList(funcVOchildList);
				}
				funcVOList.add(funcVO);
			}
			// Adds a settings entry at the end when the server sent none; for example, codes A and
			// B give a show list of A, B, M03. Its name is the literal 设置, not the
			// R.string.setting resource used in the other fallbacks.
			if (addSet) {
				FuncVO funcVO = new FuncVO();
				funcVO.setName("设置");
				funcVO.setCode("M03");
				funcVOList.add(funcVO);
			}
			saveFuncList(funcVOList, TYPE_SHOW_LIST, context);
			// Receiving a new function list discards any removed and shortcut entries.
			ArrayList<FuncVO> remove_list = new ArrayList<FuncVO>();
			ArrayList<FuncVO> shortcut_list = new ArrayList<FuncVO>();
			saveFuncList(remove_list, TYPE_REMOVE_LIST, context);
			saveFuncList(shortcut_list, TYPE_SHORTCUT_LIST, context);

			// The version is saved last, after all three lists are written.
			FuncVO.saveFuncVersion(context, (String) funRoot.get("versionnum"));

		}

	}

	private static FuncVO createFuncVO(Map<String, Object> func) {
		FuncVO funcVO = new FuncVO();
		String name = (String) func.get("name");
		String code = (String) func.get("code");
		String bnstype = (String) func.get("bnstype");
		String wInid = (String) func.get("wInid");
		String icon = (String) func.get("icon");
		funcVO.setName(name);
		funcVO.setCode(code);
		funcVO.setwInid(wInid);
		funcVO.setBnstype(bnstype);
		// An empty icon string is not decoded, which leaves icon null so getPic returns null.
		if (!"".equals(icon))
			funcVO.setIcon(icon);
		return funcVO;
	}

}
