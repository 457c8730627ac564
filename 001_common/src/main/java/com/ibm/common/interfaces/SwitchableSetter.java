/*
 * Setter counterpart of Switchable, declaring nothing beyond what it inherits.
 */
package com.ibm.common.interfaces;

public interface SwitchableSetter extends Switchable
{
}
