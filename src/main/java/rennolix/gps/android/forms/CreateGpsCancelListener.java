/*
 * Closes the location-disabled dialog and leaves the user on the create-user form to try again.
 */
package rennolix.gps.android.forms;

import android.content.DialogInterface;

final class CreateGpsCancelListener implements DialogInterface.OnClickListener {
	final Create activity;

	CreateGpsCancelListener(Create activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
