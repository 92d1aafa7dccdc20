/*
 * Closes the exit confirmation dialog when No is pressed, leaving the add-device form as it was.
 */
package rennolix.gps.android.forms;

import android.content.DialogInterface;

final class AddDismissListener implements DialogInterface.OnClickListener {
	final AddCancelClickListener owner;
	
	AddDismissListener(AddCancelClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
