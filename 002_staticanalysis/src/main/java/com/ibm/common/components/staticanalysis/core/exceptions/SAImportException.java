package com.ibm.common.components.staticanalysis.core.exceptions;

import com.ibm.common.components.staticanalysis.core.results.messages.SAMessageUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Exception thrown when results or rules can not be imported. The message is
 * given as a message key with its parameters; an instance can also gather the
 * import exceptions of several inputs.
 */
public class SAImportException extends Exception {

	private static final long serialVersionUID = 1L;

	private String fMessageKey;
	private String[] fParms;
	private String fPath;
	private final List<SAImportException> fExceptions = new ArrayList<SAImportException>();

	public SAImportException(String messageKey, String... parms) {
		fMessageKey = messageKey;
		fParms = parms;
	}

	public SAImportException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		if (fMessageKey == null) {
			return super.getMessage();
		}
		return SAMessageUtilities.getMessage(fMessageKey, fParms);
	}

	public String getMessageKey() {
		return fMessageKey;
	}

	public void addException(SAImportException exception) {
		fExceptions.add(exception);
	}

	public Collection<SAImportException> getExceptions() {
		return Collections.unmodifiableCollection(fExceptions);
	}

	public boolean isEmpty() {
		return fExceptions.isEmpty();
	}

	public String getPath() {
		return fPath;
	}

	public void setPath(String path) {
		fPath = path;
	}
}
