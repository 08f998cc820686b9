package com.britetix.pcsuite.ibm.sametime.plugin;

/*
 * This class handles the exception for the VoiceCallHandler Class.
 */
public class VoiceCallHandlerException extends Exception 
{
	static Trace trace = Trace.getInstance();
	/**
	 * Every constructor writes to the trace log, so creating one of these exceptions is also the
	 * logging step.
	 */
	static final long serialVersionUID = 2;
	
    /**
     * Constructor of class.
     * It will be called if no exception string is specified.
     */
	public VoiceCallHandlerException() 
	{
		trace.writeLine(Trace.EXCEPTION, "Exception....");
	}

	/**
	 * Constructor
	 * It will be called if any exception message need to printed.
	 * @param message This is exception message.
	 */
	public VoiceCallHandlerException(String message) 
	{
		super(message);
		trace.writeLine(Trace.EXCEPTION, message);
	}

	/**
	 *  Constructor
	 * It will be called if any exception message need to printed with exception.
	 * @param message This is exception message.
	 * @param cause This is name of the exception object which has thrown.
	 */
	public VoiceCallHandlerException(String message, Throwable cause) 
	{
		super(message, cause);
		trace.writeLine(Trace.EXCEPTION, message);
		trace.writeLine(Trace.EXCEPTION, cause.getMessage());
	}

	/**
	 *  Constructor
	 * It will be called if any exception need to be printed.
	 * @param cause This is name of the exception object which has thrown.
	 */
	public VoiceCallHandlerException(Throwable cause) 
	{
		super(cause);
		// A null cause would throw NullPointerException here, while the exception itself is being
		// built.
		trace.writeLine(Trace.EXCEPTION, cause.getMessage());
	}
}
