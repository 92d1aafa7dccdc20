package rennolix.gps.android.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application settings, kept in the app's SharedPreferences.
 */
public final class AppSettings {
	private static final String PHONE_INFO = "PhoneInfo";
	private static final String MASTERS = "Masters";

	private final SharedPreferences preferences;

	private AppSettings(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static AppSettings getInstance(Context context) {
		return new AppSettings(context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE));
	}

	/**
	 * Removes every stored value.
	 */
	public void deleteSettings() {
		this.preferences.edit().clear().commit();
	}

	/**
	 * The keys the web service gave this phone: "userKey|accountKey".
	 */
	public String getPhoneInfo() {
		return this.preferences.getString(PHONE_INFO, "");
	}

	public void setPhoneInfo(String phoneInfo) {
		this.preferences.edit().putString(PHONE_INFO, phoneInfo).commit();
	}

	/**
	 * The masters, one "name|active" line each.
	 */
	public String getMasters() {
		return this.preferences.getString(MASTERS, "");
	}

	public void setMasters(String masters) {
		this.preferences.edit().putString(MASTERS, masters).commit();
	}

	/**
	 * Writes the default of each setting: an empty master list. The phone info has no default.
	 */
	public void resetDefaults() {
		setMasters("");
	}
}
