/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.im.community;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the default community and tells its listeners of logins, logouts and status changes.
 */
public class CommunityService {

	public static final String SERVICE_TYPE = CommunityService.class.getName();

	final List<CommunityListener> listeners = new CopyOnWriteArrayList<CommunityListener>();
	private final Community defaultCommunity = new Community(this);
	private String communityId;

	public Community getDefaultCommunity() {
		return defaultCommunity;
	}

	public void addCommunityListener(CommunityListener listener) {
		listeners.add(listener);
	}

	/**
	 * Called by the host when the local user logs in.
	 */
	public void login(String communityId, String userId) {
		this.communityId = communityId;
		defaultCommunity.setUserId(userId);
		fireLoginEvent(1);
	}

	/**
	 * Called by the host when the local user logs out.
	 */
	public void logout() {
		fireLoginEvent(2);
		defaultCommunity.setUserId(null);
	}

	private void fireLoginEvent(int type) {
		for (CommunityListener listener : listeners) {
			listener.handleCommunityLoginEvent(new CommunityLoginEvent(type, communityId));
		}
	}
}
