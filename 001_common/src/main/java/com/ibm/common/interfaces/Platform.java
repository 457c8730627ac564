/*
 * Contract for a hardware platform: architecture and system-group name constants, generation
 * predicates, and identity through copy and matches.
 */
package com.ibm.common.interfaces;

public interface Platform extends InsulationObject {
	
	String ARCH_POWER5 = "POWER5";
	String ARCH_POWER6 = "POWER6";
	String ARCH_POWER7 = "POWER7";
	String ARCH_POWER8 = "POWER8";
	String ARCH_POWER9 = "POWER9";
	String ARCH_POWER10 = "POWER10";
	String ARCH_POWER11 = "POWER11";
	String SYSTEM_GROUP_ISERIES = "ISERIES";
	String SYSTEM_GROUP_SYSTEM_I = "SYSTEMI";
	String SYSTEM_GROUP_SYSTEM_P = "SYSTEMP";
	String SYSTEM_GROUP_POWER_SYSTEMS = "POWERSYSTEMS";

	
	/**
	 * Returns the general InsulationObject type, so a caller wanting a Platform must cast the
	 * copy.
	 */
	InsulationObject copy();

	boolean matches(InsulationObject aPlatform);

	boolean isSystemIPlatform();

	boolean isSystemPPlatform();

	boolean isSynergyPlatform();

	boolean isSystemPType();

	boolean isPower6orLater();

	boolean isPower7orLater();

	boolean isPower8orLater();

	boolean isPower9orLater();

	String getArchitectureType();

	String getDescription();

	String getName();

	
}
