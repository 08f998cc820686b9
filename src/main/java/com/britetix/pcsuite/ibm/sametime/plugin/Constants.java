/*
 * Holds the fixed strings for the XML exchanged with PC Suite: two document templates, the element
 * names used in them, the names of requests, responses and events, and the configuration keys. It
 * also holds path and port settings.
 */
package com.britetix.pcsuite.ibm.sametime.plugin;

/*
Constants file
*/
public class Constants {

	/*Following are the for xml based communication between PC Suite and java*/
	public static final String CALL_RESPONSE_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<CallResponse>" +
			"<ResponseString></ResponseString>\r\n" +
			"<Status></Status>" +
			"<CallId></CallId>" +
			"<ParticipantId></ParticipantId>" +
			"<PlaceId></PlaceId>" +
			"<CallerName></CallerName>" +
			"</CallResponse>\r\n";
	/**
	 * Carries the same CallId, ParticipantId, PlaceId and CallerName elements as the response
	 * template. It has EventName in place of ResponseString and Status, and ends with CRLF.
	 */
	public static final String CALL_EVENT_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
			"<CallEvent>" +
			"<EventName></EventName>" +
			"<CallId></CallId>" +
			"<ParticipantId></ParticipantId>" +
			"<PlaceId></PlaceId>" +
			"<CallerName></CallerName>" +
			"</CallEvent>\r\n";

	/*Following are the tags for xml based communication between PC Suite and java*/
	public static final String CALL_REQUEST = "CallRequest";
	/**
	 * CallResponse is the root element of CALL_RESPONSE_XML. The other element names here match
	 * that template's empty elements, except RequestString and CallerId, which appear in neither
	 * template.
	 */
	public static final String CALL_RESPONSE = "CallResponse";
	public static final String REQUEST_STRING = "RequestString";
	public static final String RESPONSE_STRING = "ResponseString";
	public static final String STATUS = "Status";
	public static final String CALL_ID = "CallId";
	public static final String CALLER_ID = "CallerId";
	/**
	 * CallEvent is the root element of CALL_EVENT_XML, and EventName is that template's first
	 * child element.
	 */
	public static final String CALL_EVENT = "CallEvent";
	public static final String EVENT_NAME = "EventName";
	public static final String PLACE_ID = "PlaceId";
	public static final String PARTICIPANT_ID = "ParticipantId";
	public static final String CALLER_NAME = "CallerName";
	/**
	 * The two values defined for the Status element.
	 */
	public static final String STATUS_SUCCESS = "Success";
	public static final String STATUS_FAILURE = "Failure";


	/*Following are the tags for xml based call request command between PC Suite and java*/
	public static final String FOCUS_REQUEST = "FocusRequest";
	/**
	 * Redial, GetStatus and SetStatus requests have no matching response name below.
	 */
	public static final String REDIAL_REQUEST = "RedialRequest";	
	public static final String ACCEPT_CALL_REQUEST = "AcceptCallRequest";
	public static final String REJECT_CALL_REQUEST = "RejectCallRequest";
	public static final String HOLD_CALL_REQUEST = "HoldCallRequest";
	public static final String UNHOLD_CALL_REQUEST = "UnHoldCallRequest";
	public static final String MUTE_CALL_REQUEST = "MuteCallRequest";
	public static final String UNMUTE_CALL_REQUEST = "UnMuteCallRequest";
	public static final String END_CALL_REQUEST = "EndCallRequest";
	public static final String DEVICE_STATE_REQUEST = "DeviceStateRequest";
	public static final String GET_STATUS_REQUEST = "GetStatusRequest";
	/**
	 * Named as an event, though it is grouped with the request names.
	 */
	public static final String STATUS_EVENT = "StatusEvent";
	public static final String SET_STATUS_REQUEST = "SetStatusRequest";

	/*Following are the tags for xml based call response command between PC Suite and java*/
	public static final String FOCUS_RESPONSE = "FocusResponse";
	/**
	 * Each response name is its request name with Request replaced by Response, for example
	 * AcceptCallRequest and AcceptCallResponse.
	 */
	public static final String ACCEPT_CALL_RESPONSE = "AcceptCallResponse";
	public static final String REJECT_CALL_RESPONSE = "RejectCallResponse";
	public static final String HOLD_CALL_RESPONSE = "HoldCallResponse";
	public static final String UNHOLD_CALL_RESPONSE = "UnHoldCallResponse";
	public static final String MUTE_CALL_RESPONSE = "MuteCallResponse";
	public static final String UNMUTE_CALL_RESPONSE = "UnMuteCallResponse";
	public static final String END_CALL_RESPONSE = "EndCallResponse";
	public static final String DEVICE_STATE_RESPONSE = "DeviceStateResponse";


	/*Following tags are used for event communication*/
	public static final String LOGIN_EVENT = "LoginEvent";
	/**
	 * Login and logout event names.
	 */
	public static final String LOGOUT_EVENT = "LogoutEvent";

	/**
	 * Incoming and outgoing calls each have their own accept, reject and no-response event names,
	 * so six names cover the three outcomes for both directions.
	 */
	public static final String INCOMING_CALL_EVENT = "IncomingCallEvent";
	public static final String OUTGOING_CALL_EVENT = "OutgoingCallEvent";
	public static final String END_CALL_EVENT = "EndCallEvent";
	public static final String HOLD_CALL_EVENT = "HoldCallEvent";
	public static final String UNHOLD_CALL_EVENT = "UnHoldCallEvent";
	public static final String MUTE_CALL_EVENT = "MuteCallEvent";
	public static final String UNMUTE_CALL_EVENT = "UnMuteCallEvent";
	public static final String ACCEPT_INCOMING_CALL_EVENT = "AcceptIncomingCallEvent";
	public static final String REJECT_INCOMING_CALL_EVENT = "RejectIncomingCallEvent";
	public static final String ACCEPT_OUTGOING_CALL_EVENT = "AcceptOutgoingCallEvent";
	public static final String REJECT_OUTGOING_CALL_EVENT = "RejectOutgoingCallEvent";
	public static final String NORESPONSE_INCOMING_CALL_EVENT = "NoResponseIncomingCallEvent";
	public static final String NORESPONSE_OUTGOING_CALL_EVENT = "NoResponseOutgoingCallEvent";
	public static final String CONNECTED_CALL_EVENT = "ConnectedCallEvent";


	/*Following tags are for configuration parameter for java plugin*/
	public static final String PORT = "Port";
	/**
	 * Trace is a configuration key, and On is the value string defined for it.
	 */
	public static final String TRACE = "Trace";
	public static final String TRACEON = "On";

	/*Following tags are for path configurations*/
    
   		public static String PLUGIN_PATH = "Sametime plugin";
		/**
		 * The path strings and SERVER_PORT are not final, so code can reassign them at run time,
		 * unlike the other constants.
		 */
		public static String CONFIG_FILE = "BritetixSametimeV85Plugin.properties";
		/**
		 * Path parts are joined with a fixed forward slash, not the platform separator.
		 */
		public static String FILE_SEPARATOR  = "/";
		public static String BRITETIX_PATH = "/Library/Application Support/Britetix";
		/**
		 * Held as an int; PORT above is only the configuration key name.
		 */
		public static int SERVER_PORT = 6240;
	
	/**
	 * A single colon used as a separator inside messages.
	 */
	public static final String MSG_SEPERATOR = ":";
		
	/*For tracing*/
	public static final String TRACE_FILE_PATH = "TraceFilePath";
}
