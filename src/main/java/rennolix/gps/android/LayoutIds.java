package rennolix.gps.android;

import p46.GPSTracking.Android.R;

/**
 * Layout resource ids used by the forms.
 */
public final class LayoutIds {
	public static final int custom_toast = R.layout.custom_toast;
	public static final int master_permission = R.layout.master_permission;
	public static final int search_address = R.layout.search_address;
}
