package rennolix.gps.android.alarm;

import android.content.Context;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import rennolix.gps.android.utilities.SmsSender;

/**
 * Answers a master's location request by SMS.
 */
public final class SMSAlarm {
	/**
	 * Returns the contact's display name for the phone number, else the number itself.
	 */
	public static String getContactName(Context context, String phone) {
		String name = phone;
		Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)),
				new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		return name;
	}

	/**
	 * Sends the last known position of the best enabled provider for the accuracy (Criteria's
	 * ACCURACY_FINE or ACCURACY_COARSE) to the phone; with no known position nothing is sent.
	 */
	public static void sendLocation(Context context, String phone, int accuracy) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(accuracy);
		String provider = locationManager.getBestProvider(criteria, true);
		Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
		if (location != null) {
			SmsSender.sendSms(phone, "Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
		}
	}
}
