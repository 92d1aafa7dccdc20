/*
 * The Cancel button of the create-user form opens the subclass's success activity and then closes
 * the form.
 */
package rennolix.gps.android.forms;

import android.content.Intent;
import android.view.View;

final class CreateDoneClickListener implements View.OnClickListener {
	final Create activity;

	CreateDoneClickListener(Create activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent successIntent = new Intent(this.activity.getApplicationContext(), this.activity.getSuccessActivity());
		
		// This flag is needed because the start goes through the application context rather than
		// an activity.
		successIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
		this.activity.getApplicationContext().startActivity(successIntent);
		
		this.activity.finish();
	}
}
