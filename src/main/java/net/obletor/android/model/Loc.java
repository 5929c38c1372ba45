/*
 * Keeps the last known longitude, latitude and a looked-up address in static fields, so the
 * singleton and any other Loc share one set of values. The first getInstance call stores the
 * Context, and the no-arg constructor reads a cached fix; if there is none, it registers a network
 * listener. Each coordinate pair goes through setLngLat, which sends a reverse-geocoding GET. Only
 * a successful reply replaces area, so until then, or on failure, toJSONObject reports the earlier
 * address.
 */
package net.obletor.android.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import net.obletor.android.http.HttpResponseListener;
import net.obletor.android.http.HttpUtil;
import net.obletor.android.http.StringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 地理位置
 *
 */
public class Loc {
	public static String longitude = "";
	public static String latitude = "";
	public static String area = "";
	
	private static Loc loc = null;
	public static Context context;
	
	public static Loc getInstance(Context _context){		
		// Overwritten on every call, so initLoc and getArea use the most recent Context; it must
		// be set before construction because initLoc does nothing while it is null.
		context = _context;
		if(loc == null)
			loc = new Loc();
		return loc;
	}
	
	public JSONObject toJSONObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.putOpt("longitude", longitude);
			obj.putOpt("latitude", latitude);
			obj.putOpt("area", area);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Sets the shared values directly; unlike the no-arg constructor it neither reads a location
	 * nor requests an address.
	 */
	public Loc(String _longitude, String _latitude, String _area) {
		super();
		longitude = _longitude;
		latitude = _latitude;
		area = _area;
	}

	public Loc() {
		super();
		longitude = "";
		latitude = "";
		area = "";
		initLoc();
	}
	
	
	
	public void setLngLat(String _longitude, String _latitude){
		longitude = _longitude;
		latitude = _latitude;		

		getArea(this,longitude,latitude);
	}
	
	public void getArea(final Loc loc, String longitude, String latitude){
		// Latitude comes first in the query, e.g. longitude 116.4 and latitude 39.9 give
		// location=39.9,116.4.
		String url = "http://api.map.baidu.com/geocoder?output=json&location="+latitude+","+longitude;
		HttpResponseListener httpResponseListener = new StringHttpResponseListener() 
		{
				@Override
				public void onStart() {
				}
				
				@Override
				public void onFinish() {
				}
				
				@Override
				public void onSuccess(int statusCode, String content) 
				{
					Log.i("loc", "suc:"+statusCode+"\n"+content);
					try
					{
						JSONTokener jsonParser = new JSONTokener(content); 
						JSONObject jsonRoot = (JSONObject) jsonParser.nextValue();
						// Only status OK updates area. Any other status, a parse error, or a
						// missing result object (which throws inside the catch) leaves the
						// previous address.
						if("OK".equals(jsonRoot.optString("status")))
						{
							JSONObject results = jsonRoot.optJSONObject("result"); // result对象  
							String place = results.optString("formatted_address");//详细地址
							// Writes the static field through the instance, so every Loc sees the
							// new address.
							loc.area = place;
						}
						
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
				
				
				@Override
				public void onFailure(int statusCode, String content,Throwable error) 
				{
				}
		};
		HttpUtil.getInstance(context).get(url, httpResponseListener);
	}
	
	void initLoc() {
		if(context!=null){
			//取得locationManager实例
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location;
			
			//GPS可用时取GPS的最后位置，否则取网络的最后位置
			if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			} else{
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			
			if(location!=null){
				latitude = location.getLatitude()+"";
				longitude = location.getLongitude()+"";		
								
				setLngLat(longitude,latitude);
			}else{
				LocationListener locationListener = new LocationListener() { 
					public void onStatusChanged(String provider, int status,
							Bundle extras) { 
					} 
					public void onProviderEnabled(String provider) { 
					} 
					public void onProviderDisabled(String provider) { 
					} 
					public void onLocationChanged(Location location) { 
						if (location != null) { 
							Log.e("Map", "Location changed : Lat: "
									+ location.getLatitude() + " Lng: "
									+ location.getLongitude());

							latitude = location.getLatitude()+"";
							longitude = location.getLongitude()+"";

							setLngLat(longitude,latitude);
							// 取得位置后不再监听
							locationManager.removeUpdates(this);
						} 
			
					} 
				};
				//参数二：更新数据的最小时间间隔。参数三：指定如果间隔大于多少米才更新数据
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);   
		        
				// The listener removes itself after the first update it receives, so only that
				// update runs setLngLat and sends a geocoding request.
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				// If this second cached read finds a fix, setLngLat runs now and again on the
				// listener's first update, so two geocoding requests can go out.
				if(location!=null){
					latitude = location.getLatitude()+"";
					longitude = location.getLongitude()+"";						
					setLngLat(longitude,latitude);
				}
			}
		}
	}

}
