/*
 * Opens the system location settings from the location-disabled dialog on the create-user form; if
 * starting it fails, nothing happens.
 */
package rennolix.gps.android.forms;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class CreateGpsOptionsListener implements DialogInterface.OnClickListener {
	final Create activity;
	
	CreateGpsOptionsListener(Create activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		try {
			this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} catch (Exception e) {
		}
	}
}
