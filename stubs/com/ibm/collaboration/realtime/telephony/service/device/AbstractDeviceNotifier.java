/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.telephony.service.device;

import java.util.function.Consumer;

import com.ibm.collaboration.realtime.telephony.device.DeviceEvent;
import com.ibm.collaboration.realtime.telephony.exception.TelephonyServiceException;

/**
 * Hands device events on to the host.
 */
public abstract class AbstractDeviceNotifier {

	/**
	 * Set by the host: where dispatched device events go.
	 */
	public static Consumer<DeviceEvent> host;

	protected void dispatchEvent(DeviceEvent event) throws TelephonyServiceException {
		if (host == null) {
			throw new TelephonyServiceException("No host takes device events");
		}
		host.accept(event);
	}
}
