/*
 * Closes the location-disabled dialog, leaving the user on the add-device form to try again.
 */
package rennolix.gps.android.forms;

import android.content.DialogInterface;

final class AddGpsCancelListener implements DialogInterface.OnClickListener {
	final Add activity;
	
	AddGpsCancelListener(Add activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
