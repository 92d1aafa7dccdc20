/*
 * Each constant only aliases the R.string id of the same name, so renaming or deleting a string
 * resource breaks compilation here. The forms read their captions, dialog texts and toast titles
 * through these aliases.
 */
package rennolix.gps.android;

import p46.GPSTracking.Android.R;

/**
 * String resource ids used by the forms.
 */
public final class StringIds {
	public static final int cancel = R.string.cancel;
	public static final int save_error_title = R.string.save_error_title;
	public static final int unexpected_error = R.string.unexpected_error;
	public static final int error_title = R.string.error_title;
	public static final int device_error_title = R.string.device_error_title;
	/**
	 * Toast title for an installation code the web service does not know, as AddDeviceTest checks
	 * with an unissued code.
	 */
	public static final int code_error_title = R.string.code_error_title;
	public static final int required_fields_missing = R.string.required_fields_missing;
	/**
	 * Message of the dialog shown when no location provider is enabled; its positive button opens
	 * the location source settings.
	 */
	public static final int gps_disabled_message = R.string.gps_disabled_message;
	public static final int gps_settings = R.string.gps_settings;
	public static final int please_wait = R.string.please_wait;
	/**
	 * Asked before the add screen closes on cancel; the No button keeps the screen open.
	 */
	public static final int exit_confirmation = R.string.exit_confirmation;
	public static final int yes = R.string.yes;
	public static final int no = R.string.no;
	public static final int permission_text = R.string.permission_text;
	public static final int permission_details_text = R.string.permission_details_text;
	public static final int always_allow_caption = R.string.always_allow_caption;
	public static final int allow_caption = R.string.allow_caption;
	public static final int reject_caption = R.string.reject_caption;
	public static final int progress_message = R.string.progress_message;
	public static final int my_location_caption = R.string.my_location_caption;
}
