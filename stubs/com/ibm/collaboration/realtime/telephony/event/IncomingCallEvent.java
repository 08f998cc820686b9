/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.telephony.event;

/**
 * A call ringing in (type incomingCall) or an incoming call that ended otherwise.
 */
public class IncomingCallEvent extends CallEvent {

	public IncomingCallEvent(String eventType, String callId, String participantId) {
		super(eventType, callId, participantId);
	}
}
