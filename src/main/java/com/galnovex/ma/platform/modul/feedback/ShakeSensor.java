/*
 * Turns a strong shake of the device into a screenshot that is handed to the feedback flow.
 * onResume registers an accelerometer listener only when Ma.readShake(context) is true, and
 * onPause removes it, so the owner must forward both lifecycle calls. When any axis passes the
 * threshold, the listener unregisters itself, vibrates and posts SENSOR_SHAKE to handler.
 * handleMessage then captures the screen, writes it as a JPEG under a timestamped path and passes
 * that path to MaFeedbackAgent.openFeedbackSaveActivity. After one shake nothing more is detected
 * until the next onResume.
 */
package com.galnovex.ma.platform.modul.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import net.obletor.android.common.UtilFile;
import net.obletor.android.common.UtilImage;

/**
 * 摇一摇截屏并打开反馈页面
 *
 */
class ShakeSensor {
	private final String TAG = "shake";
	private Vibrator vibrator;
    private SensorManager sensorManager;
    Context context;
    /**
     * Message.what value that links the listener to handler; the switch in handleMessage ignores
     * any other value.
     */
    private final int SENSOR_SHAKE = 10;
    public ShakeSensor(Context context) {
        this.context = context;
        // 获取传感器管理服务
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //震动服务
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    /**
     * 传感器开关
     */
    public void onResume() {
    	boolean isOpen = Ma.readShake(context);
       // 注册监听器
    	if(isOpen){  
	        if (sensorManager != null) {
	        	Sensor aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	            // 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
	            sensorManager.registerListener(sensorEventListener, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
	        }
    	}
    }
    
    public void onPause() {
        // 取消监听器
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }
    /**
     * Created without a Looper argument, so it binds to the thread that constructs ShakeSensor;
     * that thread needs a Looper, and handleMessage runs there.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case SENSOR_SHAKE:
					// Appending the current time in milliseconds gives each screenshot its own
					// file name.
					String path = MaFeedbackAgent.FILE_CACHE_SCREENSHOT + System.currentTimeMillis();
					// context must be an Activity; any other Context makes this cast throw.
					Bitmap bm = Ma.screenShot((Activity)context);
					UtilFile.writeByteArrayToSD(path, UtilImage.bitmap2Bytes(bm, Bitmap.CompressFormat.JPEG, true), true);
					MaFeedbackAgent.openFeedbackSaveActivity(context,path);
					Log.i(TAG, "检测到摇晃，执行操作！");
					break;
			}
		}
    };
	/**
     * 重力感应监听器
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
	public void onAccuracyChanged(Sensor sensor, int accuracy) {} // 精度改变时会调用
	public void onSensorChanged(SensorEvent event) { // 当传感器的值改变的时候回调该方法
		// readShake is checked again on each event, so turning the setting off stops handling even
		// while the listener is still registered.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && Ma.readShake(context)) {
		    float[] values = event.values;
		    float x = values[0]; // x轴方向的重力加速度，向右为正
		    float y = values[1]; // y轴方向的重力加速度，向前为正
		    float z = values[2]; // z轴方向的重力加速度，向上为正
		    Log.i(TAG, "x轴方向的重力加速度" + x +  "；y轴方向的重力加速度" + y +  "；z轴方向的重力加速度" + z);
		    // 任一方向的加速度超过该值即视为摇晃
			 int medumValue = 14;
		    if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
		    	// 一次摇晃只处理一次：停止监听，页面再次onResume时重新注册
		    	sensorManager.unregisterListener(this);
		    	// Vibrates for 500 ms as feedback that the shake was caught.
		    	vibrator.vibrate(500);
		        Message msg = new Message();
                msg.what = SENSOR_SHAKE;
		    	if(handler != null){
		    		handler.sendMessage(msg);
		    	}
		    } 
		} 
    }};
}
