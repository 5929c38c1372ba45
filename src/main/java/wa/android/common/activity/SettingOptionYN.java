/*
 * Builds a row holding the entry's text and a switch drawable, and keeps that drawable's view so
 * save can redraw it after each change. checkState is read once in the constructor. onClick flips
 * it, then save writes it, updates the drawable and notifies the listener. Subclasses may override
 * onClick to change the flipping and still call save.
 */
package wa.android.common.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import wa.android.app.message.R;
import wa.android.common.utils.PreferencesUtil;

/**
 * Yes/no settings entry kept in the preference prefKey as "true" or "false"; nothing saved counts
 * as yes. A tap flips it, saves it and tells the listener.
 */
public class SettingOptionYN extends SettingOptionView implements View.OnClickListener {

	private static final long serialVersionUID = -1876470337250381525L;

	public interface SettingOptionYNListener {
		void onSettingOptionChanged(boolean checked);
	}

	protected String prefKey;
	protected boolean checkState;
	/**
	 * Transient, so after deserialization checkbox stays null until getView runs again, and save
	 * skips the redraw until then.
	 */
	protected transient View checkbox;
	/**
	 * Protected so that subclasses can swap in their own on and off drawables.
	 */
	protected int backGroundY = R.drawable.cell_ic_switchon;
	protected int backGroundN = R.drawable.cell_ic_switchoff;
	/**
	 * Transient as well, so a deserialized entry has no listener until one is set again.
	 */
	private transient SettingOptionYNListener listener;

	public SettingOptionYN(Context context, String prefKey) {
		this.prefKey = prefKey;
		// Only the exact text "false" means off; a missing value or any other text gives true.
		checkState = !"false".equals(PreferencesUtil.readPreference(context, prefKey));
	}

	public void setSettingOptionYNListener(SettingOptionYNListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(Context context) {
		// Inflated without a parent, so each call makes a new view, and checkbox then points at
		// the newest one.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_setting_option_yn, null);
		((TextView) view.findViewById(R.id.setting_option_yn_text)).setText(getDes());
		checkbox = view.findViewById(R.id.setting_option_yn_checkbox);
		checkbox.setBackgroundResource(checkState ? backGroundY : backGroundN);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		checkState = !checkState;
		save(view.getContext());
	}

	/**
	 * Saves the current state, shows it and tells the listener.
	 */
	protected void save(Context context) {
		// The state is stored as the text "true" or "false", which the constructor reads back.
		PreferencesUtil.writePreference(context, prefKey, String.valueOf(checkState));
		if (checkbox != null) {
			checkbox.setBackgroundResource(checkState ? backGroundY : backGroundN);
		}
		if (listener != null) {
			listener.onSettingOptionChanged(checkState);
		}
	}
}
