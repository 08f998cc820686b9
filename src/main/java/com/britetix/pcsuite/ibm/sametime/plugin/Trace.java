package com.britetix.pcsuite.ibm.sametime.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/*
 * This Class performs the responsibility to write the trace log for debugging. 
 * It acts as Utility class for trace writing.
 */

public class Trace {
	private static boolean traceOn = false;
	/**
	 * Lazy singleton with no synchronization; concurrent first calls may create separate
	 * instances, though all state here is static anyway.
	 */
	private static Trace trace=null;
	private static File logFile;
	private static FileOutputStream outStream=null;
	private static PrintStream printStream=null;
	
	static public final String INFO = "Info";
	static public final String HEADSET = "Headset";
	static public final String SOFTPHONE = "Softphone";
	static public final String EXCEPTION = "Exception";
	
	/**
	 * Constructor
	 */
	private Trace(){
	}
	
	/**
	 * Returns the instance of the class
	 * @return Single Instance of class 
	 */
	public static Trace getInstance(){
		if (trace==null){
			trace = new Trace();
		}
		return trace;
	}

	/**
	 * Turns the trace logging on/off
	 * @param traceOn the traceOn to set
	 */
	public static void setTraceOn(boolean traceOn) 
	{		
		Trace.traceOn = traceOn;
		// The stream opened by an earlier call is closed, whether trace is turned off or on again.
		if (printStream != null)
		{
			printStream.close();
			printStream = null;
		}
		if(traceOn)
		{
			try 
			{
				String filePath = SametimeProvider.getTraceFilePath();
				
				// The path comes from SametimeProvider's config, so this must be called after
				// traceFilePath has been set. A new file is opened in append mode on each call
				// with true.
				logFile=new File(filePath);
				if (!logFile.exists())
					logFile.createNewFile();
				if (logFile.exists())
				{
					outStream = new FileOutputStream(logFile,true);
  					printStream = new PrintStream(outStream);
				}
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}		
		
	}

	/**
	 * Returns the status of trace printing.
	 * @return the traceOn
	 */
	public static boolean isTraceOn() {
		return traceOn;
	}

	/**
	 * This function performs the responsibility to print the line in log file.
	 * @param log Type of the log (INFO/EXCEPTION)
	 * @param message String message need to be written.
	 */
	public void writeLine(String log, String message)
	{
		if(traceOn){
			// When tracing is on but the file could not be opened, lines are dropped, including
			// the console copy.
			if (printStream!=null) {
				System.out.println(log + " : " + message);
				printStream.println(log + ":" + message);
			}
		}
	}//end writeLine
	
	public String getStackTraceString(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		return sw.toString();
	}
	
	
}//end Trace
