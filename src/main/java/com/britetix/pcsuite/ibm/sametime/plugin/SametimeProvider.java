package com.britetix.pcsuite.ibm.sametime.plugin;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.collaboration.realtime.telephony.exception.TelephonyServiceException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/*
 * This class represents the Sametime adapter implementation for the PCSuiteService 
 */
public class SametimeProvider {

	/**
	 * Created only by the first instance; later instances leave this null, so their message
	 * methods throw NullPointerException.
	 */
	private PcSuiteRxTxThread pcSuiteRxTxThread;
	private CommunityService commSrv = null;
	private Trace trace=null;
	private String lastRequestString = null;
	private VoiceCallHandler voiceCallhandler;
	/**
	 * Static guard: only the first SametimeProvider constructed runs initialize() and registers
	 * itself, and the flag is never reset.
	 */
	private static boolean bStarted = false;
	private int serverPort = Constants.SERVER_PORT;
	private static String traceFilePath="";
	private static String britetixPath = Constants.BRITETIX_PATH;
	private static boolean ispresenceUpdated = false;
	

	public SametimeProvider() {
		super();
		trace = Trace.getInstance();
		// Later instances skip setup entirely, so their voiceCallhandler and commSrv fields stay
		// null.
		if (!bStarted)
		{
			trace.writeLine(Trace.INFO, "SametimeProvider->SametimeProvider() : ");
			bStarted = true;
			// initialize() must run before CallListenerImpl gets this instance, so the socket
			// thread and community service exist before call events arrive.
			initialize();
			CallListenerImpl.setSametimeProvider(this);
			voiceCallhandler = VoiceCallHandler.getInstance();
		}
		
	}
	
