package rennolix.gps.android.forms;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import p46.GPSTracking.Android.R;

/**
 * Final screen after registration; it is closed with its Close button, since keys and Back are
 * ignored.
 */
public abstract class Success extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Set our view from the layout resource
			setContentView(R.layout.wayregistrationok);
			
			// Gets a handle to the "Close" button and adds a click listener
			final Button closeButton = (Button) findViewById(R.id.buttonClose);
			closeButton.setOnClickListener(new SuccessCloseListener(this));
		} catch (Exception e) {
			// Without the layout there is no Close button, so the screen finishes itself instead
			// of leaving the user stuck.
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Ignore the key event
		return true;
	}

	@Override
	public void onBackPressed() {
		// Override the back button
		
		return;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		try {
			// Make sure the window has the correct pixel format
			Window window = getWindow();

			window.setFormat(PixelFormat.RGBA_8888);
		} catch (Exception e) {
		}
	}
}
