/*
 * Marks a Unit as a system unit without adding members.
 */
package com.ibm.common.interfaces;

public interface SystemUnit extends Unit
{
}
