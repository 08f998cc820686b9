/*
 * Stand-in for the Sametime Connect client's API, which the host program provides and which
 * can't be had here; not the plug-in's code. Only the members that the plug-in calls.
 */
package com.ibm.collaboration.realtime.servicehub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the services the host holds, by type.
 */
public class ServiceHub {

	private static final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

	/**
	 * Called by the host for each service it holds.
	 */
	public static void registerService(String type, Object service) {
		services.put(type, service);
	}

	public static Object getService(String type) throws ServiceException {
		Object service = services.get(type);
		if (service == null) {
			throw new ServiceException("No service of type " + type);
		}
		return service;
	}
}
