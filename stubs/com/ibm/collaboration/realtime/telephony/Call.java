/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.telephony;

import com.ibm.collaboration.realtime.telephony.event.CallEvent;
import com.ibm.collaboration.realtime.telephony.exception.TelephonyServiceException;

/**
 * A call the call manager knows; each change is told to the manager's listeners.
 */
public class Call {

	private final CallManager manager;
	final String callId;
	final String participantId;

	Call(CallManager manager, String callId, String participantId) {
		this.manager = manager;
		this.callId = callId;
		this.participantId = participantId;
	}

	public void endCall() throws TelephonyServiceException {
		manager.calls.remove(callId);
		manager.fireEvent(new CallEvent("callTerminated", callId, participantId));
	}

	public void pauseCall() throws TelephonyServiceException {
		manager.fireEvent(new CallEvent("callPaused", callId, participantId));
	}

	public void resumeCall() throws TelephonyServiceException {
		manager.fireEvent(new CallEvent("callResumed", callId, participantId));
	}
}
