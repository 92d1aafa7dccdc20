/*
 * Grants one location request: on click it sends the device location to the requesting master
 * through SMSAlarm.sendLocation at the requested accuracy, then closes the permission screen
 * without changing the master's stored state.
 */
package rennolix.gps.android.forms.sms;

import android.view.View;

import rennolix.gps.android.alarm.SMSAlarm;
import rennolix.gps.android.settings.masterlist.MasterEntry;

final class AllowListener implements View.OnClickListener {

	private final int accuracy;

	final masterPermission activity;

	private final MasterEntry master;

	AllowListener(masterPermission activity, MasterEntry master, int accuracy) {
		super();
		this.activity = activity;
		this.master = master;
		this.accuracy = accuracy;
	}

	@Override
	public final void onClick(View v) {
		SMSAlarm.sendLocation(activity.getApplicationContext(), this.master.getName(), this.accuracy);
		this.activity.finish();
	}
}
