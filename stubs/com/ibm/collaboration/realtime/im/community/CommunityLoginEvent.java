/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.im.community;

/**
 * Type 1 is a login, type 2 a logout.
 */
public class CommunityLoginEvent {

	private final int type;
	private final String communityId;

	public CommunityLoginEvent(int type, String communityId) {
		this.type = type;
		this.communityId = communityId;
	}

	public int getType() {
		return type;
	}

	public String getCommunityId() {
		return communityId;
	}
}
