/*
 * Starts a new LastLocationTask for the bound screen on each click; a fresh task is needed because
 * an AsyncTask can execute only once.
 */
package rennolix.gps.android.forms.map;

import android.view.View;

final class LocationButtonListener implements View.OnClickListener {

	final SearchAddress activity;

	LocationButtonListener(SearchAddress activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			LastLocationTask locationTask = new LastLocationTask(this.activity);
			locationTask.execute(new Void[0]);
		} catch (Exception e) {

		}
	}
}
