/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.telephony.exception;

public class TelephonyServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public TelephonyServiceException(String message) {
		super(message);
	}
}
