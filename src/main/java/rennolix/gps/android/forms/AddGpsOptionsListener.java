/*
 * Opens the system location settings screen from the location-disabled dialog so the user can turn
 * a provider on; a failure to start it is ignored.
 */
package rennolix.gps.android.forms;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class AddGpsOptionsListener implements DialogInterface.OnClickListener {
	final Add activity;
	
	AddGpsOptionsListener(Add activity) {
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
