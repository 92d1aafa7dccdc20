package rennolix.gps.android;

import android.net.Uri;

import p46.GPSTracking.Android.R;
import rennolix.gps.android.forms.Create;

/**
 * Creates a user from an installation code and password, then opens the account web page.
 */
public class WAYNewUserForm extends Create {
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
	public String buildUrl(String code) {
		return "http://api.gps-tracking.example/Account.aspx?code=" + Uri.encode(code);
	}
}
