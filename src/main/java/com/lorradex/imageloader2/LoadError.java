package com.lorradex.imageloader2;

import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 238, 17})
public class LoadError  {
	public int code;
	public String message;
	public Throwable cause;
    public LoadError(int errorCode, String errorMessage,  Throwable cause) {
		super();
		this.code = errorCode;
		this.message = errorMessage;
		this.cause = cause;
	}
	
	/**
	 * A simple error message.
	 * @return The error message.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Error code for this response.
	 * 
	 * @return The error code.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Original root cause for this error, if any.
	 * 
	 * @return The throwable that caused the failure.
	 */
	public Throwable getCause() {
		return cause;
	}


}
