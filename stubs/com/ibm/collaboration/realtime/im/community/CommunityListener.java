/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.im.community;

public interface CommunityListener {

	void handleCommunityLoginEvent(CommunityLoginEvent event);

	void handleCommunityLifecycleEvent(CommunityLifecycleEvent event);

	void handleCommunityServiceEvent(CommunityServiceEvent event);

	void handleCommunityStatusEvent(CommunityStatusEvent event);
}
