package rennolix.gps.android.forms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import p46.GPSTracking.Android.R;
import rennolix.gps.android.StringIds;

/**
 * Handles OK: requires both code and password, checks that a location provider is on, then creates
 * the user on a worker thread.
 */
final class CreateClickListener implements View.OnClickListener {
	final Create activity;

	CreateClickListener(Create activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Gets a handle to the installation code input field
		final EditText installCodeText = (EditText) this.activity.findViewById(R.id.install_code);
		
		// Gets a handle to the password input field
		final EditText passwordTextBox = (EditText) this.activity.findViewById(R.id.NewUser_Password);

		// Check to see if the installation code and password are given
		if (installCodeText.getText().toString().trim().length() == 0 ||
			passwordTextBox.getText().toString().trim().length() == 0) {
			
			// Both fields are trimmed before the check, so whitespace-only input counts as
			// missing; the trimmed values are also what is sent.
			Toast.makeText(this.activity, this.activity.getResources().getString(StringIds.required_fields_missing), Toast.LENGTH_SHORT).show();
		} else {
			LocationManager locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
			boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			
			// Make sure a location provider is turned on
			if (!gpsEnabled && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				// With both GPS and network providers off nothing is sent; the dialog offers the
				// location settings or cancels.
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
					
					builder.setMessage(this.activity.getResources().getString(StringIds.gps_disabled_message))
							.setCancelable(false)
							.setPositiveButton(this.activity.getResources().getString(StringIds.gps_settings), new CreateGpsOptionsListener(this.activity));
					builder.setNegativeButton(this.activity.getResources().getString(StringIds.cancel), new CreateGpsCancelListener(this.activity));
					
					AlertDialog alert = builder.create();
					alert.show();
				} catch (Exception e) {
				}
			} else {
				// Displays a "Please wait..." dialog
				final ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(StringIds.please_wait), true);
				
				dialog.show();
				
				// Create the event handler to be used when the thread finishes
				final Handler newUserHandler = new CreateResultHandler(this, dialog, installCodeText);
				
				// Use a thread to create the user
				final CreateUserRunnable theRunner = new CreateUserRunnable(this.activity, newUserHandler, installCodeText.getText().toString().trim(), passwordTextBox.getText().toString().trim());
				// CreateResultHandler was created on this UI thread, so it handles the result
				// there. It also keeps the code field so the code can be read again on success.
				final Thread theThread = new Thread(theRunner);
						
				theThread.start();
			}
		}	
	}
}
