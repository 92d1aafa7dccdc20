/*
 * Links a device to the user through the web service, off the UI thread, then posts one message to
 * the given handler, with the status code in arg1 and the XmlStatusResult in obj.
 */
package rennolix.gps.android.forms;

import android.os.Handler;
import android.os.Message;

import rennolix.gps.android.utilities.webservice.WebServiceFunctions;
import rennolix.gps.android.utilities.xml.XmlFunctions;
import rennolix.gps.android.utilities.xml.XmlStatusResult;

final class AddDeviceRunnable implements Runnable {
	final Add activity;
	
	public AddDeviceRunnable(Add activity, Handler handler, String installCode, String deviceName) {
		this.activity = activity;
		this.handler = handler;
		this.installCode = installCode;
		this.deviceName = deviceName;
	}
	
	@Override
	public final void run() {
		XmlStatusResult authStatus = null;
		
		try {
			authStatus = WebServiceFunctions.linkDeviceToUser(XmlFunctions.buildGPSDeviceRequest(this.installCode, this.deviceName, this.activity.getAppId(), this.activity.getAppKey()));
		} catch (Exception e) {
			// Any exception, including one while building the request, becomes a status with code
			// -1001 and the exception's message, so the handler still gets a result.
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
	String deviceName;
}
