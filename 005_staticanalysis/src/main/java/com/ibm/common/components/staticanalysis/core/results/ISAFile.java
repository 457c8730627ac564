/*
 * Read-only view of a result file: qualified and base names, ID, language, signature, source
 * stream and the zip path its source may come from.
 */
package com.ibm.common.components.staticanalysis.core.results;

import java.io.InputStream;

/**
 * A file of a static analysis result.
 */
public interface ISAFile extends ISABase {

	public String getQualifiedName();

	public String getBaseName();

	public int getFileID();

	public int getLanguage();

	public byte[] getSignature();

	public InputStream getStream();

	public String getSourceZipPath();
}
