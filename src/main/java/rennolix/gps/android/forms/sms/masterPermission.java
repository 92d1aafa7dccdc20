/*
 * Asks the user whether a known master may receive this device's location. onCreate reads the
 * master name and the requested accuracy from the launching Intent, finds the master in MasterList
 * and resolves a contact alias for it. It then fills the prompt texts and the three button
 * captions by replacing "%" with that alias. Each button gets its own listener (always allow,
 * allow once, reject), which answers by SMS and finishes the activity. Any setup failure is
 * swallowed, leaving whatever part of the screen was already built.
 */
package rennolix.gps.android.forms.sms;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import rennolix.gps.android.alarm.SMSAlarm;
import rennolix.gps.android.LayoutIds;
import rennolix.gps.android.StringIds;
import rennolix.gps.android.ViewIds;
import rennolix.gps.android.settings.masterlist.MasterEntry;
import rennolix.gps.android.settings.masterlist.MasterList;

public class masterPermission extends Activity {

	public masterPermission() {
		super();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			Window window = this.getWindow();
			// Requests a 32-bit RGBA surface once the window is attached; any error here is
			// ignored.
			window.setFormat(PixelFormat.RGBA_8888);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(LayoutIds.master_permission);
			Bundle bundle = this.getIntent().getExtras();
			// With no extras the bundle is null, and this call throws; the catch below absorbs it,
			// and the layout already set stays on screen with its default texts.
			String masterName = bundle.getString("exampledev.GPS.Android.Forms.SMS.masterPermission.MASTER");
			// Accuracy is fine when the extra is absent.
			int accuracy = bundle.getInt("exampledev.GPS.Android.Forms.SMS.masterPermission.ACCURACY", Criteria.ACCURACY_FINE);
			MasterList masterList = MasterList.getInstance(this);
			MasterEntry master = masterList.findMasterByName(masterName);
			// The alias replaces every "%" in each string; for example, a caption "Allow %" with
			// the alias "Home" reads "Allow Home".
			String alias = SMSAlarm.getContactName(this.getApplicationContext(), master.getName());
			((TextView) this.findViewById(ViewIds.permission_text)).setText(this.getApplicationContext()
					.getResources().getString(StringIds.permission_text).replace("%", alias));
			((TextView) this.findViewById(ViewIds.permission_details_text)).setText(this.getApplicationContext()
					.getResources().getString(StringIds.permission_details_text).replace("%", alias));
			Button alwaysAllowButton = (Button) this.findViewById(ViewIds.always_allow_button);
			alwaysAllowButton.setText(this.getApplicationContext().getResources()
					.getString(StringIds.always_allow_caption).replace("%", alias));
			// Both allow listeners get the same accuracy taken from the Intent.
			alwaysAllowButton.setOnClickListener(new AlwaysAllowListener(this, master, accuracy));
			Button allowButton = (Button) this.findViewById(ViewIds.allow_button);
			allowButton.setText(this.getApplicationContext().getResources().getString(StringIds.allow_caption)
					.replace("%", alias));
			allowButton.setOnClickListener(new AllowListener(this, master, accuracy));
			Button rejectButton = (Button) this.findViewById(ViewIds.reject_button);
			rejectButton.setText(this.getApplicationContext().getResources().getString(StringIds.reject_caption)
					.replace("%", alias));
			// The reject reply sends no location, so this listener needs no accuracy.
			rejectButton.setOnClickListener(new RejectListener(this, master));
		} catch (Exception ex) {

		}
	}
}
