package com.britetix.pcsuite.ibm.sametime.plugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 
 *         This class is implemented to interact with PC Suite and perform all event handling from PC Suite
 */
public class PcSuiteRxTxThread extends Thread
{
	/**
	 * Holds reference to server socket
	 */
	private ServerSocket serverSocket;
	
	/**
	 * Holds reference to incoming socket
	 */
	private Socket connection;

	/**
	 * Holds reference to in stream 
	 */
	private BufferedReader in = null;
	
	/**
	 * Holds reference to out stream 
	 */
	private BufferedWriter out = null;
	
	/**
	 * Holds the object pointer for SametimeProvider
	 */
	private SametimeProvider sametimeProvider;

	/**
	 * boolean variable to inidcate the connected state of socket
	 */	
	public volatile boolean isConnected = false;
	
	/**
	 * loginEvent string to be sent on login event
	 */		
	private String loginEvent;
	
	/**
	 * varibile indicating trace object
	 */	
	private Trace trace;

	/**
	 * This API creates the PcSuiteRxTxThread and initializes the server socket with the given port number
	 * 
	 * @param portNum
	 *            Port number for server socket
	 * @param sp SametimeProvider object
	 */
	public PcSuiteRxTxThread(int portNum, SametimeProvider sp)
	{
		// create server socket
		sametimeProvider = sp;
		// If the socket cannot be created, the error is only traced and serverSocket stays null.
		trace = Trace.getInstance();		
		try 
		{
			// PC Suite runs on the same machine, so listen on the loopback interface only
			serverSocket = new ServerSocket(portNum, 50, InetAddress.getByName(null));
			trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->PcSuiteRxTxThread() : Server socket is created with port " + portNum);	
		} 
		catch (IOException e) 
		{
			trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->PcSuiteRxTxThread() : Exception occured during server socket creation");			
			trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));				
		}
	}
	
	/**
	 * This API is used to set the login event from Sametime server
	 * @param loginEvent login event to be sent to PCSuite 
	 */
	public void setLoginEvent(String loginEvent)
	{
		trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->setLoginEvent() : LoginEvent : " + loginEvent);			
		this.loginEvent = loginEvent;
	}
	
	/**
	 * This API is used to write the message to socket
	 * @param msg message to be send across socket
	 */
	public synchronized void sendMessage(String msg)
	{
		trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->sendMessage() : Ready to write msg : " + msg);						
		// Messages sent while no PC Suite client is connected are dropped without being queued.
		if(isConnected == true)
		{
			try {
				out.write(msg);
				// Each message is one line, matching the readLine framing used on the receiving
				// loop.
				out.newLine();
				// Flushed right away so each event reaches PC Suite without waiting for the buffer
				// to fill.
				out.flush();
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->sendMessage() : written : " + msg);			
			} catch (Exception e) {
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->sendMessage() : Exception occured : ");
				trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));					
			}
		}
		
	}

	/**
	 * This API is used to listen to incoming messages
	 */
	public void run()
	{
		String msg;
		trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Start thread");			
		// Without a server socket (the constructor could not create it) there is nothing to
		// accept, so the thread ends here.
		if (serverSocket == null)
		{
			return;
		}
		
		// Serves one PC Suite client at a time. When a client disconnects, the loop goes back to
		// accept and waits for the next one.
		while (true) {			
			isConnected = false;
			
			trace.writeLine(Trace.INFO, "Waiting for connection from PC Suite driver");
			try {
				 
				connection = serverSocket.accept();				

				trace.writeLine(Trace.INFO, "Connected to PC Suite socket");
				in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				// Reader and writer use the platform default character encoding.
				out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Created Read/Write stream :");
				
			} catch (IOException e) {
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Exception occured during establishing connection with sorver socket");		
				trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));					
				// A closed server socket ends the thread; after any other failure the loop waits
				// for the next connection.
				if (serverSocket.isClosed())
				{
					break;
				}
				continue;
			}

			isConnected = true;
			trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Connection established");			

			// The last login event is resent on every new connection, so a client that connects
			// after login still learns the login state.
			if(loginEvent != null)
			{
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Sent Login Event");	
				sendMessage(loginEvent);
			}
			
			try {
				/*
				 * Read in lines from the device driver and send to Sametime
				 * provider.
				 */
				while (true) {
					msg = null;
					try {
						msg = in.readLine();
						trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Read Socket Msg :" + msg);	
						// Empty lines are skipped. Every other line is handed to the provider on
						// this thread.
						if (msg != null && msg.length() > 0) {
							trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Sent for Parsing Msg :" + msg);		
							sametimeProvider.parsePcSuiteMessage(msg);
						}
					} catch (IOException e) {
						// A read error is treated the same as end of stream and ends this
						// connection.
						msg = null;
						trace.writeLine(Trace.INFO,"PcSuiteRxTxThread->run() : Exception occured during reading socket");				
						trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));
					} catch (Exception e) {
						// A request that fails is traced, and the connection stays open for the
						// next line.
						trace.writeLine(Trace.INFO,"PcSuiteRxTxThread->run() : Exception occured during handling msg");
						trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));
					}
					
					/*
					 * Make sure the stream is still open
					 */
					if (msg == null) {
						// readLine returns null when PC Suite closes its end.
						break;
					}
				}

				in.close();
				out.close();
				connection.close();
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->run() : Closed Read/Write stream and connection");	
			} catch (Exception e) {
				trace.writeLine(Trace.INFO,"PcSuiteRxTxThread->run() : Exception occured during close Read/Write stream and connection");				
				trace.writeLine(Trace.EXCEPTION, trace.getStackTraceString(e));	
			}
		}
		
	}
// end run
	
	/**
	 * This API used for clean up of all the resources allocated by the class
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable
	{
		// Releases the connection, both streams and the server socket. Each one is closed only
		// when it is non-null, and then set to null.
		trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->finalize() :");			
			if(connection != null)
			{			
				connection.close();
				connection = null;
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->finalize() Closed connection:");					
			}
			
			if(in != null)
			{
				in.close();
				in = null;
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->finalize() Closed in stream:");					
			}
			
			if(out != null)
			{
				out.close();
				out = null;
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->finalize() Closed out stream:");					
			}

			if(serverSocket != null)
			{
				serverSocket.close();
				serverSocket = null;
				trace.writeLine(Trace.INFO, "PcSuiteRxTxThread->finalize() Closed serverSocket");					
			}

		super.finalize();
	}
}
