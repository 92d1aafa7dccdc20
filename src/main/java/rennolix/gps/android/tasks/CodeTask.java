/*
 * Passes the stored code to the web service's user migration call and ignores any exception, so
 * the thread ends quietly.
 */
package rennolix.gps.android.tasks;

import android.content.Context;

import rennolix.gps.android.utilities.webservice.WebServiceFunctions;

public final class CodeTask implements Runnable {
	public CodeTask(String code, Context ctx) {
		this.code = code;
		this.context = ctx;
	}

	@Override
	public final void run() {
		try {
			WebServiceFunctions.migrateWayUser(this.code);
		} catch (Exception e) {
		}
	}
	
	String code;
	Context context;
}
