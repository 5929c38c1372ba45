/*
 * Checks that Device, Net, Loc and App fill their fields from Robolectric shadows of system
 * services and package info. Device and Net read the telephony, connectivity and display state set
 * up just before getInstance. Both Loc tests start StubServer first, whose proxy settings route
 * HTTP to it, and the area is then awaited by polling the main looper. App reads meta-data
 * injected into the package info and compares version strings.
 */
package net.obletor.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.StubServer;

/** Device, Net, Loc and App fill their fields from the context; Loc asks the geocoder stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void deviceReadsItsFieldsFromTheActivity() {
		// The device id must be set before Device.getInstance reads it, and both device_key and
		// imei are expected to equal it.
		shadowOf(telephony()).setDeviceId("860000000000001");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Device device = Device.getInstance(activity);
		assertEquals("860000000000001", device.device_key);
		assertEquals(device.device_key, device.imei);
		assertEquals(Build.BRAND + " " + Build.MODEL, device.model);
		assertTrue(device.resolution.matches("\\d+x\\d+"));
		assertEquals("Android", device.sys_plat);
		assertEquals(Build.VERSION.RELEASE, device.sys_version);
		// Only the suffix is pinned; the text before the space is not fixed by this test.
		assertTrue(device.language.endsWith(" en"));
	}

	@Test
	public void netTellsNetworkTypeAndCarrier() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network of type EDGE is expected to map to "2G".
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true,
				NetworkInfo.State.CONNECTED));
		// The carrier name asserted below is looked up from this subscriber id.
		shadowOf(telephony()).setSubscriberId("460011234567890");
		Net net = Net.getInstance(context);
		assertEquals("2G", net.network);
		assertEquals("中国联通", net.telecom);
		assertTrue(Net.isAvailable(context));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(telephony()).setSubscriberId("310260000000000");
		// net still refers to the object from the first call. After this refill with an unmapped
		// subscriber id, its telecom is expected to read null.
		assertEquals("WIFI", Net.getInstance(context).network);
		assertEquals(null, net.telecom);
		// With no active network, getNetwork gives an empty string rather than null, and
		// isAvailable gives false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("", Net.getNetwork(context));
		assertFalse(Net.isAvailable(context));
	}

	@Test
	public void locTakesTheLastFixAndItsAreaFromTheGeocoder() throws Exception {
		StubServer.start();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.6);
		fix.setLongitude(114.1);
		// The enabled GPS provider has a last known fix, so Loc takes its coordinates at once.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Loc.getInstance(context);
		// The coordinates are kept as strings produced from the doubles, so 22.6 reads "22.6".
		assertEquals("22.6", Loc.latitude);
		assertEquals("114.1", Loc.longitude);
		// The area arrives after an HTTP answer is posted to the main looper, so the loop polls up
		// to 250 times 20 ms, about 5 s.
		for (int i = 0; i < 250 && Loc.area.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("广东省深圳市福田区福华三路", Loc.area);
	}

	@Test
	public void locListensOnlyUntilTheFirstFixWhenNoneIsKnown() throws Exception {
		StubServer.start();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// With GPS disabled there is no last fix. Loc.context is set by hand because the
		// constructor is called directly, bypassing getInstance.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Loc.context = context;
		new Loc();
		// Exactly one update listener is registered while waiting for the first fix.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.6);
		fix.setLongitude(114.1);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("22.6", Loc.latitude);
		// After the first fix is delivered and the looper is idled, the listener is expected to be
		// removed.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void appReadsVersionMetaDataAndComparesVersions() throws Exception {
		Bundle meta = new Bundle();
		meta.putString("GALNOVEX_APPKEY", "key-1");
		// Injects the meta-data bundle straight into the package info that App reads.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData = meta;
		assertEquals("key-1", App.getMetaDataValue(context, "GALNOVEX_APPKEY"));
		// A missing key gives an empty string, not null.
		assertEquals("", App.getMetaDataValue(context, "MISSING"));

		App app = App.getInstance(context, "key-1", "memo");
		assertEquals("key-1", app.app_key);
		assertEquals("1.13", app.app_version);
		assertEquals("memo", app.app_memo);

		assertTrue(App.isNeedUpdate(context, "1.14"));
		assertFalse(App.isNeedUpdate(context, "1.13"));
		// "1.9" is not newer than "1.13", so the comparison cannot be decimal, where 1.9 > 1.13.
		// Compared part by part, 9 < 13. A non-numeric version such as "new" also gives false.
		assertFalse(App.isNeedUpdate(context, "1.9"));
		assertFalse(App.isNeedUpdate(context, "new"));
	}
}
