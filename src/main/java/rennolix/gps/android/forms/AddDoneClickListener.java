/*
 * Opens the subclass's new-account activity and then closes the add-device form.
 */
package rennolix.gps.android.forms;

import android.content.Intent;
import android.view.View;

final class AddDoneClickListener implements View.OnClickListener {
	final Add activity;

	AddDoneClickListener(Add activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent requestPlanIntent = new Intent(this.activity.getApplicationContext(), this.activity.getNewAccountActivity());
		
		// The new task flag is needed because the activity is started from the application
		// context, not from an activity.
		requestPlanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
		this.activity.getApplicationContext().startActivity(requestPlanIntent);
		
		this.activity.finish();
	}
}
