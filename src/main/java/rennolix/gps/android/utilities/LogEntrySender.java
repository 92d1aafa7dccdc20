package rennolix.gps.android.utilities;

import android.content.Context;

import rennolix.gps.android.utilities.webservice.WebServiceFunctions;

/**
 * Sends device log entries to the web service.
 */
public final class LogEntrySender {
	/**
	 * Sends the entry on a worker thread, since it is called on the UI thread.
	 */
	public static void sendSystemLogEntry(final int code, final String description, Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				WebServiceFunctions.newDeviceLogEntry(code, 0, description);
			}
		}).start();
	}
}
