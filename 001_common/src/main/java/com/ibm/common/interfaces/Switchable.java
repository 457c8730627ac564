/*
 * Names an insulation object that maps a Switchable to an integer, with three fixed negative
 * codes.
 */
package com.ibm.common.interfaces;

public interface Switchable extends InsulationObject {
	public static final int SwAIX = -3;
	public static final int SwOS400 = -1;
	public static final int SwIASP = -2;

	public abstract String getName();

	public abstract int getLVTSwitchableInteger(Switchable part);
}
