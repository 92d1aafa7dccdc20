/*
 * Wraps each remote SOAP 1.1 operation in a static method that builds a request, sends it over
 * HTTP with one retry, and turns the reply into a result object carrying a numeric code and a
 * message. Every SOAP method takes the same path: turn off keep-alive, fill a SoapObject with
 * named properties, wrap it in a SoapSerializationEnvelope, call the endpoint through
 * HttpTransportSE, read the envelope's response as text, and hand it to XmlFunctions for parsing.
 * Exceptions never leave these methods: a second IOException from the transport yields code -1003,
 * and any other exception yields -1001. A separate download method fetches a URL with
 * HttpURLConnection and returns its text as bytes, or null on failure.
 */
package rennolix.gps.android.utilities.webservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rennolix.gps.android.utilities.xml.InitGPSDeviceResult;
import rennolix.gps.android.utilities.xml.XmlFunctions;
import rennolix.gps.android.utilities.xml.XmlStatusResult;

/**
 * Holds only static methods and no fields; each call builds its own request, envelope and
 * transport, so calls share nothing but the JVM-wide keep-alive property.
 */
public final class WebServiceFunctions {
    
	/**
	 * GetMapMEUserSettings Web Service Call
	 * @param UserKey
	 * @return InitGPSDeviceResult
	 */
	public static InitGPSDeviceResult getUserSettings(String UserKey) {
		// Turns off HTTP persistent connections for the whole process before the call, so each
		// request opens a fresh connection; setProperty can throw SecurityException, which is
		// swallowed so the call still goes ahead.
		try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
		String METHOD_NAME = "GetMapMEUserSettings";
		InitGPSDeviceResult oReturn;
		String SOAP_ACTION = "http://api.gps-tracking.example/" + METHOD_NAME;
		try {
			// The request element takes the operation name and sits in the service namespace;
			// SOAP_ACTION is that namespace plus the same name, so the two must change together if
			// the operation changes.
			SoapObject Request = new SoapObject("http://api.gps-tracking.example/", METHOD_NAME);
			Request.addProperty("UserKey", UserKey);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// SOAP 1.1 with dotNet set makes ksoap2 encode the request in the form an ASP.NET
			// .asmx service expects; bodyOut carries the request object built above.
			envelope.dotNet = true;
			envelope.bodyOut = Request;
			// A new transport is created for each call and pointed at the service's .asmx
			// endpoint; none is reused between calls.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");
			try {
				// On an IOException the same envelope is sent again, so there are at most two
				// attempts; any other exception skips the retry and reaches the outer catch as
				// -1001.
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (IOException exRetry){
				// one retry before giving up
				try {
					androidHttpTransport.call(SOAP_ACTION, envelope);
				} catch (IOException exFail){
					// After the second failure the method returns at once with code -1003, so
					// callers can tell a connection failure apart from a server or parsing
					// problem, which gets -1001.
					oReturn = new InitGPSDeviceResult();
					oReturn.code = -1003;
					try {
						// The exception text is appended straight after the fixed sentence with no
						// separator; for example, a message of "timeout" gives "Error on Internet
						// connection to server.timeout". A null message leaves only the sentence.
						if(exFail.getMessage() != null)
							oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
						else
							oReturn.message = ("Error on Internet connection to server.");
					} catch (Exception ShouldNotBeHere) {
						// If building the longer message throws, this fallback keeps the plain
						// sentence so the -1003 result always carries a message.
						oReturn.message = ("Error on Internet connection to server.");
					}
					return oReturn;
				}
			}        
			// getResponse yields the first value in the response body, and its string form is the
			// XML that is parsed next; a null or failed response here throws into the outer catch.
			String resultXML = envelope.getResponse().toString();
			
			// XmlFunctions builds the result, including the code and message on success, from the
			// returned XML.
			oReturn =  XmlFunctions.parseInitGPSDeviceResult(resultXML);
			return oReturn;
		} catch (Exception e) {
    		// Any other exception, including one from parsing, becomes code -1001 with the
    		// exception's own message, which may be null.
    		oReturn = new InitGPSDeviceResult();
			oReturn.code = -1001;
			oReturn.message = (e.getMessage());
			return oReturn;
		}
	}

	/**
	 * GPSNewUser Web Service Call
	 * @param CreateMapMEUserXML
	 * @return XmlStatusResult
	 */
	public static XmlStatusResult createUser(String CreateMapMEUserXML) {
		try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
		// The operation called is CreateMapMEUser2, so both SOAP_ACTION and the request element
		// carry that exact name.
		String METHOD_NAME = "CreateMapMEUser2";
		XmlStatusResult oReturn;
		String SOAP_ACTION = "http://api.gps-tracking.example/" + METHOD_NAME;

        try{    
	    	SoapObject Request = new SoapObject("http://api.gps-tracking.example/", METHOD_NAME);
	        Request.addProperty("CreateMapMEUserXML", CreateMapMEUserXML);
	        // The user XML goes out as one string property, followed by MasterKey as a second
	        // property.
	        Request.addProperty("MasterKey", "YOUR_MASTER_KEY");
	    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	envelope.dotNet = true;
	    	envelope.bodyOut = Request;
	    	HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");
	    		
	    	try {
	    		androidHttpTransport.call(SOAP_ACTION, envelope);
	    	} catch (IOException exRetry){
	    		try {
	    			// This is the single retry; a second IOException ends the call with -1003.
	    			androidHttpTransport.call(SOAP_ACTION, envelope);
	    		} catch (IOException exFail){
	    			oReturn = new XmlStatusResult();
	    			oReturn.code = -1003;
	    			try {
	    				if(exFail.getMessage() != null)
	    					oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
	    				else
	    					oReturn.message = ("Error on Internet connection to server.");
	    			} catch (Exception ShouldNotBeHere) {
	    				oReturn.message = ("Error on Internet connection to server.");
	    			}
	    			return oReturn;
	    		}
	    	}                
	    	// Past this point the transport succeeded, so any failure now comes from reading or
	    	// parsing and is reported as -1001.
	    	String resultXML = envelope.getResponse().toString();
            
	    	oReturn =  XmlFunctions.parseXmlStatusResult(resultXML);
	    	return oReturn;
        } catch (Exception e) {
    		oReturn = new XmlStatusResult();
    		oReturn.code = -1001;
    		oReturn.message = (e.getMessage());
            return oReturn;
        }
    }

	/**
	 * MigrateWAYUser Web Service Call
	 * @param UserKey
	 * @return XmlStatusResult
	 */
    public static XmlStatusResult migrateWayUser(String UserKey) {
		try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
		String METHOD_NAME = "MigrateWAYUser";
    	XmlStatusResult oReturn;
		String SOAP_ACTION = "http://api.gps-tracking.example/" + METHOD_NAME;
	    
        try{    
	    	SoapObject Request = new SoapObject("http://api.gps-tracking.example/", METHOD_NAME);
	        // The Java parameter UserKey is sent under the property name UserGuid, which is the
	        // name the server receives.
	        Request.addProperty("UserGuid", UserKey);
	        Request.addProperty("MasterKey", "YOUR_MASTER_KEY");
	    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	envelope.dotNet = true;
	    	envelope.bodyOut = Request;
	    	HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");
	    		
	    	try {
	    		androidHttpTransport.call(SOAP_ACTION, envelope);
	    	} catch (IOException exRetry){
	    		try {
	    			androidHttpTransport.call(SOAP_ACTION, envelope);
	    		} catch (IOException exFail){
	    			oReturn = new XmlStatusResult();
	    			oReturn.code = -1003;
	    			try {
	    				if(exFail.getMessage() != null)
	    					oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
	    				else
	    					oReturn.message = ("Error on Internet connection to server.");
	    			} catch (Exception ShouldNotBeHere) {
	    				oReturn.message = ("Error on Internet connection to server.");
	    			}
	    			return oReturn;
	    		}
	    	}                
	    	String resultXML = envelope.getResponse().toString();
            
	    	oReturn =  XmlFunctions.parseXmlStatusResult(resultXML);
	    	return oReturn;
        } catch (Exception e) {
    		oReturn = new XmlStatusResult();
    		oReturn.code = -1001;
    		oReturn.message = (e.getMessage());
            return oReturn;
        }
    }
        	
    /**
	 * NewUserLogEntry Web Service Call
     * @param UserKey
     * @param AccountKey
     * @param Code
     * @param RelatedCall
     * @param Description
     * @param LanguageCode
     * @param LocalDatetime
	 * @return XmlStatusResult
     */
	public static XmlStatusResult newUserLogEntry(String UserKey, String AccountKey, int Code, int RelatedCall, String Description, String LanguageCode, String LocalDatetime) {
		XmlStatusResult oReturn;
		
		try {       				
			// Here the keep-alive line sits inside the outer try, but its own catch swallows
			// anything it throws, so it behaves the same as in the other methods.
			try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
			// The action and method name are written out in full rather than built from one name,
			// so both strings must be edited together.
			String SoapAction = "http://api.gps-tracking.example/NewMapMEUserLog2";
			String MethodName = "NewMapMEUserLog2";
			SoapObject Request = new SoapObject("http://api.gps-tracking.example/", MethodName);
			Request.addProperty("UserKey", UserKey);
			Request.addProperty("AccountKey", AccountKey);
			// Code and RelatedCall are int properties, so ksoap2 sends them as numbers; the other
			// fields go out as strings.
			Request.addProperty("Code", Code);
			Request.addProperty("RelatedCall", RelatedCall);
			Request.addProperty("Description", Description);
			Request.addProperty("LanguageCode", LanguageCode);
			// LocalDatetime is passed through as the caller's string; no date parsing or
			// formatting happens here.
			Request.addProperty("LocalDatetime", LocalDatetime);
			// MasterKey comes last, after the seven caller-supplied fields.
			Request.addProperty("MasterKey", "YOUR_MASTER_KEY");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = Request;
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");
			try {
				androidHttpTransport.call(SoapAction, envelope);
			} catch (IOException exRetry){
				try {
					androidHttpTransport.call(SoapAction, envelope);
				} catch (IOException exFail){
		    		oReturn = new XmlStatusResult();
		    		oReturn.code = -1003;
		    		try {
		    			if(exFail.getMessage() != null)
		    				oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
		    			else
		    				oReturn.message = ("Error on Internet connection to server.");
		    		} catch (Exception ShouldNotBeHere) {
		    			oReturn.message = ("Error on Internet connection to server.");
		    		}
					return oReturn;
				}
			}                
			String resultXML = envelope.getResponse().toString();
			oReturn =  XmlFunctions.parseXmlStatusResult(resultXML);
			
			return oReturn;
		} catch (Exception e) {
    		oReturn = new XmlStatusResult();
    		oReturn.code = -1001;
    		oReturn.message = (e.getMessage());
            return oReturn;
		}
	}
	
    /**
     * InsertMapMEUserTracks Web Service Call
     * @param MapMEUserTracksXML
     * @param UserKey
     * @return XmlStatusResult result
     */
	public static XmlStatusResult trackGpsPositions(String MapMEUserTracksXML, String UserKey){
		
		try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
		String METHOD_NAME = "InsertMapMEUserTracks";
		XmlStatusResult oReturn;
		String SOAP_ACTION = "http://api.gps-tracking.example/" + METHOD_NAME;
		
		try {       				
			SoapObject Request = new SoapObject("http://api.gps-tracking.example/", METHOD_NAME);
			Request.addProperty("MapMEUserTracksXML", MapMEUserTracksXML);
			// This request carries UserKey and no MasterKey property, unlike the create, migrate,
			// link and log calls.
			Request.addProperty("UserKey", UserKey);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = Request;
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");

			try {
				// The same one-retry pattern applies: two IOExceptions in a row produce -1003.
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (IOException exRetry){
				try {
					androidHttpTransport.call(SOAP_ACTION, envelope);
				} catch (IOException exFail){
					oReturn = new XmlStatusResult();
			    	oReturn.code = -1003;
			    	try {
			    		if(exFail.getMessage() != null)
			    			oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
			    		else
			    			oReturn.message = ("Error on Internet connection to server.");
			    	} catch (Exception ShouldNotBeHere) {
			    		oReturn.message = ("Error on Internet connection to server.");
			    	}
			    	return oReturn;
				}
			}                
			String resultXML = envelope.getResponse().toString();
			// There is no return here; the success and -1001 paths both assign oReturn and fall
			// through to the single return at the end, while -1003 still returns early from inside
			// the retry block.
			oReturn =  XmlFunctions.parseXmlStatusResult(resultXML);
		} catch (Exception e) {
	    	oReturn = new XmlStatusResult();
	    	oReturn.code = -1001;
	    	oReturn.message = (e.getMessage());
		}
    	// This is reached with oReturn always assigned, either by the parser or by the catch
    	// above.
    	return oReturn;
	}	
    
	/**
	 * UpdateMapMEUserTracksAddress Web Service Call
	 * @param MapMEUserTracksAddressXML
	 * @param UserKey
	 * @return XmlStatusResult result
	 */
	public static XmlStatusResult trackGpsPositionsAddress(String MapMEUserTracksAddressXML, String UserKey){
		try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
		String METHOD_NAME = "UpdateMapMEUserTracksAddress";
		XmlStatusResult oReturn;
		String SOAP_ACTION = "http://api.gps-tracking.example/" + METHOD_NAME;

		try {       				
			SoapObject Request = new SoapObject("http://api.gps-tracking.example/", METHOD_NAME);
			// The address XML and UserKey are the only properties sent, again without MasterKey.
			Request.addProperty("MapMEUserTracksAddressXML", MapMEUserTracksAddressXML);
			Request.addProperty("UserKey", UserKey);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = Request;
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (IOException exRetry){
				try {
					androidHttpTransport.call(SOAP_ACTION, envelope);
				} catch (IOException exFail){
					oReturn = new XmlStatusResult();
			    	oReturn.code = -1003;
			    	try {
			    		if(exFail.getMessage() != null)
			    			oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
			    		else
			    			oReturn.message = ("Error on Internet connection to server.");
			    	} catch (Exception ShouldNotBeHere) {
			    		oReturn.message = ("Error on Internet connection to server.");
			    	}
			    	return oReturn;
				}
			}                
			String resultXML = envelope.getResponse().toString();
			// As in trackGpsPositions, the result falls through to the shared return below instead
			// of returning here.
			oReturn =  XmlFunctions.parseXmlStatusResult(resultXML);
		} catch (Exception e) {
	    	oReturn = new XmlStatusResult();
	    	oReturn.code = -1001;
	    	oReturn.message = (e.getMessage());
		}
    	return oReturn;
	}    	

	/**
	 * LinkDeviceToMapMEUser3 Web Service Call
	 * @param LinkDeviceToMapMEUserXML
	 * @return XmlStatusResult result
	 */	
	public static XmlStatusResult linkDeviceToUser(String LinkDeviceToMapMEUserXML) {
		try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
		XmlStatusResult oReturn;
		// The operation called is LinkDeviceToMapMEUser3, so the numbered name appears in both the
		// action and the request element.
		String METHOD_NAME = "LinkDeviceToMapMEUser3";
		String SOAP_ACTION = "http://api.gps-tracking.example/" + METHOD_NAME;

        try{  
	    	SoapObject Request = new SoapObject("http://api.gps-tracking.example/", METHOD_NAME);
	        // The whole link request travels as one XML string property, with MasterKey added
	        // after it.
	        Request.addProperty("LinkDeviceToMapMEUserXML", LinkDeviceToMapMEUserXML);
	        Request.addProperty("MasterKey", "YOUR_MASTER_KEY");
	    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	envelope.dotNet = true;
	    	envelope.bodyOut = Request;
	    	HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");
	    		
	    	try {
	    		androidHttpTransport.call(SOAP_ACTION, envelope);
	    	} catch (IOException exRetry){
	    		try {
	    			androidHttpTransport.call(SOAP_ACTION, envelope);
	    		} catch (IOException exFail){
	    			oReturn = new XmlStatusResult();
	    	    	oReturn.code = -1003;
	    	    	try {
	    	    		if(exFail.getMessage() != null)
	    	    			oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
	    	    		else
	    	    			oReturn.message = ("Error on Internet connection to server.");
	    	    	} catch (Exception ShouldNotBeHere) {
	    	    		oReturn.message = ("Error on Internet connection to server.");
	    	    	}
	    	    	return oReturn;
	    		}
	    	}                
	    	String resultXML = envelope.getResponse().toString();
            
	    	oReturn =  XmlFunctions.parseXmlStatusResult(resultXML);
	    	// A successful parse returns here; parse errors fall to the catch below as -1001.
	    	return oReturn;
        } catch (Exception e) {
	    	oReturn = new XmlStatusResult();
	        oReturn.code = -1001;
	        oReturn.message = (e.getMessage());
	        return oReturn;
        }
    }
    
	/**
	 * NewDeviceLogEntry Web Service Call
     * @param ErrorCode
     * @param RelatedCall
     * @param ErrorDescription
     * @return XmlStatusResult result
     */
	public static XmlStatusResult newDeviceLogEntry(int ErrorCode, int RelatedCall, String ErrorDescription) {
		XmlStatusResult oReturn;
		
		try { 
			try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
			String SoapAction = "http://api.gps-tracking.example/NewMapMEDeviceLog";
			String MethodName = "NewMapMEDeviceLog";
			SoapObject Request = new SoapObject("http://api.gps-tracking.example/", MethodName);
			// Only an error code, a related-call number and a description are sent, plus
			// MasterKey; no user or account key is included.
			Request.addProperty("ErrorCode", ErrorCode);
			Request.addProperty("RelatedCall", RelatedCall);
			Request.addProperty("ErrorDescription", ErrorDescription);
			Request.addProperty("MasterKey", "YOUR_MASTER_KEY");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.bodyOut = Request;
			HttpTransportSE androidHttpTransport = new HttpTransportSE("http://api.gps-tracking.example/WebServices.asmx");

			try {
				// ErrorCode and RelatedCall travel as int properties; the retry rule matches the
				// other methods.
				androidHttpTransport.call(SoapAction, envelope);
			} catch (IOException exRetry){
				try {
					androidHttpTransport.call(SoapAction, envelope);
				} catch (IOException exFail){
		    		oReturn = new XmlStatusResult();
		    		oReturn.code = -1003;
		    		try {
		    			if(exFail.getMessage() != null)
		    				oReturn.message = ("Error on Internet connection to server." + exFail.getMessage());
		    			else
		    				oReturn.message = ("Error on Internet connection to server.");
		    		} catch (Exception ShouldNotBeHere) {
		    			oReturn.message = ("Error on Internet connection to server.");
		    		}
					return oReturn;
				}
			}                
			// The response is read only after one of the two attempts has succeeded.
			String resultXML = envelope.getResponse().toString();
			
			oReturn =  XmlFunctions.parseXmlStatusResult(resultXML);
			return oReturn;
		} catch (Exception e) {
    		oReturn = new XmlStatusResult();
    		oReturn.code = -1001;
    		oReturn.message = (e.getMessage());
            return oReturn;
		}
    }
    
    /**
     * Downloads the text or xml of a URL
     * @param urlString
     * @return the downloaded lines joined without line breaks, or null on error
     */
    public static byte[] download(String urlString){
    	// Content stays null unless the whole fetch and read finish; that null is what callers
    	// receive on any failure.
    	byte[] Content = null;
    	StringBuilder content = new StringBuilder();
    	// The same process-wide keep-alive switch is applied here so HttpURLConnection also opens
    	// a fresh connection.
    	try {System.setProperty("http.keepAlive", "false");} catch (Exception Ex) {}
    	try {
    		URL url = new URL(urlString); 
    		// The cast assumes an http or https URL; another scheme throws ClassCastException,
    		// which the outer catch turns into null.
    		HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
    		try {        
    			// A malformed URL, a failed connect or a timeout all throw into the outer catch
    			// and yield null.
    			httpConn.connect();

    			// getInputStream throws IOException for HTTP error statuses such as 404, so error
    			// bodies are never read and the method returns null.
    			BufferedReader r = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
    			String line = "";
    			while ((line = r.readLine()) != null) {
    				// readLine drops line terminators and nothing is added back, so a body of
    				// "a\nb\n" becomes "ab".
    				content.append(line);
    			}
    			r.close();                   
    		} finally {
    			// disconnect runs even when reading throws, releasing the connection before the
    			// outer catch returns null.
    			httpConn.disconnect();
    		}
    		// getBytes uses the platform default charset, as does the InputStreamReader that
    		// decoded the stream.
    		Content = content.toString().getBytes();
    	} catch (Exception Ex){
    		// Any failure, including the class cast, collapses to null with no indication of the
    		// cause.
    		Content = null;
    	}
    	return Content;
    }
}
