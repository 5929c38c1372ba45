/*
 * Checks that Constants keeps org id and name in storage, so they come back after its static
 * caches are cleared. It also checks that the user name, the user id and the server address come
 * from a login against the local server.
 */
package wa.android.message.vo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import testsupport.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void orgRoundTripsAndUserAndServerComeFromLogin() throws Exception {
		Constants.setOrgId(context, "ORG7");
		Constants.setOrgName(context, "总部");
		// Nulls the static ORG_ID and ORG_NAME fields by reflection, so the getters must read the
		// stored values instead of the cached ones.
		for (String name : new String[] { "ORG_ID", "ORG_NAME" }) {
			Field cache = Constants.class.getDeclaredField(name);
			cache.setAccessible(true);
			cache.set(null, null);
		}
		assertEquals("ORG7", Constants.getOrgId(context));
		assertEquals("总部", Constants.getOrgName(context));

		LoggedIn.login();
		assertEquals("demo", Constants.getUserName(context));
		assertEquals("U0001", Constants.getUserId(context));
		// The server address is the loopback URL with the port that StubServer reports.
		assertEquals("http://127.0.0.1:" + StubServer.start(), Constants.getServerAddress(context));
	}
}
