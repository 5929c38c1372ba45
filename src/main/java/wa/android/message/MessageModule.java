/*
 * Message-module hooks that run around login. appendRequestVO adds three WA00003 actions (button
 * list, message list, function list) to the login request, and getAppendRequestVO builds a
 * matching component structure from parameter maps. After a successful login, proVO joins that
 * structure with the login request's actions into a VOHttpResponse stored as an app-wide global.
 * Push or poll delivery is then set up, the matching settings option installed, and one push fetch
 * started. Whether XMPP push or polling is used depends on whether PreLoginManager.xmppport holds
 * a non-empty value.
 */
package wa.android.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import wa.android.common.AppConfig;
import wa.android.common.Module;
import wa.android.common.activity.SettingOption;
import wa.android.common.network.ServiceInfo;
import wa.android.common.network.VOHttpResponse;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WAReqComponentVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.login.SavedLoginConfig;
import wa.android.common.network.prelogin.PreLoginManager;
import wa.android.common.utils.PreferencesUtil;
import wa.android.common.vo.VOProcessUtil;
import wa.android.common.vo.adapter.VOAdapter;
import wa.android.libs.poll.PollServiceSettingOption;
import wa.android.libs.poll.WAPollConfigUtil;
import wa.android.libs.push.PushManager;
import wa.android.libs.push.PushUtil;

public class MessageModule extends Module{

	public MessageModule( String name, Class mainClazz ) {
		super( name, mainClazz );
	}

	@Override
	public boolean isManiModule( String waversion ) {
		return true;
	}

	@SuppressLint( "SimpleDateFormat" )
	@Override
	public void appendRequestVO( WARequestVO request ) {
		WAReqActionVO action1 = WAReqActionVO.createCommonActionVO("getMessageButtonList");
		WAReqActionVO action2 = WAReqActionVO.createCommonActionVO("getMessageList");
		WAReqActionVO action3 = WAReqActionVO.createCommonActionVO("getFunList");
		
		action1.addPar("groupid", "");
		action1.addPar("usrid", "");
		action1.addPar("statusType", "0");
		
		action2.addPar("groupid", "");
		action2.addPar("usrid", "");
		action2.addPar("type", "prealert,pareport");
		action2.addPar("priority","0");
		action2.addPar("statuscode","");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The date is the device's current local date in yyyy-MM-dd form, taken when the request
		// is built.
		action2.addPar("date",sdf.format( System.currentTimeMillis() ));
		action2.addPar("start", "1");
		action2.addPar("count", "25");
		
		action3.addPar("orgid", "");
		action3.addPar("versionnum", "");
		action3.addPar("mobiletype", "Android");
		action3.addPar("size","3");

		
		// All three actions go under the same component id in this order; proVO later pairs
		// request actions with getAppendRequestVO's actions by position, not by name.
		request.addWAActionVO( "WA00003", action1 );
		request.addWAActionVO( "WA00003", action2 );
		request.addWAActionVO( "WA00003", action3 );

	}

	public void onLoginSuccessfully( WARequestVO actionVO, Context ctx ) {
		WAComponentInstancesVO appendRequestVO = getAppendRequestVO();
		// The component structure is filled from the actions of the login request passed in,
		// through VOAdapter inside proVO.
		VOHttpResponse proVO = proVO(actionVO, appendRequestVO );
		//将登陆返回的Response对象放在Global中
		App application = (App) ctx.getApplicationContext();
		application.addGlobalVariable("after_login_voHttpResponse", proVO);
		//执行super方法
		super.onLoginSuccessfully( actionVO, ctx );
		//注册消息推送服务!!
		registPushService(ctx);
		// registPushOption casts ctx to Activity, so this handler must be given an Activity
		// context.
		registPushOption(ctx);
		//重启轮询获取消息
		new FetchPushData(ctx).request();
	}
	
	@SuppressLint( "SimpleDateFormat" )
	public WAComponentInstancesVO getAppendRequestVO(){
		Map<String, Map< String, String>> actionsMap = new HashMap<String, Map< String, String>>();  
		
		Map < String, String > params = new HashMap< String, String>();
		params.put("groupid", "");
		params.put("usrid", "");
		params.put("statusType", "0");
		actionsMap.put("getMessageButtonList", params);
		
		Map < String, String > params1 = new HashMap< String, String>();
		params1.put("groupid", "");
		params1.put("usrid", "");
		params1.put("type", "prealert,pareport");	
		params1.put("priority","0");
		params1.put("statuscode","");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		params1.put("date",sdf.format( System.currentTimeMillis() ));
		params1.put("start", "1");
		params1.put("count", "25");
		params1.put("orgid", "");
		params1.put("versionnum", "");
		params1.put("mobiletype", "Android");
		params1.put("size","3");
		actionsMap.put("getFunList", params1);    
		
		// getMessageList and getFunList share the same params1 map instance, so a change to one
		// action's parameters is seen by both.
		actionsMap.put("getMessageList", params1);    
		return VOProcessUtil.createRequestVO( "WA00003", actionsMap );
	}
	
