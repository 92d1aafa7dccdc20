package rennolix.gps.android;

import p46.GPSTracking.Android.R;
import rennolix.gps.android.forms.Add;

/**
 * The launcher: links this device to a user with an installation code.
 */
public class AddDevice extends Add {
	@Override
	public String getAppId() {
		return getString(R.string.app_id);
	}

	@Override
	public String getAppKey() {
		return getString(R.string.app_key);
	}

	@Override
	public Class getSuccessActivity() {
		return WAYSuccessForm.class;
	}

	@Override
	public Class getNewAccountActivity() {
		return WAYNewUserForm.class;
	}
}
