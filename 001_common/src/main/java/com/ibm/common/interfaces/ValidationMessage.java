/*
 * Extends PlanMessageI with a source object, a phase and a message ID, and defines the string
 * constants START, VALIDATE, END and SRIOV.
 */
package com.ibm.common.interfaces;

import com.ibm.p2v.mediator.PlanMessageI;

public interface ValidationMessage extends PlanMessageI{

	public static final String START = "START";
	public static final String VALIDATE = "VALIDATE";
	public static final String END = "END";
	
	public static final String SRIOV = "SRIOV";

	public Object getSource();
	public String getPhase();
	public String getMessageID();
}
