package com.britetix.pcsuite.ibm.sametime.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.Test;

import host.SametimeHost;

/*
 * The start with a settings file that holds neither Port nor Trace: the plug-in listens on the
 * default port with tracing off. Runs in a JVM of its own, as SametimeProvider starts once a JVM.
 */
public class PluginSettingsTest {

	@Test
	public void startWithoutPortAndTraceKeepsDefaults() throws Exception {
		// The file names TraceFilePath only, so Port and Trace both fall back to their defaults.
		PluginTest.settingsHome("TraceFilePath=/plugin.log\n");
		// Set before start: with no Port in the file the plug-in listens on Constants.SERVER_PORT,
		// so a free port keeps the test from clashing.
		Constants.SERVER_PORT = PluginTest.freePort();
		SametimeHost.start();
		try (Socket pcSuite = new Socket(InetAddress.getLoopbackAddress(), Constants.SERVER_PORT)) {
			pcSuite.setSoTimeout(5000);
			Writer out = new OutputStreamWriter(pcSuite.getOutputStream());
			out.write("SetStatusRequest away\n");
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(pcSuite.getInputStream()));
			// An answer here shows the listener took the default port.
			assertEquals("StatusEvent away 0", in.readLine());
		}
		assertFalse(Trace.isTraceOn());
	}
}
