package rennolix.gps.android;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rennolix.gps.android.settings.AppSettings;
import rennolix.gps.android.utilities.webservice.WebServiceFunctions;

/**
 * Sends user log entries, with the keys of the stored phone info, to the web service.
 */
public final class EventLogger {
	/**
	 * Sends the entry on a worker thread, since it is called on the UI thread.
	 */
	public static void log(Context context, final int code, final String description) {
		String[] keys = AppSettings.getInstance(context).getPhoneInfo().split("\\|");
		final String userKey = keys[0];
		final String accountKey = keys[1];
		final String language = Locale.getDefault().getLanguage();
		final String localDatetime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
		new Thread(new Runnable() {
			@Override
			public void run() {
				WebServiceFunctions.newUserLogEntry(userKey, accountKey, code, 0, description, language, localDatetime);
			}
		}).start();
	}
}
