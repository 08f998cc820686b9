package com.britetix.pcsuite.ibm.sametime.plugin;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityLifecycleEvent;
import com.ibm.collaboration.realtime.im.community.CommunityListener;
import com.ibm.collaboration.realtime.im.community.CommunityLoginEvent;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceEvent;
import com.ibm.collaboration.realtime.im.community.CommunityStatusEvent;
import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

/**
 * 
 *         This class is a call back function which is executed by SametimeProvider application when any community event is generated
 */
public class CommunityListenerImpl implements CommunityListener {
	/**
	 * The field holds the object pointer for SametimeProvider
	 */
	private SametimeProvider sp;

	/**
	 * This API creates object for this class
	 * 
	 * @param sametimeProvider
	 *            SametimeProvider object
	 */
	public CommunityListenerImpl(SametimeProvider sametimeProvider) {
		Trace.getInstance().writeLine(Trace.INFO,
				"CommunityListenerImpl: Assigned sametimeprovider object");
		// Login, logout and status changes are forwarded to this provider, so it must not be null.
		sp = sametimeProvider;
	}

	/**
	 * This API returns local user Id who had logged in recently 
	 * 
	 * @return userId local login id
	 */
	public String getLocalUserId() {
		// Returns null when the community service cannot be obtained or there is no default
		// community.
		String userId = null;
		try {
			// get the community service
			CommunityService commService = (CommunityService) ServiceHub
					.getService(CommunityService.SERVICE_TYPE);

			// get the default community from the community service
			Community defaultCommunity = commService.getDefaultCommunity();

			if (null != defaultCommunity) {
				// gets the local user id from the community
				userId = defaultCommunity.getUserId();
				Trace.getInstance().writeLine(Trace.INFO,
						"CommunityListenerImpl->getLocalUserId(): Local UserId : "
								+ userId);
			}
		} catch (ServiceException e) {
			Trace.getInstance()
					.writeLine(Trace.INFO,
					"CommunityListenerImpl->getLocalUserId(): Exception occured ");
			Trace.getInstance().writeLine(Trace.EXCEPTION,
					Trace.getInstance().getStackTraceString(e));
		}
		return userId;
	}

	/**
	 * This API handles all the login and logout related events from Sametime
	 * application
	 * 
	 * @param event
	 *            Call back objects
	 */
	public void handleCommunityLoginEvent(CommunityLoginEvent event) {
		int eventType = event.getType();
		// Only type 1 (login) and type 2 (logout) are handled. Every other login event type is
		// ignored.
		switch (eventType) {
		case 1: // logged in
			// getLocalUserId is queried again for the trace line, so the logged id comes from a
			// second lookup.
			sp.UserLoggedIn(event.getCommunityId(),getLocalUserId());
			Trace.getInstance().writeLine(Trace.INFO,
					"CommunityListenerImpl->handleCommunityLoginEvent(): UserLoggedIn with id : "
							+ getLocalUserId());
			break;

		case 2: // logged out
			sp.UserLoggedOut();
			Trace.getInstance().writeLine(Trace.INFO,
					"CommunityListenerImpl->handleCommunityLoginEvent(): UserLoggedOut");
			break;
		}
	}

	/**
	 * This API handles various community based events
	 * 
	 * @param event
	 *            Call back objects
	 */	
	public void handleCommunityLifecycleEvent(CommunityLifecycleEvent event) {
	}

	/**
	 * This API handles various service related events
	 * 
	 * @param event
	 *            Call back objects
	 */		
	public void handleCommunityServiceEvent(CommunityServiceEvent event) {
	}

	/**
	 * This API handles various status related events
	 * 
	 * @param event
	 *            Call back objects
	 */		
	public void handleCommunityStatusEvent(CommunityStatusEvent event) {
		Trace.getInstance().writeLine(Trace.INFO, "\n\n Community Listner-> Chaned Event : " + event + "\n\n");
		  // Forwards every status change without looking at the event's contents.
		  sp.communityStatusChangedEvent(); 
	}
	 
	/**
	 * This API used for clean up of all the resources allocated by the class
	 */
	protected void finalize() {
		Trace.getInstance().writeLine(Trace.INFO,
				"CommunityListenerImpl->finalize()");
		// Only drops the provider reference; nothing else is released.
		if (null != sp) {
			sp = null;
		}

	}
}
