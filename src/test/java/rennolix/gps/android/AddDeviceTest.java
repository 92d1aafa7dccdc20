/*
 * Robolectric tests of the AddDevice launcher screen against the GpsTrackingStandIn server that
 * StandInHarness starts for each test. Each test builds a fresh activity, fills the code and name
 * fields and clicks the add button. It then polls the main looper for the toast, dialog or started
 * activity that answers. Failures are forced by linking a code beforehand, sending a name the
 * service can't read, routing HTTP to a server that answers with text that is not XML, or stopping
 * the server.
 */
package rennolix.gps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import p46.GPSTracking.Android.R;
import rennolix.gps.android.settings.AppSettings;
import rennolix.gps.android.utilities.webservice.WebServiceFunctions;
import rennolix.gps.android.utilities.xml.InitGPSDeviceResult;
import rennolix.gps.android.utilities.xml.XmlFunctions;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends StandInHarness {
	private AddDevice activity;

	@Before
	public void open() {
		// setup() runs the activity through create, start and resume, so its views exist before
		// each test.
		this.activity = Robolectric.buildActivity(AddDevice.class).setup().get();
	}

	private void add(String code, String name) {
		((EditText) this.activity.findViewById(R.id.install_code)).setText(code);
		((EditText) this.activity.findViewById(R.id.device_name)).setText(name);
		// The answer comes later, which is why callers poll for it with waitFor rather than
		// checking at once.
		this.activity.findViewById(R.id.add_device).performClick();
	}

	/** Adds and returns the title and message of the custom toast that answers. */
	private String[] toastAfterAdd(String code, String name) throws InterruptedException {
		// Clearing earlier toasts lets the wait below tell this add's toast from one left by a
		// previous add in the same test.
		ShadowToast.reset();
		add(code, name);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		View view = ShadowToast.getLatestToast().getView();
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		return new String[] { ((TextView) view.findViewById(R.id.toast_title)).getText().toString(),
				((TextView) view.findViewById(R.id.toast_message)).getText().toString() };
	}

	@Test
	public void theLauncherOpensAddDeviceWithItsFieldsAndButtons() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(this.activity.getPackageName());
		// Resolving a MAIN/LAUNCHER intent in the app's package checks that the manifest makes
		// AddDevice the launcher activity.
		assertEquals(AddDevice.class.getName(), this.activity.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
		for (int id : new int[] { R.id.install_code, R.id.device_name, R.id.add_device, R.id.go_new_account }) {
			assertNotNull(this.activity.findViewById(id));
		}
		assertEquals("Cancel", ((TextView) this.activity.findViewById(R.id.account_cancel)).getText().toString());
	}

	@Test
	public void anIssuedCodeLinksTheDeviceLogsAndOpensTheSuccessScreen() throws Exception {
		// The spaces around the issued code test that the field is trimmed before it is sent.
		add(" GPS-1001 ", "My phone");
		// The screen finishes once linking succeeds, so isFinishing marks the end of the request.
		waitFor(this.activity::isFinishing);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WAYSuccessForm.class.getName(), started.getComponent().getClassName());

		// The phone info is stored as userKey|accountKey; index 0 is the user key the settings are
		// looked up by.
		String userKey = AppSettings.getInstance(this.activity).getPhoneInfo().split("\\|")[0];
		InitGPSDeviceResult settings = WebServiceFunctions.getUserSettings(userKey);
		assertEquals(0, settings.code);
		assertEquals("My phone", settings.firstSetting);
		// The user log entry with code 5 is sent on its own thread, so it is awaited as well.
		waitFor(() -> this.standIn.log.contains("user " + userKey + " 5 Just Installed."));
	}

	@Test
	public void eachFailureShowsItsTitle() throws Exception {
		// Linking GPS-1002 beforehand makes the screen's later add of that code fail as an
		// already-linked device.
		WebServiceFunctions.linkDeviceToUser(XmlFunctions.buildGPSDeviceRequest("GPS-1002", "Car", "id", "key"));
		assertEquals(this.activity.getString(R.string.code_error_title), toastAfterAdd("GPS-9999", "Phone")[0]);
		assertEquals(this.activity.getString(R.string.device_error_title), toastAfterAdd("GPS-1002", "Phone")[0]);

		// a name the service can't read: -1, which alone also goes to the system log
		String[] invalid = toastAfterAdd("GPS-1003", "a<b");
		assertEquals(this.activity.getString(R.string.error_title), invalid[0]);
		assertTrue(invalid[1].startsWith("Invalid request"));
		waitFor(() -> this.standIn.log.stream().anyMatch(entry -> entry.startsWith("device 1 Unexpected error adding device: Invalid request")));

		// Every request now gets a 200 reply whose body is not XML, which the screen reports with
		// the generic unexpected error message.
		proxyToGarbage();
		assertEquals(this.activity.getString(R.string.unexpected_error), toastAfterAdd("GPS-1003", "Phone")[1]);

		// Proxying to the stopped server's port makes the connection fail, which gives the
		// Internet connection error and leaves the screen open.
		this.standIn.stop();
		proxyTo(this.standIn.port());
		String[] unreachable = toastAfterAdd("GPS-1003", "Phone");
		assertEquals(this.activity.getString(R.string.error_title), unreachable[0]);
		assertTrue(unreachable[1].startsWith("Error on Internet connection to server."));
		assertFalse(this.activity.isFinishing());
	}

	@Test
	public void nothingIsSentWithoutACodeOrALocationProvider() {
		// A blank code is rejected before any request: a plain toast appears and no progress
		// dialog.
		add(" ", "Phone");
		assertEquals(this.activity.getString(R.string.required_fields_missing), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		LocationManager locationManager = this.activity.getSystemService(LocationManager.class);
		// With both GPS and network providers off, the screen asks to open the location settings
		// instead of sending.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		add("GPS-1001", "Phone");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(this.activity.getString(R.string.gps_disabled_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued click handling so the settings activity has been started before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(this.activity).getNextStartedActivity().getAction());
	}

	@Test
	public void cancelAsksFirstAndNoKeepsTheScreen() {
		this.activity.findViewById(R.id.account_cancel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(this.activity.getString(R.string.exit_confirmation), shadowOf(dialog).getMessage().toString());
		// The negative button is the No answer; it must close the dialog without finishing the
		// screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(this.activity.isFinishing());
	}

	@Test
	public void newAccountOpensTheCreateUserScreen() {
		this.activity.findViewById(R.id.go_new_account).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WAYNewUserForm.class.getName(), started.getComponent().getClassName());
		// The add screen finishes as it opens the account screen.
		assertTrue(this.activity.isFinishing());
	}
}
