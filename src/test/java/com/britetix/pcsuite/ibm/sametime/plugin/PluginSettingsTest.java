package com.britetix.pcsuite.ibm.sametime.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

import host.SametimeHost;

/*
 * The start with a settings file that holds neither Port nor Trace: the plug-in listens on the
 * default port with tracing off. Runs in a JVM of its own, as SametimeProvider starts once a JVM.
 */
public class PluginSettingsTest {

	@Test
	public void startWithoutPortAndTraceKeepsDefaults() throws Exception {
		File home = Files.createTempDirectory("britetix").toFile();
		File settings = new File(home, Constants.PLUGIN_PATH);
		settings.mkdir();
		Files.write(new File(settings, Constants.CONFIG_FILE).toPath(), "TraceFilePath=/plugin.log\n".getBytes());
		System.setProperty("user.home", home.getPath());
		System.setProperty("britetix.path", home.getPath());
		try (ServerSocket free = new ServerSocket(0)) {
			Constants.SERVER_PORT = free.getLocalPort();
		}
		SametimeHost.start();
		try (Socket pcSuite = new Socket(InetAddress.getLoopbackAddress(), Constants.SERVER_PORT)) {
			pcSuite.setSoTimeout(5000);
			Writer out = new OutputStreamWriter(pcSuite.getOutputStream());
			out.write("SetStatusRequest away\n");
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(pcSuite.getInputStream()));
			assertEquals("StatusEvent away 0", in.readLine());
		}
		assertFalse(Trace.isTraceOn());
	}
}
