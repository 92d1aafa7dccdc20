package rennolix.gps.android.forms;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import p46.GPSTracking.Android.R;
import rennolix.gps.android.StringIds;

/**
 * Base screen for linking a device with an installation code. Subclasses supply the app id and key
 * sent with the request, and the activities opened on success or for a new account.
 */
public abstract class Add extends Activity {
	public abstract String getAppId();
	public abstract String getAppKey();
	public abstract Class getSuccessActivity();
	public abstract Class getNewAccountActivity();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Set our view from the layout resource
			setContentView(R.layout.waynewinstall);
			
			// Gets a handle to the "Add Device" button and adds a click listener
			final Button addDeviceButton = (Button) findViewById(R.id.add_device);
			addDeviceButton.setOnClickListener(new AddInstallClickListener(this));
			
			// Gets a handle to the "Cancel" button 
			final Button cancelButton = (Button) findViewById(R.id.account_cancel);

			// If styling the label fails, the button keeps its layout text and still gets its
			// click listener below.
			try {
				// Makes the "Cancel" button text be like a link
				SpannableString content = new SpannableString(getResources().getString(StringIds.cancel));
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				
				cancelButton.setText(content);
			} catch (Exception ex) {
			}
			
			// Declares an event handler for the "Cancel" button
			cancelButton.setOnClickListener(new AddCancelClickListener(this));
			
			// Declares an event handler for the "New account" button
			final Button doneNewAccountButton = (Button) findViewById(R.id.go_new_account);
			doneNewAccountButton.setOnClickListener(new AddDoneClickListener(this));

		} catch (Exception e) {
		}
	}

	/**
	 * Returning true consumes every key, so hardware keys cannot leave or change this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Ignore the key event
		return true;
	}

	/**
	 * Back does nothing; the screen is left through Cancel, New account or a successful add.
	 */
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
