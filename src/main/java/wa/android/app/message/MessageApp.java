/*
 * Sets up the message board app. loadModules registers a single message module that opens
 * MessageGroupActivity. initConfig copies that module, the images, a connection-settings entry and
 * the version into the inherited config, and it reads fields that loadModules sets, so it depends
 * on loadModules running first. When a notification is opened, its mnc extra is parsed as JSON and
 * the message id is passed on to MessageDetailActivity.
 */
package wa.android.app.message;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wa.android.common.App;
import wa.android.common.activity.BaseActivity;
import wa.android.common.activity.SetConnectionActivity;
import wa.android.common.activity.SettingOption;
import wa.android.common.activity.SettingOptionNormal;
import wa.android.common.utils.JSONUtil;
import wa.android.message.MessageModule;
import wa.android.message.activity.MessageDetailActivity;
import wa.android.message.activity.MessageGroupActivity;

public class MessageApp extends App {

	public static String APPID = "SSMESG120428A";
	public static String MODULE_MESSAGE = "MODULE_MESSAGE";
	private wa.android.common.Module messageModule;
	private List<wa.android.common.Module> moduleList;

	@Override
	public void loadModules(List<wa.android.common.Module> moduleList) {
		messageModule = new MessageModule(MODULE_MESSAGE,
				MessageGroupActivity.class);
		messageModule.setTitle("消息看板");
		moduleList.add(messageModule);
		// Keeps the caller's list itself, so initConfig hands that same list to config.
		this.moduleList = moduleList;
	}

	@Override
	protected void initConfig() {
		config.setAppId(APPID);
		config.setMainModule(messageModule);// 默认模块
		config.setWelcomeResId(R.drawable.login_logo_messageboard);// 欢迎图片
		config.setIconResId(R.drawable.appicon);// App图标
		config.setAboutResId(R.drawable.login_logo_messageboard);// 关于图标
		config.setModulelist(moduleList);
		// 设置连接地址选项
		SettingOption setConnectionOption = new SettingOptionNormal();
		setConnectionOption.setDes(getResources().getString(
				R.string.setConnection));
		setConnectionOption.setTriggerClazz(SetConnectionActivity.class);
		setConnectionOption.setImageResID(R.drawable.set_ic_modifylink);
		config.getSetOptions().add(setConnectionOption);

		// The two writes below go into the inherited appVersion array and set its first two
		// entries to 1 and 13.
		super.setAppVersion(new int[] { 0, 1 });
		appVersion[0]=1;//标识版本号前半个数字
		appVersion[1]=13;//标识版本号后半个数字

	}

	
	@Override
	public void processNotification(BaseActivity context) {
		processNotificationd(context);
	}
	
	
	public void processNotificationd(Context context) {
	    
    /*
     * 处理通知消息打开这条通知时的行为
     */
    
    String mnc= intentServiceStart.getStringExtra("mnc");
    	
    // A missing or empty mnc extra means nothing is started.
    if(mnc!=null&&!mnc.equals("")){
    String servicecode = intentServiceStart.getStringExtra("servicecode");
    
    
	    try {
			JSONObject dataobject = new JSONObject(mnc);
			JSONUtil.getJSONString(dataobject, "mnctype");
			Intent i = new Intent();
			i.putExtra("msgId", JSONUtil.getJSONString(dataobject, "id"));
			i.putExtra("servicecode", servicecode);
			i.putExtra("statuskey", "");
        	i.putExtra("statuscode", "");
			// processNotificationd accepts any Context, and starting an activity from a context
			// that is not an activity requires a new task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(this, MessageDetailActivity.class);
			context.startActivity(i);
		} catch (JSONException e) {
			// Malformed mnc JSON is only printed, and no activity opens.
			e.printStackTrace();
		}
    }
	    
	}

}
