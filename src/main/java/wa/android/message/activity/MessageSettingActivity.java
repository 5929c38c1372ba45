/*
 * Builds the message settings screen from two sources of options and rebuilds it each time the
 * screen resumes. onCreate creates a progress dialog and fills optionList with an About entry and
 * a logout entry, then inflates the layout. refresh first adds the options from the application
 * config and then the local ones into a single group. Options that supply their own view are added
 * as they are, and the rest become icon rows that open their trigger activity, with a confirmation
 * dialog shown first for the connection settings screen. The logout option is kept out of the
 * group and placed below it as a 44dp button. The progress methods show and hide the one shared
 * dialog.
 */
package wa.android.message.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galnovex.ma.platform.modul.feedback.MaFeedbackAgent;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.App;
import wa.android.common.activity.AboutActivity;
import wa.android.common.activity.LogoutActivity;
import wa.android.common.activity.SetConnectionActivity;
import wa.android.common.activity.SettingOption;
import wa.android.common.activity.SettingOptionNormal;
import wa.android.common.activity.SettingOptionView;
import wa.android.libs.groupview.WAGroupView;
import wa.android.libs.groupview.WAPanelView;
import wa.android.libs.groupview.WARow4ValueIcon;
import wa.android.message.R;

public class MessageSettingActivity extends BaseMessageActivity {
	public static final String BUNDLE_KEY_ABOUT_RES_ID = "BUNDLE_KEY_ABOUT_RES_ID";
	public static final String BUNDLE_KEY_OPTIONS = "BUNDLE_OPTIONS";
	private View backBtn;
	public static final String MODIFY_PWD = "modifyPwd";
	private ScrollView setView; 
	/**
	 * Filled once in initialData and only read by refresh, so repeated resumes never duplicate
	 * entries.
	 */
	private List<SettingOption> optionList = new ArrayList<SettingOption>();
	
	protected ProgressDialog progress=null;
	
