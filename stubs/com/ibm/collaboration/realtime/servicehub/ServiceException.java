/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.servicehub;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
