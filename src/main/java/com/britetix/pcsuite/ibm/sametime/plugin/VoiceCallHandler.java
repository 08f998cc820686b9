package com.britetix.pcsuite.ibm.sametime.plugin;

import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.collaboration.realtime.telephony.CallFactory;
import com.ibm.collaboration.realtime.telephony.CallManager;
import com.ibm.collaboration.realtime.telephony.device.HeadsetNotifier;
import com.ibm.collaboration.realtime.telephony.exception.TelephonyServiceException;
import com.ibm.collaboration.realtime.telephony.exception.UnknownCallException;

/*
 * This Class is responsible to provide controlling interface to control the call from BritetixDevice.
 * It is singleton class.
 */

public class VoiceCallHandler {
	
	private static boolean isListening = false;
	private static VoiceCallHandler instance = null;
	private HeadsetNotifierImpl britetixHSNotifier = null;
	private CallManager manager = null;
	/**
	 * Captured when the object is created, which is valid because the Trace singleton is never
	 * replaced.
	 */
	Trace trace = Trace.getInstance();

	/**
	 * Gets the single Instance of VoiceCallHandler
	 * @return singleInstance (Instance of VoiceCallHandler)
	 */
	public static VoiceCallHandler getInstance()
	{
		if (null == instance)
		{
			instance = new VoiceCallHandler();
		}
		// This line is logged on every call to getInstance, not only when the instance is first
		// created.
		Trace.getInstance().writeLine(Trace.INFO, "VoiceCallHandler->VoiceCallHandler() : Initilized");
		
		return instance;

	}
	
	/**
	 * This function will reject the inComing call.
	 * 
	 * @param callID
	 *            In Use Call Id
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void rejectCall(String callID) throws VoiceCallHandlerException 
	{

		try 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->rejectCall() : Reject call for callId :" + callID);
			manager.rejectIncomingCall(callID);
		} 
		catch (TelephonyServiceException exception) 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->rejectCall() :Exception Found");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			throw new VoiceCallHandlerException(exception);
		}
	}// end rejectCall

	/**
	 * This function will accept the inComing call by pressing the headset hook switch.
	 * 
	 * @param callID
	 *            In Use Call Id
	 * @throws TelephonyServiceException
	 */

 	public void acceptCall(String callID) throws TelephonyServiceException
	{
		trace.writeLine(Trace.INFO, "VoiceCallHandler->acceptCall() : Accept call for callId :" + callID);
		// Accept is performed by simulating the headset hook switch, so callID is only logged.
		// britetixHSNotifier is null until startListening succeeds.
		britetixHSNotifier.hookSwitchPressed();
	}// end acceptCall

