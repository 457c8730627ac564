package com.ibm.common.interfaces;

/**
 * LoadSourceSetter - Setter counterpart of the LoadSource interface
 */
public interface LoadSourceSetter extends LoadSource {
}
