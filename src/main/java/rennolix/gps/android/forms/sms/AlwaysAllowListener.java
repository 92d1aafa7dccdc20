/*
 * Grants a location request and records the grant. On click it activates the master in MasterList,
 * sends the location by SMS at the requested accuracy, and closes the permission screen.
 */
package rennolix.gps.android.forms.sms;

import android.view.View;

import rennolix.gps.android.alarm.SMSAlarm;
import rennolix.gps.android.settings.masterlist.MasterEntry;
import rennolix.gps.android.settings.masterlist.MasterList;

final class AlwaysAllowListener implements View.OnClickListener {

	private final int accuracy;

	final masterPermission activity;

	private final MasterEntry master;

	AlwaysAllowListener(masterPermission activity, MasterEntry master, int accuracy) {
		super();
		this.activity = activity;
		this.master = master;
		this.accuracy = accuracy;
	}

	@Override
	public final void onClick(View v) {
		// Activation comes before sending, so the master is already recorded if the send fails.
		MasterList.activateMaster(this.master, activity.getApplicationContext());
		SMSAlarm.sendLocation(activity.getApplicationContext(), this.master.getName(), this.accuracy);
		this.activity.finish();
	}
}
