/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry reached here): the envelope's
 * SOAP version and the request it carries.
 */
package org.ksoap2;

public class SoapEnvelope {
	/** SOAP 1.1, the only version the stand-in transport writes. */
	public static final int VER11 = 110;

	/** The request. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}
