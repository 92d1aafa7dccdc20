/*
 * Calls WebServiceFunctions directly while standIn runs. The linkCar method links a device for
 * GPS-2001 and returns the user key that the later calls use. The tests cover parsed settings,
 * migration through CodeTask, track uploads, and the error codes for an unreachable or unreadable
 * server.
 */
package rennolix.gps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rennolix.gps.android.tasks.CodeTask;
import rennolix.gps.android.utilities.webservice.WebServiceFunctions;
import rennolix.gps.android.utilities.xml.InitGPSDeviceResult;
import rennolix.gps.android.utilities.xml.XmlFunctions;
import rennolix.gps.android.utilities.xml.XmlStatusResult;

@RunWith(RobolectricTestRunner.class)
public class WebServiceFunctionsTest extends StandInHarness {
	/** Links a device named Car to an issued code and returns the user key. */
	private static String linkCar() {
		XmlStatusResult linked = WebServiceFunctions.linkDeviceToUser(XmlFunctions.buildGPSDeviceRequest("GPS-2001", "Car", "app-id", "app-key"));
		// The service answers -2 when a device is already linked to the code, so this needs state
		// in which GPS-2001 has no device yet.
		assertEquals(0, linked.code);
		return linked.message.split("\\|")[0];
	}

	@Test
	public void userSettingsAreParsedAndCodeTaskMigratesTheUser() {
		String userKey = linkCar();
		InitGPSDeviceResult settings = WebServiceFunctions.getUserSettings(userKey);
		assertEquals(0, settings.code);
		// deviceId 1 holds only when this is the first device linked since the service's device
		// counter started.
		assertEquals(1, settings.deviceId);
		assertEquals("Car", settings.firstSetting);
		assertEquals("app-id", settings.secondSetting);
		assertEquals("app-key", settings.thirdSetting);
		assertEquals("0", settings.flag);

		new CodeTask(userKey, RuntimeEnvironment.getApplication()).run();
		// Running CodeTask migrates the user, which turns the last settings field from 0 to 1.
		assertEquals("1", WebServiceFunctions.getUserSettings(userKey).flag);
		assertEquals(-3, WebServiceFunctions.getUserSettings("no-such-user").code);
	}

	@Test
	public void tracksAreTakenForAKnownUserOnly() {
		String userKey = linkCar();
		XmlStatusResult tracks = WebServiceFunctions.trackGpsPositions("<Tracks><T><Lat>48.85</Lat></T><T><Lat>48.86</Lat></T></Tracks>", userKey);
		assertEquals(0, tracks.code);
		// The message is the count of T elements taken: two tracks give 2, and one address below
		// gives 1.
		assertEquals("2", tracks.message);
		XmlStatusResult addresses = WebServiceFunctions.trackGpsPositionsAddress("<Tracks><T><A>Paris</A></T></Tracks>", userKey);
		assertEquals(0, addresses.code);
		assertEquals("1", addresses.message);
		assertEquals(-3, WebServiceFunctions.trackGpsPositions("<Tracks/>", "no-such-user").code);
	}

	@Test
	public void anUnreachableServerGivesMinus1003AndAnUnreadableAnswerMinus1001() throws Exception {
		// With standIn stopped, the connection itself fails, which newDeviceLogEntry reports as
		// -1003 with the connection-error message.
		this.standIn.stop();
		XmlStatusResult unreachable = WebServiceFunctions.newDeviceLogEntry(1, 0, "test");
		assertEquals(-1003, unreachable.code);
		assertTrue(unreachable.message.startsWith("Error on Internet connection to server."));

		// Once proxyToGarbage is in place, the answer can't be read, and both calls report that as
		// -1001.
		proxyToGarbage();
		assertEquals(-1001, WebServiceFunctions.getUserSettings("any").code);
		assertEquals(-1001, WebServiceFunctions.migrateWayUser("any").code);
	}
}
