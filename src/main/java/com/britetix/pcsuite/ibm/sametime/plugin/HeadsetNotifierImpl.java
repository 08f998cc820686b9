package com.britetix.pcsuite.ibm.sametime.plugin;

import com.ibm.collaboration.realtime.telephony.device.DeviceEvent;
import com.ibm.collaboration.realtime.telephony.device.DeviceFactory;
import com.ibm.collaboration.realtime.telephony.device.HeadsetNotifier;
import com.ibm.collaboration.realtime.telephony.exception.TelephonyServiceException;
import com.ibm.collaboration.realtime.telephony.service.device.AbstractDeviceNotifier;

/**
 * 
 *         This class is implemented for handling the headset notification
 */
public class HeadsetNotifierImpl extends AbstractDeviceNotifier implements
		HeadsetNotifier {

	/**
	 * This API is called when hold button is pressed
	 */
	public boolean holdButtonPressed() {
		Trace.getInstance().writeLine(Trace.INFO, "HeadsetNotifierImpl->holdButtonPressed()");
		// Each button press is passed on as a device event whose type string names the button; the
		// hook switch is sent as "headsetTalkPressed".
		return dispatchEvent("headsetHoldPressed");
	}

	/**
	 * This API is called when Mute button is pressed
	 */
	public boolean muteButtonPressed() {
		Trace.getInstance().writeLine(Trace.INFO, "HeadsetNotifierImpl->muteButtonPressed()");
		return dispatchEvent("headsetMutePressed");
	}

	/**
	 * This API is called when Hook Switch is pressed
	 */
	public boolean hookSwitchPressed() {
		Trace.getInstance().writeLine(Trace.INFO, "HeadsetNotifierImpl->hookSwitchPressed()");
		return dispatchEvent("headsetTalkPressed");
	}

	/**
	 * This API is used to dispatch events based on eventType
	 * @param eventType Type of event to be dispatched 
	 * @return bool true on success, and false on failed case
	 */
	private boolean dispatchEvent(String eventType)
	{
		// Returns true only when the event is created and dispatched without a
		// TelephonyServiceException. A failure is traced and reported as false, and other
		// exceptions propagate to the caller.
		Trace.getInstance().writeLine(Trace.INFO, "HeadsetNotifierImpl->dispatchEvent() : Dispatching headset event: "
						+ eventType);
		try {
			DeviceEvent devEvent = DeviceFactory.getInstance()
					.createDeviceEvent();
			devEvent.setEventType(eventType);
			dispatchEvent(devEvent);

			Trace.getInstance().writeLine(Trace.INFO, "HeadsetNotifierImpl->dispatchEvent() : Dispatched event: "
							+ devEvent);
			return true;
		} catch (TelephonyServiceException e) {
			Trace.getInstance().writeLine(Trace.INFO, "HeadsetNotifierImpl->dispatchEvent() : Exception found");
			Trace.getInstance().writeLine(Trace.EXCEPTION, Trace.getInstance().getStackTraceString(e));
			Trace.getInstance().writeLine(Trace.INFO, "HeadsetNotifierImpl->dispatchEvent() : Dispatched Failed");			
		}
		return false;
	}
}
