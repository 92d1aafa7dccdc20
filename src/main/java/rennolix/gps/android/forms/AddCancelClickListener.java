/*
 * Handles the Cancel button on the add-device form by asking for confirmation in a dialog; Yes
 * goes to AddExitListener and No to AddDismissListener, each given this listener so they can reach
 * the activity.
 */
package rennolix.gps.android.forms;

import android.app.AlertDialog;
import android.view.View;

import rennolix.gps.android.StringIds;

final class AddCancelClickListener implements View.OnClickListener {
	final Add activity;
	
	AddCancelClickListener(Add activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Confirms the "exit" by showing a dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		
		// setCancelable(false) means the dialog can only be closed through Yes or No.
		builder.setMessage(this.activity.getResources().getString(StringIds.exit_confirmation))
					.setCancelable(false)
					.setPositiveButton(this.activity.getResources().getString(StringIds.yes), new AddExitListener(this))
					.setNegativeButton(this.activity.getResources().getString(StringIds.no), new AddDismissListener(this));
		
		AlertDialog alert = builder.create();
		alert.show();
	}
}
