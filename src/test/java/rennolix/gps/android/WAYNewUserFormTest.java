/*
 * Drives the new-user screen through Robolectric and checks the outcome of each path: an issued
 * code that opens the account page, an unknown code shown as an error toast, blank fields or
 * disabled location providers that stop the form, and Cancel. The create method fills the
 * installation-code and password fields and clicks OK. Each test then checks the toast, dialog or
 * started activity that follows, and uses standIn's log to check the log entries the app sends.
 * The open method builds a fresh, fully set-up activity before every test.
 */
package rennolix.gps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class WAYNewUserFormTest extends StandInHarness {
	private WAYNewUserForm activity;

	@Before
	public void open() {
		this.activity = Robolectric.buildActivity(WAYNewUserForm.class).setup().get();
	}

	private void create(String code, String password) {
		((EditText) this.activity.findViewById(R.id.install_code)).setText(code);
		((EditText) this.activity.findViewById(R.id.NewUser_Password)).setText(password);
		this.activity.findViewById(R.id.NewUser_OK).performClick();
	}

	@Test
	public void anIssuedCodeCreatesTheUserAndOpensItsAccountPage() throws Exception {
		// The padded code checks trimming: the account URL asserted below carries GPS-1001 with no
		// spaces around it.
		create(" GPS-1001 ", "secret");
		waitFor(this.activity::isFinishing);
		Intent browser = shadowOf(this.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://api.gps-tracking.example/Account.aspx?code=GPS-1001", browser.getDataString());

		// The stored phone info is expected to start with the user key, the part before its first
		// '|', because creation answers with user key|account key and the log entry below must
		// name that key.
		String userKey = AppSettings.getInstance(this.activity).getPhoneInfo().split("\\|")[0];
		// The welcome entry is expected as code 5 with the text Just Installed., in the log's form
		// user KEY CODE TEXT.
		waitFor(() -> this.standIn.log.contains("user " + userKey + " 5 Just Installed."));
	}

	@Test
	public void aFailureIsShownAndSentToTheSystemLog() throws Exception {
		// GPS-9999 is expected to be unknown to the service, so it answers with status -3 and the
		// text Unknown installation code., which the toast must show unchanged.
		create("GPS-9999", "secret");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		TextView title = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_title);
		TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
		assertEquals(this.activity.getString(R.string.error_title), title.getText().toString());
		assertEquals("Unknown installation code.", message.getText().toString());
		// The failure goes through the device log rather than the user log, with code 5 and the
		// service's message appended after the fixed prefix.
		waitFor(() -> this.standIn.log.contains("device 5 Unexpected error creating user: Unknown installation code."));
	}

	@Test
	public void nothingIsSentWithoutBothFieldsOrALocationProvider() {
		// A password of one space counts as missing, so only the required-fields toast appears and
		// no dialog is opened.
		create("GPS-1001", " ");
		assertEquals(this.activity.getString(R.string.required_fields_missing), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		LocationManager locationManager = this.activity.getSystemService(LocationManager.class);
		// With both the GPS and the network provider off, fields that are otherwise valid still
		// give the GPS-disabled dialog instead of a request.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		create("GPS-1001", "secret");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(this.activity.getString(R.string.gps_disabled_message), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void cancelOpensTheSuccessScreen() {
		this.activity.findViewById(R.id.NewUser_Cancel).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WAYSuccessForm.class.getName(), started.getComponent().getClassName());
		assertTrue(this.activity.isFinishing());
	}
}
