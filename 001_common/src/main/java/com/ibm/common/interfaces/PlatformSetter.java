/*
 * Subtype of Platform that declares no members of its own.
 */
package com.ibm.common.interfaces;

public interface PlatformSetter extends Platform {}
