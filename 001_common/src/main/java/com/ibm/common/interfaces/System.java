package com.ibm.common.interfaces;

import java.util.List;

/**
 * Inside this package the simple name System means this interface, not java.lang.System; write
 * java.lang.System for the standard class. getSharableSystemList(SystemPlan) returns List<?
 * extends System>, so callers can read it but cannot add anything except null.
 */
public interface System extends Feature
{
	/**
	 * Codes rise with severity: valid 0, warning 1, error 2.
	 */
	public static final int STATUS_VALID = 0;
	public static final int STATUS_WARNING = 1;
	public static final int STATUS_ERROR = 2;
	
	/**
	 * Given system's id
	 * @return the system id
	 */
	public int getSystemID();
	
	/**
	 * Returns a List object containing System objects that represent systems
	 * that could be sharable with the system in a given configuration. For
	 * example, it may return a list of disk I/O devices that support the system
	 * family for a Rack System configuration.
	 * 
	 * @return sharable systems list
	 */
	public List<System> getSharableSystemList();
	
	/**
	 * Returns a List object containing System objects that represent systems
	 * that could be sharable with the system in a given configuration along
	 * with some context information. For example, it may return a list of disk I/O
	 * devices that obey certain topological constraints regarding the SystemPlan
	 * (for example, obey certain bandwidth constraints or may not be internal
	 * to another server).
	 * 
	 * @param sysPlan
	 * @return sharable systems list
	 */
	public List<? extends System> getSharableSystemList(SystemPlan sysPlan);
	
	/**
	 * @return System's architecture type
	 */
	public String getArchitectureType();

	/**
	 * @return the report warnings
	 */
	public List<String> getReportWarnings();
	
	/**
	 * Returns this system status: STATUS_WARNING when the user messages list contains an user warning
	 * STATUS_ERROR when the user messages list contains an user error
	 * STATUS_VALID when neither condition above
	 * 
	 * @param userMessages
	 *            list of user messages for this personality
	 * @return status
	 */
	public int getStatus(List<ValidationMessage> userMessages);
	
	/**
	 * @return System's platform
	 */
	public Platform getPlatform();
	
	/**
	 * @return System's name
	 */
	@Override
	public String getName();	
	
	/**
	 * @return System's branded name
	 */
	public String getBrandedName();
	
	/**
	 * The user specified label associated with this system 
	 * has no bearing on uniqueness 
	 * @return label if it exists otherwise name of the system
	 */
	public String getLabel();
	
	/**
	 * @return System's quantity
	 */
	public Integer getQuantity();
	
	/**
	 * @return system's message list
	 */
	public List<ValidationMessage> getMessageList();
	
	/**
	 * @return system's message info list
	 */
	public List<ValidationMessage> getMessageInfoList();
	
	/**
	 * Returns this system status: STATUS_WARNING when the user messages list contains an user warning
	 * STATUS_ERROR when the user messages list contains an user error
	 * STATUS_VALID when neither condition above
	 * 
	 * @return status
	 */
	public int getStatus();
}
