package com.ibm.common.components.staticanalysis.core.results;

import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

import java.util.Collection;

/**
 * A static analysis result: the rule providers with their results and the
 * files the results refer to.
 */
public interface ISAResult extends ISABase {

	public Collection<? extends ISARuleProvider> getProviders();

	public Collection<? extends ISAFile> getFiles();

	public long getTimestamp();
}
