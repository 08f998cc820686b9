/*
 * Starts the plug-in once through SametimeHost, with a settings file that names a free port and
 * turns tracing on, then drives it from both sides: host events through SametimeHost.handle, and
 * request lines over a loopback socket whose answering lines are read back and compared. Headset
 * presses are caught by wrapping AbstractDeviceNotifier.host so that each dispatched event type
 * also lands in a queue. The reader and writer are static and shared, so every test must read each
 * line it causes, or the next test reads it. Tests that log out log back in, so alice stays logged
 * in for the rest.
 */
package com.britetix.pcsuite.ibm.sametime.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.collaboration.realtime.telephony.device.DeviceEvent;
import com.ibm.collaboration.realtime.telephony.exception.UnknownCallException;
import com.ibm.collaboration.realtime.telephony.service.device.AbstractDeviceNotifier;

import host.SametimeHost;

/*
 * What the plug-in does, started the way the stand-in host starts it, with a socket on the
 * loopback playing PC Suite. SametimeProvider starts once in a JVM, so all tests share one started
 * plug-in, logged in as alice.
 */
public class PluginTest {

	/**
	 * Filled by the wrapped host consumer and emptied before each test, so expectPressed sees only
	 * the presses of the current test.
	 */
	private static final BlockingQueue<String> deviceEvents = new LinkedBlockingQueue<String>();
	private static File home;
	private static int port;
	private static PluginStartup plugin;
	private static BufferedReader in;
	private static Writer out;

	@BeforeClass
	public static void startPlugin() throws Exception {
		port = freePort();
		home = settingsHome("Port=" + port + "\nTrace=On\nTraceFilePath=/plugin.log\n");
		// The cast holds because plugin.xml declares PluginStartup as the startup class; it is
		// kept so that a test can read its provider.
		plugin = (PluginStartup) SametimeHost.start();
		// This must come after start, which overwrites AbstractDeviceNotifier.host; the old
		// consumer is still called, so events are printed as before.
		Consumer<DeviceEvent> hostPrints = AbstractDeviceNotifier.host;
		AbstractDeviceNotifier.host = event -> {
			hostPrints.accept(event);
			deviceEvents.add(event.getEventType());
		};
		connect();
		// Checks that the new connection received no line before the reply to its first status
		// request.
		assertNothingSent();
		SametimeHost.handle("login c1 alice");
		expect("LoginEvent c1 alice");
	}

	/** A new home folder holding the settings file, with the plug-in and the host pointed at it. */
	static File settingsHome(String settingsFile) throws IOException {
		File home = Files.createTempDirectory("britetix").toFile();
		File settings = new File(home, Constants.PLUGIN_PATH);
		settings.mkdir();
		Files.write(new File(settings, Constants.CONFIG_FILE).toPath(), settingsFile.getBytes());
		// Both are set before SametimeHost.start, which copies britetix.path into
		// Constants.BRITETIX_PATH.
		System.setProperty("user.home", home.getPath());
		System.setProperty("britetix.path", home.getPath());
		return home;
	}

