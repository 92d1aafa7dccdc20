package rennolix.gps.android;

import p46.GPSTracking.Android.R;

/**
 * Drawable resource ids used by the forms.
 */
public final class AppConstants {
	public static final int toast_icon = R.drawable.toast_icon;
}
