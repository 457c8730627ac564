// Stand-in for the IBM Notes client's com.ibm.csi.types.ServiceException: a data service failed.
package com.ibm.csi.types;

public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}
}
