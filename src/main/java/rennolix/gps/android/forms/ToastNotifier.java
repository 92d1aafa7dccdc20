/*
 * Shows a long, vertically centred toast built from the custom toast layout, with the app's icon,
 * a title and a message; the result handlers of both forms use it to report outcomes.
 */
package rennolix.gps.android.forms;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import rennolix.gps.android.AppConstants;
import rennolix.gps.android.LayoutIds;
import rennolix.gps.android.ViewIds;

public final class ToastNotifier {
	private static final Object lock = new Object();
	/**
	 * Set back to 0 under the lock on every call to show; nothing else here changes it.
	 */
	public static int shownCount = 0;
	
	public static void show(Activity a, String title, String message, Context c) {
		synchronized (ToastNotifier.lock) {
			ToastNotifier.shownCount = 0;
		}
		
		LayoutInflater inflater = a.getLayoutInflater();
		// The root view passed here is looked up in the calling activity; the inflated layout then
		// becomes the toast's own view.
		View layout = inflater.inflate(LayoutIds.custom_toast, (ViewGroup) a.findViewById(ViewIds.toast_layout_root));

		// Set the icon drawable
		ImageView image = (ImageView) layout.findViewById(ViewIds.toast_image);
		
		image.setImageResource(AppConstants.toast_icon);

		// Set the text for the title
		TextView text = (TextView) layout.findViewById(ViewIds.toast_title);
		text.setText(title);

		// Set the text for the content
		TextView text2 = (TextView) layout.findViewById(ViewIds.toast_message);
		text2.setText(message);

		// Show the message
		Toast toast = new Toast(c);

		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		
		toast.show();
	}

}