	/**
	 * This function will end the inComing call.
	 * 
	 * @param callID
	 *            In Use Call Id
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void endCall(String callID) throws VoiceCallHandlerException 
	{	
		try 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->endCall() : end call for callId :" + callID);
			manager.getCall(callID).endCall();
		} 
		catch (UnknownCallException exception)
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->endCall() : UnknownCallException Found");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			// For a call ID the manager does not know, the hook switch is pressed instead, so a
			// call handled only on the device side can still be ended.
			britetixHSNotifier.hookSwitchPressed();
		} 
		catch (TelephonyServiceException exception) 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->endCall() : TelephonyServiceException Found");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			throw new VoiceCallHandlerException(exception);
		}
	}// end endCall

	/**
	 * This function will mute the call.
	 * 
	 * @param callID
	 *            In Use Call Id
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void muteCall(String callID) throws VoiceCallHandlerException
	{
		trace.writeLine(Trace.INFO, "VoiceCallHandler->muteCall() : mute call for callId :" + callID);
		// Mute is a toggle on the headset notifier, the same press that unMuteCall sends; callID
		// is only logged.
		britetixHSNotifier.muteButtonPressed();
	}// end muteCall
	
	/**
	 * This function will unmute the call.
	 * 
	 * 
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void unMuteCall() throws VoiceCallHandlerException
	{
		trace.writeLine(Trace.INFO, "VoiceCallHandler->unMuteCall() : unmute call");
		britetixHSNotifier.muteButtonPressed();
	}// end unMuteCall

	/**
	 * This function will set the call on Hold.
	 * 
	 * @param callID
	 *            In Use Call Id
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void setCallOnHold(String callID) throws VoiceCallHandlerException
	{
		try 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->setCallOnHold() : onhold call for callId :" + callID);
			manager.getCall(callID).pauseCall();
		}
		catch (UnknownCallException exception)
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->setCallOnHold() : UnknownCallException Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			// An unknown call falls back to a hold-button press, the same toggle used by
			// resumeHeldCall.
			britetixHSNotifier.holdButtonPressed();
		}
		catch (TelephonyServiceException exception) 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->setCallOnHold() : TelephonyServiceException Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			throw new VoiceCallHandlerException(exception);
		}
	}// end setCallOnHold

	/**
	 * This function will resume the call.
	 * 
	 * @param callID
	 *            In Use Call Id
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void resumeHeldCall(String callID) throws VoiceCallHandlerException 
	{
		try 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->resumeHeldCall() : resume call for callId :" + callID);
			manager.getCall(callID).resumeCall();
		} 
		catch (UnknownCallException exception)
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->resumeHeldCall() : UnknownCallException Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			britetixHSNotifier.holdButtonPressed();
		}
		catch (TelephonyServiceException exception) 
		{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->resumeHeldCall() : TelephonyServiceException Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			throw new VoiceCallHandlerException(exception);
		}
	}// end resumeHeldCall
	
	/**
	 * This function will start the UI call.
	 * @param participantID participant Id for which Call need to be started.
	 * 
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void startCall(String participantID) throws VoiceCallHandlerException {
		try {
			trace.writeLine(Trace.INFO,  "VoiceCallHandler->startCall() : resume call for participantId :" + participantID);
			String participantIds[] = new String[] {participantID};
			
			// A null second argument starts a call to the single participant with no extra
			// options; a null participantID is wrapped unchanged.
			manager.startUiCall(participantIds,null);
			trace.writeLine(Trace.INFO,  "StartUICall" + participantIds[0]);
		} catch (TelephonyServiceException exception) {
			trace.writeLine(Trace.INFO, "VoiceCallHandler->startCall() : TelephonyServiceException Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			throw new VoiceCallHandlerException(exception);
		} catch (Throwable e) {			
			trace.writeLine(Trace.INFO, "VoiceCallHandler->startCall() : Throwable Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));
		}
	}// end startCall

	
	/**
	 * This function will start to listen the incoming calls from another device apart from Britetix.
	 *  In case if any event occurs it will send the respective messages to BritetixDevice.
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException 
	 */
	public void startListening() throws VoiceCallHandlerException
	{
		trace.writeLine(Trace.INFO, "VoiceCallHandler->startListening() : ");
		// The static flag makes repeated logins idempotent; the manager is created and initialized
		// only once for the life of this instance.
		if (!isListening)
		{
			try 
			{
				if (manager ==null)
				{
					CallFactory cf = CallFactory.getInstance();
					manager = cf.createCallManager();
					manager.initialize();
					trace.writeLine(Trace.INFO, "VoiceCallHandler->startListening() : Initialized Manager");
				}
				manager.addListener(CallListenerImpl.getInstance());
				// The flag is set before the notifier lookup, so if that lookup fails the call
				// listener stays registered, and later calls skip this whole block.
				isListening = true;
				if (britetixHSNotifier ==null)
				{
					//Getting headsetnotifier service from ServiceHub
					britetixHSNotifier = (HeadsetNotifierImpl) ServiceHub.getService(HeadsetNotifier.class.getName());
					trace.writeLine(Trace.INFO, "VoiceCallHandler->startListening() : Initialized britetixHSNotifier");
				}	
			} 
			catch (TelephonyServiceException exception) 
			{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->startCall() : TelephonyServiceException Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			throw new VoiceCallHandlerException(exception);
			}
			catch (ServiceException exception)
			{
			trace.writeLine(Trace.INFO, "VoiceCallHandler->startCall() : ServiceException Found ");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
			throw new VoiceCallHandlerException(exception);
			} 
			catch (Throwable e) 
			{
				trace.writeLine(Trace.INFO, "VoiceCallHandler->startCall() : Throwable Found ");
				trace.writeLine(Trace.EXCEPTION, "Unable to create Headset Notifier");
				trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));
			}
		}
	}// end of startListening
	
	/**
	 * This function will stop listening the incoming calls.
	 * 
	 * @throws VoiceCallHandlerException
	 *             with TelephonyServiceException
	 */
	public void stopListening() throws VoiceCallHandlerException 
	{
		trace.writeLine(Trace.INFO, "VoiceCallHandler->stopListening() : ");
		if (isListening)
		{
			try 
			{
				// The listener is removed only while the service is up, but isListening is cleared
				// either way, so the next login re-adds the listener.
				if (manager.isServiceAvailable())
				{
					manager.removeListener(CallListenerImpl.getInstance());
					trace.writeLine(Trace.INFO, "VoiceCallHandler->startListening() : Removed Manager");

				}
				isListening = false;
				// Only the notifier is dropped; the manager is kept for reuse by the next
				// startListening.
				britetixHSNotifier = null;
				trace.writeLine(Trace.INFO, "VoiceCallHandler->startListening() : Removed britetixHSNotifier");
			} 
			catch (TelephonyServiceException exception)
			{
				trace.writeLine(Trace.INFO, "VoiceCallHandler->startCall() : TelephonyServiceException Found ");
				trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(exception));
				throw new VoiceCallHandlerException(exception);
			}
	      
		}
	}//end of stopListening
	
	/**
	 * This function will set Sametime provider Instance.
	 * @param pProvider SametimeProvider instance..
	 * 
	 */
	public static void setSametimeProvider(SametimeProvider pProvider )
	{
		Trace.getInstance().writeLine(Trace.INFO, "VoiceCallHandler->setSametimeProvider() : ");
		CallListenerImpl.setSametimeProvider(pProvider);
	}
	@Override
	protected void finalize() 
	{
		trace.writeLine(Trace.INFO, "VoiceCallHandler->finalize() : ");
		
		if(manager != null)
		{
			try {
				manager.destroy();
			} catch (TelephonyServiceException e) {
			}
			britetixHSNotifier = null;
			manager = null;
		}
	}//end of finalize
}//end of VoiceCallHandler
