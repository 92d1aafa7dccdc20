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
 * Base screen for creating a user from an installation code and password. Subclasses supply the
 * app id and key, the success activity and the URL opened after creation.
 */
public abstract class Create extends Activity {
	public abstract String getAppId();
	public abstract String getAppKey();
	public abstract Class getSuccessActivity();
	public abstract String buildUrl(String code);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Set our view from the layout resource
			setContentView(R.layout.waynewuserform);

			// Gets a handle to the "OK" button and adds a click event handler
			final Button newUserOKButton = (Button) findViewById(R.id.NewUser_OK);
			newUserOKButton.setOnClickListener(new CreateClickListener(this));
			
			// Gets a handle to the "Cancel" button and adds a click event handler
			final Button newUserCancelButton = (Button) findViewById(R.id.NewUser_Cancel);
			// If styling the label fails, the button keeps its layout text and still gets its
			// listener.
			try {
				// Makes the "Cancel" button text be like a link
				SpannableString content = new SpannableString(getResources().getString(StringIds.cancel));
				
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				newUserCancelButton.setText(content);
			} catch (Exception ex) {
			}
			// Cancel skips user creation and goes straight to the success activity.
			newUserCancelButton.setOnClickListener(new CreateDoneClickListener(this));
		} catch (Exception e) {
		}
	}

	/**
	 * Returning true consumes every key, so hardware keys cannot leave this screen.
	 */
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
