/*
 * Gets the link result from AddDeviceRunnable on the UI thread, dismisses the progress dialog and
 * acts on the status code. On 0 it resets the app settings, stores the returned message, logs the
 * install, opens the success activity and closes the form. Other codes show a custom toast whose
 * title matches the code.
 */
package rennolix.gps.android.forms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import rennolix.gps.android.EventLogger;
import rennolix.gps.android.StringIds;
import rennolix.gps.android.settings.AppSettings;
import rennolix.gps.android.utilities.LogEntrySender;
import rennolix.gps.android.utilities.xml.XmlStatusResult;

final class AddResultHandler extends Handler {
	final AddInstallClickListener listener;
	private final ProgressDialog progressDialog;
	
	AddResultHandler(AddInstallClickListener listener, ProgressDialog dialog) {
		this.listener = listener;
		this.progressDialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int error = msg.arg1;
		// On success this message field holds the data saved as phone info, not an error text.
		String errorMessage = ((XmlStatusResult)msg.obj).message;
		
		// Dismissed first, so the dialog closes for every code, including unknown ones.
		this.progressDialog.dismiss();
		
		switch (error) {
		case 0:
			// Order matters here: settings are deleted, then the phone info is set, then defaults
			// are reset, all before the success screen opens.
			try {
				// Get an instance to the application settings manager
				AppSettings appSettings = AppSettings.getInstance(this.listener.activity.getApplicationContext());

				// Delete any settings if needed
				appSettings.deleteSettings();

				appSettings.setPhoneInfo(errorMessage);

				// Set default settings
				appSettings.resetDefaults();
				
				EventLogger.log(this.listener.activity.getApplicationContext(), 5, "Just Installed.");
				
				Intent successIntent = new Intent(this.listener.activity.getApplicationContext(), this.listener.activity.getSuccessActivity());
				
				successIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
				this.listener.activity.getApplicationContext().startActivity(successIntent);
				
				// We're done with this form
				this.listener.activity.finish();
			} catch (Exception e) {
				// A failure anywhere in the success steps leaves the form open and shows a generic
				// save error toast.
				ToastNotifier.show(this.listener.activity, this.listener.activity.getResources().getString(StringIds.save_error_title), 
												this.listener.activity.getResources().getString(StringIds.unexpected_error),
												this.listener.activity.getApplicationContext());
			}
			
			break;
		// -1 shows the server message and also sends a system log entry; -2 and -3 only change the
		// toast title.
		case -1:
			ToastNotifier.show(this.listener.activity, this.listener.activity.getResources().getString(StringIds.error_title),
											errorMessage, this.listener.activity.getApplicationContext());
			
			LogEntrySender.sendSystemLogEntry(1, "Unexpected error adding device: " + errorMessage, this.listener.activity.getApplicationContext());
			
			break;
		case -2:
			ToastNotifier.show(this.listener.activity, this.listener.activity.getResources().getString(StringIds.device_error_title), 
											errorMessage, this.listener.activity.getApplicationContext());
			break;
		case -3:
			ToastNotifier.show(this.listener.activity, this.listener.activity.getResources().getString(StringIds.code_error_title), 
											errorMessage, this.listener.activity.getApplicationContext());
			break;
		// -1001 is the code AddDeviceRunnable sets when the request threw, so a generic text
		// replaces the exception message.
		case -1001:
			ToastNotifier.show(this.listener.activity, this.listener.activity.getResources().getString(StringIds.error_title),
											this.listener.activity.getResources().getString(StringIds.unexpected_error), this.listener.activity.getApplicationContext());
			break;
		// Any other code shows the message under the general error title, without logging.
		default:
			ToastNotifier.show(this.listener.activity, this.listener.activity.getResources().getString(StringIds.error_title), 
											errorMessage, this.listener.activity.getApplicationContext());
		}
	}
}
