/*
 * Sends one plain text message through the default SmsManager, without sent or delivery reports.
 */
package rennolix.gps.android.utilities;

import android.telephony.SmsManager;

/**
 * Sends text messages.
 */
public final class SmsSender {
	public static void sendSms(String to, String text) {
		SmsManager.getDefault().sendTextMessage(to, null, text, null, null);
	}
}
