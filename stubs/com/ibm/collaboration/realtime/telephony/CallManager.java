/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.telephony;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ibm.collaboration.realtime.telephony.event.CallEvent;
import com.ibm.collaboration.realtime.telephony.event.IncomingCallEvent;
import com.ibm.collaboration.realtime.telephony.exception.TelephonyServiceException;
import com.ibm.collaboration.realtime.telephony.exception.UnknownCallException;

/**
 * Knows the calls that rang in or that it started, and tells its listeners of each change.
 */
public class CallManager {

	final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
	private final List<CallListener> listeners = new CopyOnWriteArrayList<CallListener>();
	private boolean available = false;
	private int startedCalls = 0;

	CallManager() {
	}

	public void initialize() {
		available = true;
	}

	public void destroy() throws TelephonyServiceException {
		checkAvailable();
		available = false;
		listeners.clear();
	}

	public boolean isServiceAvailable() {
		return available;
	}

	public void addListener(CallListener listener) throws TelephonyServiceException {
		checkAvailable();
		listeners.add(listener);
	}

	public void removeListener(CallListener listener) throws TelephonyServiceException {
		checkAvailable();
		listeners.remove(listener);
	}

	public Call getCall(String callId) throws UnknownCallException {
		Call call = callId == null ? null : calls.get(callId);
		if (call == null) {
			throw new UnknownCallException(callId);
		}
		return call;
	}

	public void rejectIncomingCall(String callId) throws TelephonyServiceException {
		Call call = getCall(callId);
		calls.remove(callId);
		fireEvent(new IncomingCallEvent("incomingCallRejected", callId, call.participantId));
	}

	/**
	 * Starts a call to the first participant.
	 */
	public void startUiCall(String[] participantIds, CallOptions options) throws TelephonyServiceException {
		Call call = new Call(this, "call" + (++startedCalls), participantIds[0]);
		calls.put(call.callId, call);
		fireEvent(new CallEvent("callStarted", call.callId, call.participantId));
	}

	/**
	 * Called by the host when a call rings in.
	 */
	public void incomingCall(String callId, String participantId) throws TelephonyServiceException {
		calls.put(callId, new Call(this, callId, participantId));
		fireEvent(new IncomingCallEvent("incomingCall", callId, participantId));
	}

	/**
	 * Tells every listener of the event; also called by the host for the events it raises.
	 */
	public void fireEvent(CallEvent event) throws TelephonyServiceException {
		for (CallListener listener : listeners) {
			listener.processCallEvent(event);
		}
	}

	private void checkAvailable() throws TelephonyServiceException {
		if (!available) {
			throw new TelephonyServiceException("The call manager is not initialized");
		}
	}
}
