/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.telephony.event;

public class CallEvent {

	private final String eventType;
	private final String callId;
	private final String participantId;

	public CallEvent(String eventType, String callId, String participantId) {
		this.eventType = eventType;
		this.callId = callId;
		this.participantId = participantId;
	}

	public String getEventType() {
		return eventType;
	}

	public String getCallId() {
		return callId;
	}

	public String getParticipantId() {
		return participantId;
	}
}
