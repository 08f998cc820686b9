/*
 * Stand-in for the Sametime Connect client, the host program that loads the plug-in; it can't be
 * had here. It does the host's part and no more: it registers the host's services and the
 * plug-in's headset notifier, points the plug-in at its settings folder (the britetix.path
 * setting, or the settings folder that ships with the project), calls the startup hook that
 * plugin.xml declares, then reads host events from standard input, one a line:
 *   login <communityId> <userId> | logout | status <text> | incomingCall <callId> <participantId>
 *   | <eventType> <callId> <participantId> (any other call event)
 * Device events that reach the host are printed.
 */
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.ui.IStartup;

import com.britetix.pcsuite.ibm.sametime.plugin.Constants;
import com.britetix.pcsuite.ibm.sametime.plugin.HeadsetNotifierImpl;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.collaboration.realtime.telephony.CallFactory;
import com.ibm.collaboration.realtime.telephony.CallManager;
import com.ibm.collaboration.realtime.telephony.device.HeadsetNotifier;
import com.ibm.collaboration.realtime.telephony.event.CallEvent;
import com.ibm.collaboration.realtime.telephony.service.device.AbstractDeviceNotifier;

public class SametimeHost {

	private static final CommunityService community = new CommunityService();

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			handle(line);
		}
	}

	public static IStartup start() throws Exception {
		ServiceHub.registerService(CommunityService.SERVICE_TYPE, community);
		ServiceHub.registerService(HeadsetNotifier.class.getName(), new HeadsetNotifierImpl());
		AbstractDeviceNotifier.host = event -> System.out.println("host: device event " + event.getEventType());
		Constants.BRITETIX_PATH = System.getProperty("britetix.path", "settings");
		String pluginXml = new String(Files.readAllBytes(Paths.get("plugin.xml")), "UTF-8");
		Matcher startup = Pattern.compile("<startup\\s+class=\"([^\"]+)\"").matcher(pluginXml);
		if (!startup.find()) {
			throw new IllegalStateException("plugin.xml declares no startup class");
		}
		IStartup plugin = (IStartup) Class.forName(startup.group(1)).newInstance();
		plugin.earlyStartup();
		return plugin;
	}

	/**
	 * Raises one host event.
	 */
	public static void handle(String line) {
		String[] words = line.trim().split("\\s+");
		CallManager calls = CallFactory.getInstance().createCallManager();
		try {
			switch (words[0]) {
			case "login":
				community.login(words[1], words[2]);
				break;
			case "logout":
				community.logout();
				break;
			case "status":
				community.getDefaultCommunity().setStatus(words[1]);
				break;
			case "incomingCall":
				calls.incomingCall(words[1], words[2]);
				break;
			default:
				calls.fireEvent(new CallEvent(words[0], words[1], words[2]));
			}
		} catch (Exception e) {
			System.out.println("host: not raised: " + line + " (" + e + ")");
		}
	}
}
