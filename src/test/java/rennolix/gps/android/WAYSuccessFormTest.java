/*
 * Checks that the success screen's Close button finishes the activity, after Robolectric has run
 * the screen's full setup lifecycle.
 */
package rennolix.gps.android;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import p46.GPSTracking.Android.R;

@RunWith(RobolectricTestRunner.class)
public class WAYSuccessFormTest {
	@Test
	public void closeFinishesTheScreen() {
		WAYSuccessForm activity = Robolectric.buildActivity(WAYSuccessForm.class).setup().get();
		activity.findViewById(R.id.buttonClose).performClick();
		assertTrue(activity.isFinishing());
	}
}
