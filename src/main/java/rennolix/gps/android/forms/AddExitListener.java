/*
 * When Yes is pressed in the exit confirmation, finishes the add-device activity and then ends the
 * whole process with System.exit.
 */
package rennolix.gps.android.forms;

import android.content.DialogInterface;

final class AddExitListener implements DialogInterface.OnClickListener {
	final AddCancelClickListener owner;

	AddExitListener(AddCancelClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.owner.activity.finish();
		System.exit(0);
	}
}
