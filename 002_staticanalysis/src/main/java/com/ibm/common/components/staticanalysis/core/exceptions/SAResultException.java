package com.ibm.common.components.staticanalysis.core.exceptions;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Exception thrown when a result is created from inputs of which some could
 * not be imported. It holds the exceptions of those inputs and the partial
 * result made from the others.
 */
public class SAResultException extends Exception {

	private static final long serialVersionUID = 1L;

	private final List<Exception> fExceptions = new ArrayList<Exception>();
	private ISAResult fResult;

	public SAResultException() {
	}

	public void addException(Exception exception) {
		fExceptions.add(exception);
	}

	public Collection<Exception> getExceptions() {
		return Collections.unmodifiableCollection(fExceptions);
	}

	public boolean isEmpty() {
		return fExceptions.isEmpty();
	}

	public void setResult(ISAResult result) {
		fResult = result;
	}

	public ISAResult getResult() {
		return fResult;
	}
}