	static int freePort() throws IOException {
		// Port 0 lets the system choose a port, and the socket is closed on return so that the
		// plug-in can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	@Before
	public void forgetDeviceEvents() {
		deviceEvents.clear();
	}

	private static void connect() throws IOException {
		Socket pcSuite = new Socket(InetAddress.getLoopbackAddress(), port);
		// With a 5-second read timeout, a missing line fails the test with a
		// SocketTimeoutException instead of hanging it.
		pcSuite.setSoTimeout(5000);
		in = new BufferedReader(new InputStreamReader(pcSuite.getInputStream()));
		out = new OutputStreamWriter(pcSuite.getOutputStream());
	}

	private static void send(String request) throws IOException {
		out.write(request + "\n");
		out.flush();
	}

	private static void expect(String event) throws IOException {
		assertEquals(event, in.readLine());
	}

	/** The next line answers a status request: nothing was sent before it. */
	private static void assertNothingSent() throws IOException {
		// The status reply is the next line only if no earlier line is still unread, so any stray
		// event makes the startsWith check fail.
		send("GetStatusRequest");
		assertTrue(in.readLine().startsWith("StatusEvent "));
	}

	private static String traceLog() throws IOException {
		return new String(Files.readAllBytes(new File(home, "plugin.log").toPath()));
	}

	private static void expectPressed(String deviceEvent) throws InterruptedException {
		// poll gives null after 5 seconds if nothing was pressed, so a missing press fails the
		// assertion.
		assertEquals(deviceEvent, deviceEvents.poll(5, TimeUnit.SECONDS));
	}

	private static void ring(String callId, String participantId) throws IOException {
		SametimeHost.handle("incomingCall " + callId + " " + participantId);
		expect("IncomingCallEvent " + callId + " " + participantId);
	}

	@Test
	public void startWritesTraceLog() throws IOException {
		String log = traceLog();
		assertTrue(log.contains("Started Plugin Log"));
		assertTrue(log.contains("Port No :" + port));
		assertTrue(log.contains("LoginEvent c1 alice"));
	}

	@Test
	public void reconnectGetsLastLoginEvent() throws IOException {
		// Closing the reader closes the socket. The plug-in must then send the last login event
		// again to the new connection, whose reader and writer serve every later test.
		in.close();
		connect();
		expect("LoginEvent c1 alice");
	}

	@Test
	public void loginStartsCallListening() throws IOException {
		SametimeHost.handle("logout");
		expect("LogoutEvent 0 0");
		SametimeHost.handle("login c1 alice");
		expect("LoginEvent c1 alice");
		ring("c3", "dan");
	}

	@Test
	public void logoutStopsCallListening() throws IOException {
		try {
			SametimeHost.handle("logout");
			expect("LogoutEvent 0 0");
			// The host now knows c4, and the test expects no IncomingCallEvent line for it, which
			// the status check below confirms.
			SametimeHost.handle("incomingCall c4 erin");
			// Logged out there is no headset notifier: the request fails, the connection stays.
			send("AcceptCallRequest c4");
			assertNothingSent();
		} finally {
			// Runs even after a failed assertion, so later tests still find alice logged in.
			SametimeHost.handle("login c1 alice");
			expect("LoginEvent c1 alice");
		}
	}

	@Test
	public void callEventsReachPcSuite() throws IOException {
		ring("c7", "bob");
		SametimeHost.handle("participantConnected c7 bob");
		expect("ConnectedCallEvent c7 bob");
		SametimeHost.handle("participantMuted c7 bob");
		expect("MuteCallEvent c7 bob");
		SametimeHost.handle("participantUnmuted c7 bob");
		expect("UnMuteCallEvent c7 bob");
	}

	@Test
	public void acceptPressesHookSwitch() throws Exception {
		send("AcceptCallRequest c7");
		expectPressed("headsetTalkPressed");
	}

	/** Also an IncomingCallEvent whose type is not incomingCall: sent as EndCallEvent. */
	@Test
	public void rejectEndsRingingCall() throws IOException {
		ring("c8", "carol");
		send("RejectCallRequest c8");
		expect("EndCallEvent c8 carol");
	}

	@Test
	public void endEndsKnownCall() throws IOException {
		ring("c9", "dan");
		send("EndCallRequest c9");
		expect("EndCallEvent c9 dan");
	}

	@Test
	public void holdAndUnhold() throws IOException {
		ring("c10", "erin");
		send("HoldCallRequest c10");
		expect("HoldCallEvent c10 erin");
		send("UnHoldCallRequest c10");
		expect("UnHoldCallEvent c10 erin");
	}

	@Test
	public void muteAndUnmutePressMuteButton() throws Exception {
		send("MuteCallRequest c7");
		expectPressed("headsetMutePressed");
		// UnMuteCallRequest carries no call id; mute and unmute both press the one mute button, so
		// the same event is expected twice.
		send("UnMuteCallRequest");
		expectPressed("headsetMutePressed");
	}

	@Test
	public void redialCallsParticipant() throws IOException {
		send("RedialRequest dave");
		// The call manager names started calls itself, call1, call2 and so on, so only the shape
		// is matched: the first redial gives "OutgoingCallEvent call1 dave".
		assertTrue(in.readLine().matches("OutgoingCallEvent \\S+ dave"));
	}

	@Test
	public void setStatus() throws Exception {
		send("SetStatusRequest away");
		expect("StatusEvent away 0");
		// Reads the status back from the community service that the host registered, so the
		// request is shown to have reached the host.
		CommunityService community = (CommunityService) ServiceHub.getService(CommunityService.SERVICE_TYPE);
		assertEquals("away", community.getDefaultCommunity().getStatus());
	}

	@Test
	public void getStatusAndStatusChanges() throws IOException {
		SametimeHost.handle("status busy");
		expect("StatusEvent busy 0");
		send("GetStatusRequest");
		expect("StatusEvent busy 0");
	}

	@Test
	public void requestStringIsLastRequest() throws IOException {
		ring("c11", "frank");
		send("HoldCallRequest c11");
		expect("HoldCallEvent c11 frank");
		// provider is reachable here because the test shares PluginStartup's package.
		assertEquals("HoldCallRequest c11", plugin.provider.getRequestString());
	}

	@Test
	public void unknownCallsFallBackToHeadsetButtons() throws Exception {
		// c99 never rang, so the call manager does not know it; the plug-in answers with headset
		// button presses instead of socket lines.
		send("EndCallRequest c99");
		expectPressed("headsetTalkPressed");
		send("HoldCallRequest c99");
		expectPressed("headsetHoldPressed");
	}

	@Test
	public void unmappedCallEventSendsNothing() throws IOException {
		// participantRinging has no matching PC Suite event.
		SametimeHost.handle("participantRinging c7 bob");
		assertNothingSent();
	}

	@Test
	public void badRequestsSendNothingAndConnectionWorks() throws IOException {
		// Covers an empty line, an unknown request name and a reject of a call nobody knows; none
		// of them gets an answer, and the connection still answers afterwards.
		send("");
		send("NoSuchRequest 1");
		send("RejectCallRequest c98");
		assertNothingSent();
		// Rejecting c98 makes rejectIncomingCall throw UnknownCallException, and with tracing on
		// its cause is written to the trace log.
		assertTrue(traceLog().contains("Caused by: " + UnknownCallException.class.getName()));
	}
}
