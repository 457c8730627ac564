package com.ibm.common.interfaces;

import java.util.List;

/**
 * This is an interface created to hide internal implementation details from
 * GUI code and allow the data model to modify its implementation without
 * resorting to hard-coded magic strings.
 */
public interface OperatingSystem extends InsulationObject {

	/**
	 * Different types of operating systems which may exist in a tower or
	 * partition. Used by getType()
	 */
	public static final String TYPE_I5OS = "i5/OS";

	/**
	 * Further getType() results alongside TYPE_I5OS; compare them with equals, since they are
	 * plain strings.
	 */
	public static final String TYPE_AIX = "AIX";

	public static final String TYPE_LINUX = "Linux";

	/**
	 * @return Name of this OS used for generating LVT
	 */
	public String getLVTName();

	public int getMinimumRequiredMemory();
		
	/**
	 * @return the is Client
	 */
	public Boolean getClient();
	
	/**
	 * Unlike the Boolean getter above, this returns a primitive, so it cannot report an unset
	 * value.
	 */
	public boolean isClient();
	
	/**
	 * @return the is FibreClient
	 */
	public Boolean getFibreClient();
	/**
	 * Primitive counterpart of getFibreClient; the boxed getter is the only one of the pair that
	 * can carry null.
	 */
	public boolean isFibreClient();

	/**
	 * @return the Distro
	 */
	public String getDistro();
	
	/**
	 * @return the is Server
	 */
	public Boolean getServer();
	/**
	 * Primitive counterpart of getServer; only the boxed form can carry null.
	 */
	public boolean isServer();
	
	/**
	 * @return the is Fibre Server
	 */
	public Boolean getFibreServer();
	/**
	 * Primitive counterpart of getFibreServer; only the boxed form can carry null.
	 */
	public boolean isFibreServer();
	
	/**
	 * The type of the Operating System
	 *
	 * @return 'TYPE_AIX', 'TYPE_LINUX', or 'TYPE_I5OS'
	 */
	public String getType();

	/**
	 * @return The version.revision of this type of OS
	 */
	public String getVersion();
	public boolean isLinux();
	public boolean isAIX();
	public boolean isI5();
	public boolean isAIX53OrLater();
	public boolean isV5R4OrLater();
	public boolean isV6R1OrLater();
	public boolean isV7R1OrLater();
	public boolean isV7R2OrLater();
	public boolean isV7R3OrLater();
	public boolean isV7R4OrLater();
	
	public boolean isAvailableForInitialOrder();
	
	public boolean containsLinux(List<OperatingSystem> osList);
	public boolean containsAIX(List<OperatingSystem> osList);
	public boolean containsI5(List<OperatingSystem> osList);
	
	public int getSortIndex();
}
