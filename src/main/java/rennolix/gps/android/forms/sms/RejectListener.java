/*
 * Declines a location request: it texts a fixed rejection message to the master's name, used as
 * the SMS destination, and then closes the permission screen.
 */
package rennolix.gps.android.forms.sms;

import android.view.View;

import rennolix.gps.android.settings.masterlist.MasterEntry;
import rennolix.gps.android.utilities.SmsSender;

final class RejectListener implements View.OnClickListener {

	final masterPermission activity;

	private final MasterEntry master;

	RejectListener(masterPermission activity, MasterEntry master) {
		super();
		this.activity = activity;
		this.master = master;
	}

	@Override
	public final void onClick(View v) {
		SmsSender.sendSms(this.master.getName(), "Rejected request.");
		this.activity.finish();
	}
}
