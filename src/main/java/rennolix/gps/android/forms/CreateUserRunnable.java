/*
 * Calls the user-creation web service off the UI thread with the install code, the password and
 * the subclass's key and id. It then posts one message to the handler, with the status code in
 * arg1 and the XmlStatusResult in obj.
 */
package rennolix.gps.android.forms;

import android.os.Handler;
import android.os.Message;

import rennolix.gps.android.utilities.webservice.WebServiceFunctions;
import rennolix.gps.android.utilities.xml.XmlFunctions;
import rennolix.gps.android.utilities.xml.XmlStatusResult;

final class CreateUserRunnable implements Runnable {
	final Create activity;
	
	public CreateUserRunnable(Create activity, Handler handler, String installCode, String password) {
		this.activity = activity;
		this.handler = handler;
		this.installCode = installCode;	
		this.password = password;
	}
	
	@Override
	public final void run() {
		// Call the user creation service
		XmlStatusResult authStatus = null;
		
		try {
			authStatus = WebServiceFunctions.createUser(XmlFunctions.buildInitGPSDeviceRequest(this.installCode, this.password, this.activity.getAppKey(), activity.getAppId()));
		} catch (Exception e) {
			// A thrown exception becomes a status with code -1001 and the exception message, which
			// CreateResultHandler reports as an unexpected error.
			authStatus = new XmlStatusResult();
			authStatus.code = -1001;
			
			try {
				authStatus.message = e.getMessage();				
			} catch (Exception ex) {
			}
		} finally {  
			// We're done!
            Message msg = this.handler.obtainMessage();
            
            msg.arg1 = authStatus.code;
            msg.obj = authStatus;

            this.handler.sendMessage(msg);
		}
	}
	
	Handler handler;
	String installCode;
	String password;
}
