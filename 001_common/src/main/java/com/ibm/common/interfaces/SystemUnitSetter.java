/*
 * Combines SystemUnit with UnitSetter's write methods and adds nothing else.
 */
package com.ibm.common.interfaces;

public interface SystemUnitSetter extends SystemUnit, UnitSetter
{
}