	private VOHttpResponse proVO(WARequestVO voRequest,WAComponentInstancesVO mWAComponentInstancesVO) {
		List<WAComponentInstanceVO> listWacomponent = mWAComponentInstancesVO.getWaci();
		Iterator<WAComponentInstanceVO> iter = listWacomponent.iterator();
		while(iter.hasNext()){
			WAComponentInstanceVO wacomponent = iter.next();
			WAReqComponentVO waReqComponent = voRequest.getReqComponentVO(wacomponent.getComponentid());
			Iterator<WAReqActionVO> iterActionList = waReqComponent.actionList.iterator();
			List<Action> actionList = wacomponent.getActions().getActions();
			// The k-th action of the instance is paired with the k-th request action of the
			// component with the same id and takes that request action's type.
			for (Iterator iterator = actionList.iterator(); iterator.hasNext();) {
				Action actionTemp =(Action) iterator.next();
				WAReqActionVO waReqAction = null;
				if (iterActionList.hasNext()) {
					waReqAction = iterActionList.next();
					waReqAction.getActiontype().equals(actionTemp.getActiontype());
				}
				actionTemp.setActiontype(waReqAction.getActiontype());
				VOAdapter.voAdaper(actionTemp, waReqAction);
			}
		}

		return new VOHttpResponse(mWAComponentInstancesVO, null, null, 200);
	}
	
	private void registPushService(Context context){
		
		SavedLoginConfig config = SavedLoginConfig.getInstance(context);
		// An absent or empty XMPP port selects polling in the else branch instead of XMPP push.
		if(PreLoginManager.xmppport!=null&&PreLoginManager.xmppport.length()>0){
			String ip = null;
			// The XMPP host from pre-login wins; the saved login IP is the fallback.
			if(PreLoginManager.xmppip!=null&&PreLoginManager.xmppip.length()>0){
				ip = PreLoginManager.xmppip;
			Log.e("AAAA", ip);
			}else{
				ip=config.getIp();	
			}
			
			// The port string must be a decimal integer, since parseInt throws
			// NumberFormatException otherwise.
			int port = Integer.parseInt(PreLoginManager.xmppport);
			Log.e("AAAA", ip);
			Log.e("AAAA", port+"");
			String sessionData = config.getLoginSession4Poll();
			List<ServiceInfo> serviceInfos = ServiceInfo.fromJSONArray(sessionData);
			ArrayList<String> serviceCodesList = new ArrayList<String>();
			ArrayList<String> userIdList = new ArrayList<String>();
			for (ServiceInfo serviceInfo:serviceInfos) {
				serviceCodesList.add(serviceInfo.servicecode);
				userIdList.add(serviceInfo.usrid);
			}
			String packageName = context.getPackageName();
			//Notification图标
			String iconString = "";

			// A pushstate of "0" means the user turned push off in the settings option, so
			// registration is skipped; any other value is overwritten with "1" and the app
			// registers with the XMPP host and port.
			if(PushUtil.readPreference(context,"pushstate").equals("0"))
            {
				return ;
            }else{	
            	PushUtil.writePreference(context,"pushstate", "1");
				PushManager.getInstance().registerApp(context,userIdList,readPreference(context,  "USER_NAME"),  serviceCodesList,  "SSMESG120428A",  ip,  port,  packageName,  "wa.android.message.activity.PushActivity", iconString,"wa.android.message.MessageNewNotificationProcesser");
            }
		}else{
			// Polling is turned on when the stored flag is empty (never set) or "true"; any other
			// value leaves the poll service as it is.
			String pushConfig = PreferencesUtil.readPreference(context,AppConfig.getAppId() + "PollConfig");
			if (pushConfig.equals("")||pushConfig.equals("true")) {
				WAPollConfigUtil.setServiceRunning(context, true);
			}
		}
	}
	private void registPushOption(Context context) {
		App app =  (App)((Activity)context).getApplication();
		// Push and poll options are first removed by class-name match so repeated logins add no
		// duplicates; then one of the two is added, using the same xmppport test as
		// registPushService.
		Iterator <SettingOption> list=app.getConfig().getSetOptions().iterator();
		while ( list.hasNext() ) {
			SettingOption temp =list.next();
			if( temp.getClass().getSimpleName().contains( "PushServiceSettingOption" ) || temp.getClass().getSimpleName().contains( "PollServiceSettingOption" ) ) {
				list.remove();
			}
		}
		PushServiceSettingOption pushOption = new PushServiceSettingOption(context,"SSMESG120428A");
		PollServiceSettingOption psOption= new PollServiceSettingOption(context,"SSMESG120428A");
		if(PreLoginManager.xmppport!=null&&PreLoginManager.xmppport.length()>0){
			app.getConfig().getSetOptions().add(pushOption);
		}else{
			app.getConfig().getSetOptions().add(psOption);
		}
	}
	public static String readPreference(Context context,String fieldName) {
		return PreferencesUtil.readPreference( context, fieldName );
	}
}
