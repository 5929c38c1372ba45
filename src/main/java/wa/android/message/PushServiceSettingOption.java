/*
 * Settings toggle for XMPP push: each accepted tap flips the state, repaints the checkbox, saves
 * pushstate as "1" or "0" and registers or unregisters the app with the push server for the
 * logged-in user's services. The preference key handed to the superclass is the app id followed by
 * PollConfig.
 */
package wa.android.message;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import wa.android.common.activity.NewPushSettingOptionYN;
import wa.android.common.activity.SettingOptionYN;
import wa.android.common.network.ServiceInfo;
import wa.android.common.network.login.SavedLoginConfig;
import wa.android.common.network.prelogin.PreLoginManager;
import wa.android.libs.push.PushManager;
import wa.android.libs.push.PushUtil;

/*
 * 
 * sharePreference key值为: <appid> + PollConfig
 * */
public class PushServiceSettingOption extends NewPushSettingOptionYN {

	private static final long serialVersionUID = -4278188154206570434L;
	private Context context = null;
	public PushServiceSettingOption( Context ctx, final String appid) {
		super( ctx, appid  + "PollConfig" );
		context = ctx;
		this.setDes(context.getResources().getText( R.string.enable_poll_service).toString() );
		// The listener is empty; state changes are handled by this class's own
		// onSettingOptionChanged, called from onClick.
		this.setSettingOptionYNListener( new SettingOptionYN.SettingOptionYNListener() {

				@Override
				public void onSettingOptionChanged(boolean checked) {
					
				}
		
		} );
	}
	long startTime = 0L;
	@Override
	public void onClick(View view) {
		// Taps closer than 5 seconds apart are refused with a toast; startTime begins at 0, so the
		// first tap always passes, and after a tap at t, one at t+3s is refused and one at t+6s
		// accepted.
		if ((System.currentTimeMillis()-startTime) > 5*1000){			
			startTime = System.currentTimeMillis();
			checkState = !checkState;
		    super.onClick(view);
		    onSettingOptionChanged(checkState);
        }else{
        	Toast.makeText(context, "请5秒后再修改设置", Toast.LENGTH_SHORT).show();
        }
	}

	public void onSettingOptionChanged(boolean checked) {
		
		SavedLoginConfig config = SavedLoginConfig.getInstance(context);
        String ip = null;
		if(PreLoginManager.xmppip!=null&&PreLoginManager.xmppip.length()>0){
			ip = PreLoginManager.xmppip;
		}else{
			ip=config.getIp();
            	}
		//修改checkbox背景
		int backGroudDrawable=backGroundY;
		if( checked ) 
			backGroudDrawable=backGroundY;
		else
			backGroudDrawable=backGroundN;
		checkbox.setBackgroundResource( backGroudDrawable );
		//记录push状态
		String state = "0";
		if(checked){
			state="1";
		}
		// The same pushstate key is read by MessageModule.registPushService at the next login,
		// where "0" skips registration.
		PushUtil.writePreference(context,"pushstate", state);
		//读取登录的服务信息
		String sessionData = config.getLoginSession4Poll();
		List<ServiceInfo> serviceInfos = ServiceInfo.fromJSONArray(sessionData);
		ArrayList<String> serviceCodesList = new ArrayList<String>();
		ArrayList<String> userIdList = new ArrayList<String>();
		for (ServiceInfo serviceInfo:serviceInfos) {
			serviceCodesList.add(serviceInfo.servicecode);
			userIdList.add(serviceInfo.usrid);
		}
		
		if(checked){
				String packageName = context.getPackageName();
				String iconString = "";
				// Needs PreLoginManager.xmppport to be a decimal integer; MessageModule only
				// installs this option when that port is non-empty.
				PushManager.getInstance().registerApp(context,userIdList,config.getUserName(),  serviceCodesList,  "SSMESG120428A",  ip,  Integer.parseInt(PreLoginManager.xmppport),  packageName,  "wa.android.message.activity.PushActivity", iconString,"wa.android.message.MessageNewNotificationProcesser");

		//解绑
		}else{
			PushManager.getInstance().unRegisterApp(context,config.getUserId(),config.getUserName(),null, "SSMESG120428A");
		}
 		return;
	}
}