	/**
	 * Reads the configuration, starts the PC Suite socket thread and
	 * registers the community listener.
	 */
	private void initialize()
	{
		
			// Config is read first because it may change serverPort and switches tracing on; the
			// socket thread below binds to whatever port results.
			this.initConfig();
	    	
			//get the SametimeProvider 'this' instance and speciffic it in the constructor
	        //the PCTXRXThread, in order to set it as a listener for the model
	        //events (e.g. message received from PC Suite)
	     try {
	        	pcSuiteRxTxThread = new PcSuiteRxTxThread(serverPort, this);
				pcSuiteRxTxThread.start();
				trace.writeLine(Trace.INFO, "SametimeProvider->initialize() : Created pcSuiteRxTxThread with port " + serverPort);
			
			
				// If getService throws, commSrv stays null and the status requests in
				// parsePcSuiteMessage will fail with NullPointerException.
				commSrv = (CommunityService)ServiceHub.getService(CommunityService.SERVICE_TYPE);
				
				commSrv.addCommunityListener(new CommunityListenerImpl(this));
				
			} catch (ServiceException e) {
				trace.writeLine(Trace.INFO, "SametimeProvider->initialize() : Exception Occured ");
				trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));
			}     
	}

	/**
	 * Will be called On Sametime login Event.
	 * Start the the Call Listener lister for outgoing connection on the Britetix producdt
	 * Sends the Login Event to PCSuite 
	 * 
	  * @param communityId : The community ID.
	  * @param participantId : The participant ID.
	 */
	
	public void UserLoggedIn(final String communityId, final String participantId)
	{
		try {
			trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedIn() :User logged in for  communityId:" + communityId + " participantId : " + participantId);
			// A listening failure is only logged; the login event is still sent to PC Suite below.
			VoiceCallHandler.getInstance().startListening();
			trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedIn() :call Handler is started listnening");
		} catch (VoiceCallHandlerException e) {
			trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedIn() :Exception occured during Listning call handler");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));
		}
		
		// The event is stored as well as sent, so the socket thread keeps the latest login state,
		// for example "LoginEvent c1 p1".
		pcSuiteRxTxThread.setLoginEvent(Constants.LOGIN_EVENT + " " + communityId + " " + participantId);
		pcSuiteRxTxThread.sendMessage(Constants.LOGIN_EVENT + " " + communityId + " " + participantId);
		trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedIn() :Sent Logged in Event");
	}
	
	/**
	 * Will be called On Sametime logOut Event.
	 * Stop the the Call Listener lister for outgoing connection on the Britetix producdt
	 * Sends the LogOut Event to Britetix Device
	 * 
	 */
	public void UserLoggedOut()
	{
		trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedOut() :");
		try
		{
		VoiceCallHandler instance = VoiceCallHandler.getInstance();
	    if(instance != null) {
			instance.stopListening();
			trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedOut() : Stoped Listening");
        }
		} catch (VoiceCallHandlerException e)
		{
			trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedOut() :Exception Occured during StopListening");
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));
		}
		// Logout uses "0" placeholders for community and participant so the message keeps the same
		// three-token shape as LoginEvent.
		pcSuiteRxTxThread.setLoginEvent(Constants.LOGOUT_EVENT + " " + "0" + " "  + "0");
		pcSuiteRxTxThread.sendMessage(Constants.LOGOUT_EVENT + " "  + "0" + " "  + "0");
		trace.writeLine(Trace.INFO, "SametimeProvider->UserLoggedOut() :Sent Logged Out Event");
	}

	
	/**
	 * Sends the message to PC-Suite/MPk2SuiteService.
	 * @param message This is the message which has to send to the PC Suite
	 */
	public void sendMessage(String message)
	{
		trace.writeLine(Trace.INFO, "SametimeProvider->sendMessage() : " + message);
		pcSuiteRxTxThread.sendMessage(message);
	}

	private void initConfig()
	{
   
		Properties p = new Properties();
		FileInputStream fis = null;
		String sTraceFilePath = null;
		String sPort = null;
		String sTrace = null;
		try 
		{
			// TraceFilePath from the config is appended straight to the home directory, so it
			// needs a leading separator, for example "/plugin.log".
			String sHomePath = System.getProperty("user.home");
			String sFilePath =  britetixPath + Constants.FILE_SEPARATOR + Constants.PLUGIN_PATH + Constants.FILE_SEPARATOR + Constants.CONFIG_FILE;
			fis = new FileInputStream(sFilePath);
			p.load(fis);

			sPort = p.getProperty(Constants.PORT);
			sTraceFilePath = p.getProperty(Constants.TRACE_FILE_PATH);
			traceFilePath = sHomePath + sTraceFilePath;

			// A missing or empty "Port" keeps the default port, and a non-numeric value throws
			// NumberFormatException.
			if (sPort != null && sPort.length() > 0)
			{
				serverPort = Integer.parseInt(sPort);
			}
			
			sTrace = p.getProperty(Constants.TRACE);
			
			boolean bTrace = false;
			// A missing "Trace" key, or any value other than "On" (case-insensitive), leaves
			// tracing off.
			if(sTrace != null && sTrace.equalsIgnoreCase(Constants.TRACEON))
			{
				bTrace = true;
			}
			
			// traceFilePath must be set before this call, because setTraceOn reads it through
			// getTraceFilePath() to open the log file.
			Trace.setTraceOn(bTrace);
			// Nothing written before setTraceOn(true) reaches the log, so earlier trace lines in
			// this method are silently dropped.
			trace.writeLine(Trace.INFO, " ****************Started Plugin Log ***************");
			trace.writeLine(Trace.INFO, "SametimeProvider->initConfig() : Port No :" + sPort);
		}
		catch(FileNotFoundException e) 
		{
			if(trace != null) 
			{
                String stackTrace = trace.getStackTraceString (e) ;
                trace.writeLine(Trace.EXCEPTION, stackTrace);
			}
        } catch(IOException e) {
        	if(trace != null) 
			{
        		trace.writeLine(Trace.INFO, "SametimeProvider->initConfig() : Exception Found for fis");
                String stackTrace = trace.getStackTraceString (e) ;
                trace.writeLine(Trace.EXCEPTION, stackTrace);
			}
        } finally {
        	if( fis != null ){
        		try 
        		{
        			fis.close();
        			trace.writeLine(Trace.INFO, "SametimeProvider->initConfig() : Closed fis");	
				} 
        		catch (IOException e) 
				{
        			if(trace != null) 
					{
        				trace.writeLine(Trace.INFO, "SametimeProvider->initConfig() : Exception Found for Closed fis");
						String stackTrace = trace.getStackTraceString (e) ;
		                trace.writeLine(Trace.EXCEPTION, stackTrace);
					}
				}
        	}
        }
	}

	
	/**
	 * This function is used for parsing the message received from Britetix device.
	 * Depending on the message received. it will call the respective methods.
	 * @param message
	 * @throws TelephonyServiceException
	 */
	public void parsePcSuiteMessage(String message) throws TelephonyServiceException  {

		trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : Before Parsing msg : " + message);
		lastRequestString = message;
		String msgName = null;
		String msgValue = null;
		
		// The message is split on single spaces: the first token is the command and the second is
		// the call ID, participant or status. Extra tokens are ignored, so "EndCallRequest 42"
		// gives the name "EndCallRequest" and the value "42".
		String[] key_value_pair = message.split(" ");
		if (key_value_pair.length > 0) 
		{
			msgName = key_value_pair[0];	
			if (key_value_pair.length > 1) 
			{
				msgValue = key_value_pair[1];
			}
		}
		
		// msgValue stays null for a one-word message and is passed on as null. An empty message
		// gives the name "", which matches no branch.
		trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : " + msgName + ", callID: " +msgValue);
		
		// Unknown commands fall through every branch and are silently ignored.
		try 
		{
			if (msgName.equals(Constants.ACCEPT_CALL_REQUEST)) 
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : acceptCall");
				voiceCallhandler.acceptCall(msgValue);
			} 
			else if (msgName.equals(Constants.REDIAL_REQUEST)) 
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : startCall");
				voiceCallhandler.startCall(msgValue);
			} 
			else if (msgName.equals(Constants.REJECT_CALL_REQUEST)) 
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : rejectCall");
				voiceCallhandler.rejectCall(msgValue);
			} 
			else if (msgName.equals(Constants.END_CALL_REQUEST)) 
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : endCall");
				voiceCallhandler.endCall(msgValue);
			} 
			else if (msgName.equals(Constants.HOLD_CALL_REQUEST)) 
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : setCallOnHold");
				voiceCallhandler.setCallOnHold(msgValue);
			} 
			else if (msgName.equals(Constants.UNHOLD_CALL_REQUEST)) 
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : resumeHeldCall");
				voiceCallhandler.resumeHeldCall(msgValue);
			} 
			else if (msgName.equals(Constants.MUTE_CALL_REQUEST)) 
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : muteCall");
				voiceCallhandler.muteCall(msgValue);
			} 
			else if (msgName.equals(Constants.UNMUTE_CALL_REQUEST)) 
			{
				// Unmute needs no call ID because it sends the same mute-button toggle that
				// muteCall uses.
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : unMuteCall");
				voiceCallhandler.unMuteCall();
			} 
			else if(msgName.equals(Constants.SET_STATUS_REQUEST))
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : SET_STATUS_REQUEST Status " + msgValue);
				
				Community com = commSrv.getDefaultCommunity();
				if(null != com)
				{
					com.setStatus(msgValue);
				}
			}
			else if(msgName.equals(Constants.GET_STATUS_REQUEST))
			{
				trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : GET_STATUS_REQUEST Status ");
				// Get status is answered by pushing the current status as a StatusEvent, not by a
				// direct return value.
				communityStatusChangedEvent();
			}
			
		} catch (VoiceCallHandlerException e) {
			trace.writeLine(Trace.INFO, "SametimeProvider->parsePcSuiteMessage() : Exception Found");
			String stackTrace = trace.getStackTraceString (e) ;
            trace.writeLine(Trace.EXCEPTION, stackTrace);
		}
	}
	/**
	 * This method is used for sending the status to BritetixDevice.
	 */
	public void communityStatusChangedEvent()
	{
		Community com = commSrv.getDefaultCommunity();
		if(null != com)
		{
			String status = com.getStatus();
									
			// The trailing "0" pads the message to the three-token form the other events use.
			pcSuiteRxTxThread.sendMessage(Constants.STATUS_EVENT + " " + status +" " + "0");
			trace.writeLine(Trace.INFO, "\n\n SametimeProvider-> communityStatusChangedEvent() : Current State : " + status + "\n\n");
		}
	}
	 
	/**
	 * Gets the last received request string from the PC Suite service.
	 */
	public String getRequestString()
	{
		trace.writeLine(Trace.INFO, "SametimeProvider->getRequestString() : lastRequestString" + lastRequestString);
		return this.lastRequestString;
	}
	
	 /**
	 * This function returns the trace file path 
	 */ 
	public static String getTraceFilePath()
	{
		return traceFilePath;
	}

	/**
	 * Finalization only clears references; it does not stop pcSuiteRxTxThread or remove the
	 * community listener.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		trace.writeLine(Trace.INFO, "SametimeProvider->finalize() : ");
		if(pcSuiteRxTxThread != null)
		{
			pcSuiteRxTxThread = null;
		}
		if(commSrv != null)
		{
			commSrv = null;
		}
		if(trace != null)
		{
			trace  = null;
		}
		
		super.finalize();
	}
}
