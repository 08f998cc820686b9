/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.telephony;

/**
 * Gives out the host's one call manager.
 */
public class CallFactory {

	private static final CallFactory instance = new CallFactory();
	private final CallManager manager = new CallManager();

	public static CallFactory getInstance() {
		return instance;
	}

	public CallOptions createCallOptions() {
		return new CallOptions();
	}

	public CallManager createCallManager() {
		return manager;
	}
}
