/*
 * Gives user feedback through Android UI services: toasts, alert dialogs with up to three optional
 * buttons, and status-bar notifications addressed by an integer id. The dialog helpers fill an
 * AlertDialog.Builder, add only the buttons whose labels are non-empty, and show the dialog at
 * once. Notifications posted by showNotification or showProgressNotification are removed later by
 * cancel with the same id, or all at once by cancelAll.
 */
package net.obletor.android.common;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 控件界面的显示
 */
public class AppShow {
	public static final int DialogTypeInfo = 0;
	/**
	 * time is passed straight to Toast.makeText as the duration, and the toast is centered with
	 * zero offsets.
	 */
	public static void showToast(Context con,String msg,int time){
		Toast toast =Toast.makeText(con,msg, time);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
	/**
	 * Same as above, but with caller-chosen gravity, still with zero x and y offsets.
	 */
	public static void showToast(Context con, String msg, int time, int gravity){
		Toast toast =Toast.makeText(con,msg, time);
		toast.setGravity(gravity,0,0);
		toast.show();
	}

	public static void showDialog(Context con,int icon,final String title,final String msg,final String btnPositive,final String btnNeutral,final String btnNegative,final int DialogType){
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		// An icon id of 0 or less means no icon.
		if(icon>0){
			builder.setIcon(icon);
		}
		builder.setTitle(title);
		builder.setMessage(msg);
		// A button appears only when its label is non-null and non-empty; its listener does
		// nothing, so a click only dismisses the dialog.
		if(btnPositive!=null && btnPositive.length()>0){
			builder.setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int which) {  
		        }  
		    }); 
		}
		if(btnNeutral!=null && !"".equals(btnNeutral)){
			builder.setNeutralButton(btnNeutral,new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int which) {  
		        	
		        }  
		    }); 
		}
		if(btnNegative!=null && !"".equals(btnNegative)){
			builder.setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {  
		        public void onClick(DialogInterface dialog, int which) {  
		           
		        }  
		    });  
		}
		builder.show();
	}
	public static void showDialog(Context con,int icon,final String title,final String msg,final String btnPositive,final String btnNeutral,final String btnNegative,DialogInterface.OnClickListener listenerPositive,DialogInterface.OnClickListener listenerNeutral,DialogInterface.OnClickListener listenerNegative){
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		if(icon>0){
			builder.setIcon(icon);
		}
		builder.setTitle(title);
		builder.setMessage(msg);
		if(btnPositive!=null && btnPositive.length()>0){
			// A null listener is allowed; the button then only dismisses the dialog.
			builder.setPositiveButton(btnPositive, listenerPositive);
		}
		if(btnNeutral!=null && !"".equals(btnNeutral)){
			builder.setNeutralButton(btnNeutral,listenerNeutral); 
		}
		if(btnNegative!=null && !"".equals(btnNegative)){
			builder.setNegativeButton(btnNegative, listenerNegative);  
		}
		builder.show();
	}
	public static void showNotification(Context c,int id,int icon,String msg,String title,String message,Class<?> cls){
		NotificationManager notiManager = (NotificationManager) c.getSystemService(c.NOTIFICATION_SERVICE);  
		// msg is the ticker text, and the timestamp is the moment of posting.
		Notification notification = new Notification(icon,msg,System.currentTimeMillis()); 
		// AUTO_CANCEL removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;  
		Intent intent = new Intent();  
        if(cls!=null){
        	intent.setClass(c.getApplicationContext(), cls);
        }
        intent.putExtra("hello","hello Dialog");  
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        // id also serves as the PendingIntent request code, so each id has its own PendingIntent,
        // and UPDATE_CURRENT refreshes its extras when the same id is posted again.
        PendingIntent pendingIntent = PendingIntent.getActivity(c, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
        notification.setLatestEventInfo(c, title,message , pendingIntent);  
        /*发送通知*/  
        notiManager.notify(id, notification);  
	}
	public static Notification showProgressNotification(Context c,int id,int icon,String msg,String title,String message,Class<?> cls){
		NotificationManager notiManager = (NotificationManager) c.getSystemService(c.NOTIFICATION_SERVICE); 
		@SuppressWarnings("deprecation")
		Notification notification = new Notification(icon,msg,System.currentTimeMillis());
		// NO_CLEAR keeps the notification through clear-all; only cancel(id) or cancelAll removes
		// it.
		notification.flags |= Notification.FLAG_NO_CLEAR;  
		Intent intent = new Intent();  
        if(cls!=null){
        	intent.setClass(c.getApplicationContext(), cls);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        PendingIntent pendingIntent = PendingIntent.getActivity(c, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(c, title,message, pendingIntent);
		try {
        	// The event info is set before the first notify; if that notify throws, it is set
        	// again and the notification posted once more.
        	notiManager.notify(id, notification);  
		} catch (Exception e) {
        	e.printStackTrace();
			notification.setLatestEventInfo(c, title,message, pendingIntent);
        	notiManager.notify(id, notification);  
		}  
        /*发送通知*/  
        notiManager.notify(id, notification);  
		// The caller can change the returned Notification and notify again with the same id to
		// replace the shown one; the repeated notify above likewise replaces the notification
		// rather than adding a second.
		return notification;
	}
	public static void cancel(Context c,int id){
		NotificationManager notiManager = (NotificationManager) c.getSystemService(c.NOTIFICATION_SERVICE); 
		// Cancelling an id that is not shown has no effect.
		notiManager.cancel(id);
	}
	public static void cancelAll(Context c){
		NotificationManager notiManager = (NotificationManager) c.getSystemService(c.NOTIFICATION_SERVICE); 
		// Removes every notification this app has posted, not only those posted by this class.
		notiManager.cancelAll();
	}
	
	/**
	 * Unlike the other helpers, this is an instance method and needs an AppShow object; isCancel
	 * controls both the back key and taps outside the dialog.
	 */
	public void showDialog(Context c,String title,String msg,String mOkText,boolean isCancel,DialogInterface.OnClickListener mOkOnClickListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(c);  
	    builder.setMessage(msg);  
	    builder.setTitle(title);  
	    builder.setPositiveButton(mOkText, mOkOnClickListener);    
	    // The dialog is created first because the cancel settings below apply to the AlertDialog,
	    // not to the builder.
	    AlertDialog mAlertDialog = builder.create();  
	    mAlertDialog.setCancelable(isCancel);  
	    mAlertDialog.setCanceledOnTouchOutside(isCancel);
	    mAlertDialog.show();
	}
}
