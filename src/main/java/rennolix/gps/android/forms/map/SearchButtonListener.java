/*
 * Starts a GeocodeTask for the text currently in the screen's address box on each click, passing
 * it as the single argument the task needs.
 */
package rennolix.gps.android.forms.map;

import android.view.View;

final class SearchButtonListener implements View.OnClickListener {

	final SearchAddress activity;

	SearchButtonListener(SearchAddress activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String currentInputText = this.activity.addressInput.getText().toString();
		// An empty box is not filtered out and still starts a lookup.
		if (currentInputText != null) {
			try {
				GeocodeTask geocodeTask = new GeocodeTask(this.activity);
				geocodeTask.execute(new String[] { currentInputText });
			} catch (Exception e) {

			}
		}
	}
}
