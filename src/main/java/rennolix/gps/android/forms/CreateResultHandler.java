/*
 * Gets the create-user result from CreateUserRunnable on the UI thread and closes the progress
 * dialog. On code 0 it resets the app settings, saves the returned message as phone info and logs
 * the install. It then opens in a browser the URL that the subclass builds from the install code,
 * and closes the form. All other codes show a custom toast and send a system log entry.
 */
package rennolix.gps.android.forms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import rennolix.gps.android.EventLogger;
import rennolix.gps.android.StringIds;
import rennolix.gps.android.settings.AppSettings;
import rennolix.gps.android.utilities.LogEntrySender;
import rennolix.gps.android.utilities.xml.XmlStatusResult;

final class CreateResultHandler extends Handler {
	final CreateClickListener owner;
	private final ProgressDialog progressDialog;
	private final EditText codeField;
	
	CreateResultHandler(CreateClickListener listener, ProgressDialog progressDialog, EditText codeField) {
		this.owner = listener;
		this.progressDialog = progressDialog;
		this.codeField = codeField;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		int error = msg.arg1;
		String errorMessage = ((XmlStatusResult)msg.obj).message;
		
		// Close the progress dialog
		this.progressDialog.dismiss();

		switch (error) {
		case 0:
			try {
				// Get an instance to the application settings manager
				AppSettings appSettings = AppSettings.getInstance(this.owner.activity.getApplicationContext());

				// Delete any settings if needed
				appSettings.deleteSettings();

				// On success the message field carries the phone info rather than an error.
				appSettings.setPhoneInfo(errorMessage);

				// Set default settings
				appSettings.resetDefaults();
				
				EventLogger.log(this.owner.activity.getApplicationContext(), 5, "Just Installed.");
				
				// Open the URL built from the installation code
				String code = this.codeField.getText().toString().trim();
				// The code is read again from the field and trimmed, as the service got it.
				Uri uriUrl = Uri.parse(this.owner.activity.buildUrl(code));
				
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				
				// The browser is started from the activity itself, so no new task flag is set
				// here.
				this.owner.activity.startActivity(launchBrowser);
				
				// We're done with this form
				this.owner.activity.finish();	
			} catch (Exception e) {
				// Any failure in the success steps, including no app able to open the URL, keeps
				// the form open and shows a generic save error.
				ToastNotifier.show(this.owner.activity, this.owner.activity.getResources().getString(StringIds.save_error_title), 
												this.owner.activity.getResources().getString(StringIds.unexpected_error),
												this.owner.activity.getApplicationContext());
			}
			
			break;
		// -1 shows the server message. Unlike the add flow, every error code here also sends a
		// system log entry with the message.
		case -1:
			ToastNotifier.show(this.owner.activity, this.owner.activity.getResources().getString(StringIds.error_title),
											errorMessage, this.owner.activity.getApplicationContext());
			
			LogEntrySender.sendSystemLogEntry(5, "Unexpected error creating user: " + errorMessage, this.owner.activity.getApplicationContext());
			
			break;
		// -1001 comes from CreateUserRunnable when the call threw; the toast shows generic text
		// while the log keeps the exception message.
		case -1001:
			// An unexpected error occured
			ToastNotifier.show(this.owner.activity, this.owner.activity.getResources().getString(StringIds.error_title),
											this.owner.activity.getResources().getString(StringIds.unexpected_error), this.owner.activity.getApplicationContext());
		
			LogEntrySender.sendSystemLogEntry(5, "Unexpected error creating user: " + errorMessage, this.owner.activity.getApplicationContext());
			
			break;
		default:
			// Assume an unexpected server error occured
			ToastNotifier.show(this.owner.activity, this.owner.activity.getResources().getString(StringIds.error_title), 
											errorMessage, this.owner.activity.getApplicationContext());
			
			LogEntrySender.sendSystemLogEntry(5, "Unexpected error creating user: " + errorMessage, this.owner.activity.getApplicationContext());
		}
	}
}
