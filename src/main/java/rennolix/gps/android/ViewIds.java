/*
 * Aliases the view ids of the custom toast, master permission and address search layouts under
 * their R.id names, so a layout id that disappears breaks compilation here.
 */
package rennolix.gps.android;

import p46.GPSTracking.Android.R;

/**
 * View ids looked up by the forms.
 */
public final class ViewIds {
	/**
	 * Root of the custom toast layout; AddDeviceTest reads the title and message views inside it.
	 */
	public static final int toast_layout_root = R.id.toast_layout_root;
	public static final int toast_image = R.id.toast_image;
	public static final int toast_title = R.id.toast_title;
	public static final int toast_message = R.id.toast_message;
	public static final int permission_text = R.id.permission_text;
	public static final int permission_details_text = R.id.permission_details_text;
	public static final int always_allow_button = R.id.always_allow_button;
	public static final int allow_button = R.id.allow_button;
	public static final int reject_button = R.id.reject_button;
	public static final int address_input = R.id.address_input;
	public static final int search_button = R.id.search_button;
	public static final int result_list = R.id.result_list;
	public static final int my_location_button = R.id.my_location_button;
}
