/*
 * Finishes the success activity when its Close button is pressed; nothing else is done.
 */
package rennolix.gps.android.forms;

import android.view.View;

final class SuccessCloseListener implements View.OnClickListener {
	final Success activity;

	SuccessCloseListener(Success activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
