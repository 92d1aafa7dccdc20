/*
 * Checks the add-device form and starts the link request. With a blank install code it shows a
 * short toast. With no GPS or network location provider it offers the location settings. Otherwise
 * it shows a progress dialog and runs AddDeviceRunnable on a new thread, and AddResultHandler
 * handles the result.
 */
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

final class AddInstallClickListener implements View.OnClickListener {
	final Add activity;

	AddInstallClickListener(Add activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final EditText deviceCodeText = (EditText) this.activity.findViewById(R.id.install_code);
		
		// Only the install code is required; the device name may be blank and is sent trimmed,
		// like the code.
		final EditText deviceNameText = (EditText) this.activity.findViewById(R.id.device_name);
		
		// Check to see if the installation code is given
		if (deviceCodeText.getText().toString().trim().length() == 0) {
			Toast.makeText(this.activity, this.activity.getResources().getString(StringIds.required_fields_missing), Toast.LENGTH_SHORT).show();
		} else {
			LocationManager locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
			// Either provider is enough: the dialog shows only when GPS and network location are
			// both off.
			boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			
			// Make sure a location provider is turned on
			if (!gpsEnabled && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
					
					builder.setMessage(this.activity.getResources().getString(StringIds.gps_disabled_message))
							.setCancelable(false)
							.setPositiveButton(this.activity.getResources().getString(StringIds.gps_settings), new AddGpsOptionsListener(this.activity));
					builder.setNegativeButton(this.activity.getResources().getString(StringIds.cancel), new AddGpsCancelListener(this.activity));
					
					AlertDialog alert = builder.create();
					alert.show();
				} catch (Exception e) {
				}
			} else {
				// Displays a "Please wait..." dialog
				final ProgressDialog dialog = ProgressDialog.show(this.activity, "", this.activity.getResources().getString(StringIds.please_wait), true);
				
				// The progress dialog stays up until AddResultHandler dismisses it when the result
				// arrives.
				dialog.show();
				
				// Create the event handler to be used when the thread finishes
				final Handler addInstallHandler = new AddResultHandler(this, dialog);
				
				// Use a thread to add the device
				final AddDeviceRunnable theRunner = new AddDeviceRunnable(this.activity, addInstallHandler, deviceCodeText.getText().toString().trim(), deviceNameText.getText().toString().trim());
				// AddResultHandler was built on this UI thread with no looper given, so the
				// worker's message is handled back on the UI thread, where dialogs and the
				// activity may be touched.
				final Thread theThread = new Thread(theRunner);
						
				theThread.start();
			}
		}	
	}
}
