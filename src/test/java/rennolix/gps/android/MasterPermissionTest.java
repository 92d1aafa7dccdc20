/*
 * Robolectric tests of the masterPermission screen, which asks whether to answer a master's SMS
 * location request. Before each test a contacts provider defined here, one stored inactive master
 * and a last known GPS position are set up. Each test opens the screen with the master number and
 * fine accuracy as extras and clicks one of its buttons. It then checks the last SMS the shadow
 * SmsManager recorded and the master list kept in the settings.
 */
package rennolix.gps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import p46.GPSTracking.Android.R;
import rennolix.gps.android.forms.sms.masterPermission;
import rennolix.gps.android.settings.AppSettings;
import rennolix.gps.android.settings.masterlist.MasterList;

@RunWith(RobolectricTestRunner.class)
public class MasterPermissionTest {
	/**
	 * The master's number: the contacts provider only knows a name for this number, and setup
	 * stores it as an inactive master.
	 */
	private static final String MASTER = "+15550100";

	/** The phone's contacts: the master is Alice. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor has exactly the requested columns, so a lookup asking for the display
			// name reads it from column 0.
			MatrixCursor cursor = new MatrixCursor(projection);
			// A phone lookup URI ends in the encoded number, so its last segment is the number
			// asked about; any other number gets an empty cursor, and SMSAlarm.getContactName then
			// falls back to the number itself.
			if (MASTER.equals(uri.getLastPathSegment())) {
				cursor.addRow(new Object[] { "Alice" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void storeMasterAndPosition() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Clears the SMS left by an earlier test, so lastSms returns null when a test sends
		// nothing.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// A single name|active line with 0: the master is stored but not always allowed.
		AppSettings.getInstance(this.context).setMasters(MASTER + "|0\n");
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(48.8584);
		location.setLongitude(2.2945);
		// This GPS fix is the last known position that SMSAlarm.sendLocation reads when GPS is the
		// best enabled provider for fine accuracy.
		shadowOf(this.context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	private masterPermission open(String master) {
		// The extras carry the master number and the requested accuracy, ACCURACY_FINE, under the
		// screen's keys.
		Intent intent = new Intent(this.context, masterPermission.class)
				.putExtra("exampledev.GPS.Android.Forms.SMS.masterPermission.MASTER", master)
				.putExtra("exampledev.GPS.Android.Forms.SMS.masterPermission.ACCURACY", Criteria.ACCURACY_FINE);
		return Robolectric.buildActivity(masterPermission.class, intent).setup().get();
	}

	private static String text(masterPermission activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ShadowSmsManager.TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void thePromptNamesTheContact() {
		masterPermission activity = open(MASTER);
		assertEquals("Alice asks for the location of this phone.", text(activity, R.id.permission_text));
		assertEquals("If you allow it, Alice gets the position by SMS.", text(activity, R.id.permission_details_text));
		assertEquals("Always allow Alice", text(activity, R.id.always_allow_button));
		assertEquals("Allow Alice once", text(activity, R.id.allow_button));
		assertEquals("Reject Alice", text(activity, R.id.reject_button));
	}

	@Test
	public void allowOnceSendsThePositionAndKeepsTheMasterInactive() {
		masterPermission activity = open(MASTER);
		activity.findViewById(R.id.allow_button).performClick();
		assertEquals(MASTER, lastSms().getDestinationAddress());
		// The text comes from SMSAlarm.sendLocation with the stored fix: 48.8584 and 2.2945 print
		// in Java's default double form.
		assertEquals("Latitude: 48.8584, Longitude: 2.2945", lastSms().getText());
		assertFalse(MasterList.getInstance(this.context).findMasterByName(MASTER).isActive());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void alwaysAllowActivatesTheMasterAndSendsThePosition() {
		open(MASTER).findViewById(R.id.always_allow_button).performClick();
		MasterList masters = MasterList.getInstance(this.context);
		// Activation replaces the stored entry of the same name, so the list still holds one
		// master, now active.
		assertEquals(1, masters.count());
		assertTrue(masters.findMasterByName(MASTER).isActive());
		assertEquals("Latitude: 48.8584, Longitude: 2.2945", lastSms().getText());
	}

	@Test
	public void rejectAnswersBySms() {
		open(MASTER).findViewById(R.id.reject_button).performClick();
		assertEquals(MASTER, lastSms().getDestinationAddress());
		assertEquals("Rejected request.", lastSms().getText());
	}

	@Test
	public void anUnknownMasterGetsNoPromptAndNothingIsSent() {
		masterPermission activity = open("+15550199");
		// An unknown number gets empty prompt text, and neither button sends anything.
		assertEquals("", text(activity, R.id.permission_text));
		activity.findViewById(R.id.allow_button).performClick();
		activity.findViewById(R.id.reject_button).performClick();
		assertNull(lastSms());
	}
}