	/**
	 * 负责界面第一次初始化
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		progress = new ProgressDialog(this);
		initialData();
		initialView();
	}
	
	/**
	 * set view's layout,set listener for views and so on
	 */
	private void initialView(){
		this.setContentView(R.layout.activity_setting);
		backBtn = this.findViewById(R.id.messagedetail_backBtn);
        //设置左上角点击事件
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MessageSettingActivity.this.finish();
            }
        });
        setView =(ScrollView)findViewById(R.id.setting_panel);
	}
	
	@Override
	protected void onResume() {
		// The screen is rebuilt on every resume, so any change to the configured options appears
		// after returning from another screen.
		refresh();
		super.onResume();
	}

	private void refresh(){ 
		
		// A ScrollView accepts only one direct child and throws IllegalStateException on a second,
		// so the old panel must go before a new one is added.
		setView.removeAllViews();

		// UI
		WAPanelView panel = new WAPanelView(this);
		WAGroupView group = new WAGroupView(this);
		View logout = null;
		
		// Configured options are added first, so they appear above the About row.
		loadSettingItems(panel, group);

		for (final SettingOption option : optionList) {
			// The logout option is itself a SettingOptionView, so it has to be caught before the
			// generic view branch below; otherwise it would land inside the group.
			if (option instanceof SettingOptionLogout) {
				logout = ((SettingOptionView) option).getView(this);
				continue;
			}

			if (option instanceof SettingOptionView) {
				View optionView = ((SettingOptionView) option).getView(this);
				optionView.setPadding(getPxByDp(8), getPxByDp(8), getPxByDp(8), getPxByDp(8));
				group.addRow(optionView);
			} else {
				WARow4ValueIcon row = new WARow4ValueIcon(this);
				row.setValue(option.getDes());
				row.setIcon(option.getImageResID());
				row.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The trigger class is read when the row is clicked, not when the row is
						// built.
						final Class<?> clazz = option.getTriggerClazz();
						if (clazz != null) {
							final Intent i = new Intent(getBaseContext(), clazz);							
							// Only the connection settings screen asks for confirmation; every
							// other class opens at once.
							if(clazz == SetConnectionActivity.class){
								AlertDialog.Builder builder = new AlertDialog.Builder(MessageSettingActivity.this);
								builder.setTitle(R.string.tip)
								.setMessage(R.string.isModifyConnection)
								.setNegativeButton(R.string.submit,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												startActivity(i);
											}
										})
								.setPositiveButton(R.string.cancel,null)
								.show();
							}else{
								startActivity(i);
							}
						}
					}
				});
				group.addRow(row);
			}
		}
		LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) group.getLayoutParams();
		glp.setMargins(getPxByDp(8), 0, getPxByDp(8), 0);
		panel.addGroup(group);
		// The logout button fills the width and is fixed at 44dp high, with 8dp margins on all
		// sides except the bottom; at density 2.0 that height is 88 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(getPxByDp(8), getPxByDp(8), getPxByDp(8), 0);
		lp.height=getPxByDp(44);
		// It is added after the group, so it sits below all the option rows.
		panel.addView(logout, lp);

		panel.setPadding(0, getPxByDp(6), 0, 0);
		setView.addView(panel);
	}

	/**
	 * Adds rows into group and returns the same panel it was given, unchanged.
	 */
	private WAPanelView loadSettingItems(WAPanelView panel, WAGroupView group) {
		// An empty config list adds no rows, leaving only the local options.
		if(((App)getApplicationContext()).getConfig().getSetOptions().size()>0)
		{
			for (final SettingOption option : ((App)getApplicationContext()).getConfig().getSetOptions()) {

				if (option instanceof SettingOptionView) {
					View view = ((SettingOptionView) option).getView(this);
					view.setPadding(getPxByDp(8), getPxByDp(8), getPxByDp(8), getPxByDp(8));
					final Class<?> clazz = option.getTriggerClazz();
					group.addRow(view);
				} else {
					WARow4ValueIcon row = new WARow4ValueIcon(this);
					row.setValue(option.getDes());
					row.setIcon(option.getImageResID());
					// Unlike refresh, the trigger class here is captured when the row is built.
					final Class<?> clazz = option.getTriggerClazz();
					row.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (clazz != null) {
								final Intent i = new Intent(getBaseContext(), clazz);
								if(clazz == SetConnectionActivity.class){
									AlertDialog.Builder builder = new AlertDialog.Builder(MessageSettingActivity.this);
									builder.setTitle(R.string.tip)
									.setMessage(R.string.isModifyConnection)
									.setNegativeButton(R.string.submit,
											new DialogInterface.OnClickListener() {
		
												@Override
												public void onClick(DialogInterface dialog, int which) {
													startActivity(i);
												}
											})
									.setPositiveButton(R.string.cancel,null)
									.show();
								}else{
									startActivity(i);
								}
							}
						}
					});
					group.addRow(row);
				}
			}
		}
		
		return panel;
	}
	/**
	 * 初始化数据，添加想要显示的功能
	 */
	private void initialData() {
		MaFeedbackAgent.setAppKey("SSMESG120428A");
		
		SettingOption aboutOption = new SettingOptionNormal();
		aboutOption.setDes(getString(R.string.about));
		aboutOption.setTriggerClazz(AboutActivity.class);
		aboutOption.setImageResID(R.drawable.set_ic_abt);
		optionList.add(aboutOption);
		
		
		// Collected here with the other options, but refresh renders it apart from them.
		SettingOption logoutOption = new SettingOptionLogout();
		logoutOption.setDes(getString(R.string.logoutCurrentLogin));
		logoutOption.setTriggerClazz(LogoutActivity.class);
		logoutOption.setImageResID(R.drawable.logout_icon);
		optionList.add(logoutOption); 
	}

	/**
	 * converts a dp value to pixels for the current screen density
	 * @param dp value of dp 
	 * @return value in pixels
	 */
	private final int getPxByDp(int dp) {
		// The result is truncated, not rounded: 8dp at density 1.5 gives exactly 12, while at
		// density 1.33 it gives 10.64, which becomes 10.
		return (int) (getResources().getDisplayMetrics().density * dp);
	}

	@Override
	public boolean isSystemActivity() {
		return true;
	}
	
	@Override
	public void showProgress() {
		progress.show();
		
	}
	@Override
	public void showProgress(String text) {
		progress.setMessage(text);
		progress.show();
		
	}
	@Override
	public void showProgress(int res) {
		// Resolves the string resource and delegates, so the message is set before the dialog is
		// shown.
		showProgress(getResources().getText(res).toString());
	}
	@Override
	public void hideProgress() {
		progress.dismiss();
	}
	
}
