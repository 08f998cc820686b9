/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.im.community;

/**
 * The community the local user logs in to: its user id and status.
 */
public class Community {

	private final CommunityService service;
	private String userId;
	private String status = "available";

	Community(CommunityService service) {
		this.service = service;
	}

	void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Sets the status and tells the service's listeners of the change.
	 */
	public void setStatus(String status) {
		this.status = status;
		for (CommunityListener listener : service.listeners) {
			listener.handleCommunityStatusEvent(new CommunityStatusEvent());
		}
	}
}
