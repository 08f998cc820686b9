package com.britetix.pcsuite.ibm.sametime.plugin;

import org.eclipse.ui.IStartup;

/*
 * Startup hook declared in plugin.xml: Sametime Connect calls it once its workbench is up.
 */
public class PluginStartup implements IStartup {

	/**
	 * The provider that sets the plug-in going
	 */
	SametimeProvider provider;

	public void earlyStartup() {
		// Package-visible field: PluginTest reads the provider's last request through it.
		provider = new SametimeProvider();
	}
}
