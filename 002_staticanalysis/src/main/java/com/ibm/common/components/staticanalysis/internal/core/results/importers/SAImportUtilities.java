package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.internal.core.results.ISAResultConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Utility functions to help with import.
 */
public class SAImportUtilities implements IAPIMessageConstants, ISAResultConstants {
	/**
	 * Keys must be lower case without a leading period, because getLangID lowercases and strips
	 * the period before lookup. Several extensions share one ID.
	 */
	private static final HashMap<String, Byte> fLangIDbyExtension = new HashMap<String, Byte>();
	private static final HashMap<String, String> fPreferredExtension;
	static {
		fLangIDbyExtension.put("c", (byte) 1); //$NON-NLS-1$
		fLangIDbyExtension.put("h", (byte) 1); //$NON-NLS-1$

		fLangIDbyExtension.put("cpp", (byte) 2); //$NON-NLS-1$
		fLangIDbyExtension.put("hpp", (byte) 2); //$NON-NLS-1$
		fLangIDbyExtension.put("t", (byte) 2); //$NON-NLS-1$
		fLangIDbyExtension.put("inl", (byte) 2); //$NON-NLS-1$

		fLangIDbyExtension.put("cob", (byte) 6); //$NON-NLS-1$
		fLangIDbyExtension.put("cbl", (byte) 6); //$NON-NLS-1$
		fLangIDbyExtension.put("cblle", (byte) 6); //$NON-NLS-1$
		fLangIDbyExtension.put("sqlcbl", (byte) 6); //$NON-NLS-1$
		fLangIDbyExtension.put("sqlcblle", (byte) 6); //$NON-NLS-1$

		fLangIDbyExtension.put("pli", (byte) 4); //$NON-NLS-1$
		fLangIDbyExtension.put("plx", (byte) 17); //$NON-NLS-1$

		fLangIDbyExtension.put("asm", (byte) 7); //$NON-NLS-1$
		fLangIDbyExtension.put("s", (byte) 7); //$NON-NLS-1$
		fLangIDbyExtension.put("asmlst", (byte) 7); //$NON-NLS-1$

		fLangIDbyExtension.put("rpg", (byte) 5); //$NON-NLS-1$
		fLangIDbyExtension.put("rpgle", (byte) 5); //$NON-NLS-1$
		fLangIDbyExtension.put("sqlrpg", (byte) 5); //$NON-NLS-1$
		fLangIDbyExtension.put("sqlrpgle", (byte) 5); //$NON-NLS-1$

		fLangIDbyExtension.put("java", (byte) 10); //$NON-NLS-1$

		fLangIDbyExtension.put("cl", (byte) 9); //$NON-NLS-1$
		fLangIDbyExtension.put("clle", (byte) 9); //$NON-NLS-1$
	}

	static {
		// Maps an alias extension to the one preferred for it, for example "cob" to "cbl" and both
		// "s" and "asmlst" to "asm".
		fPreferredExtension = new HashMap<String, String>();
		fPreferredExtension.put("cob", "cbl"); //$NON-NLS-1$ //$NON-NLS-2$
		fPreferredExtension.put("s", "asm"); //$NON-NLS-1$ //$NON-NLS-2$
		fPreferredExtension.put("asmlst", "asm"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * This method takes a file extension and maps it to the language ID that corresponds
	 * to it
	 * 
	 * @param extension
	 *            the extension to map (with or without a leading period)
	 * @return the language ID that corresponds to the extension, 0 if there is no good
	 *         map
	 */
	public static int getLangID(String extension) {
		if (extension == null) {
			return 0;
		}

		// Only one leading period is removed, so ".cpp" and "cpp" give the same result but "..cpp"
		// does not.
		String temp = extension.startsWith(".") ? extension.substring(1) : extension; //$NON-NLS-1$

		// The lookup ignores case, so ".CPP" and "cpp" both give 2. An unknown extension falls
		// through to 0.
		Byte result = fLangIDbyExtension.get(temp.toLowerCase());

		if (result == null) {
			return 0;
		}
		return result;
	}

	/**
	 * This method parses the input file into an XML document. If a zip entry is given,
	 * then the input file is treated as a compressed file and the given entry is parsed.
	 * 
	 * @param inputFile
	 *            the file to parse
	 * @param zipEntry
	 *            the zip entry to parse, or null to parse the input file directly
	 * @return an document representing the parsed input file
	 * @throws IOException
	 *             if anything goes wrong
	 * @throws ParserConfigurationException
	 *             if anything goes wrong
	 * @throws SAXException
	 *             if anything goes wrong
	 */
	public static Document parseFile(File inputFile, ZipEntry zipEntry) throws IOException, ParserConfigurationException, SAXException {

		// No zip entry: parse the file itself
		if (zipEntry == null) {
			return parseFile(inputFile);
		}

		// Read and get zip results as input stream
		ZipFile zipFile = new ZipFile(inputFile);
		try {
			InputStream inputStream = zipFile.getInputStream(zipEntry);
			// The whole document is parsed before the finally block closes the zip. The entry
			// stream is only valid while zipFile is open, so the close must stay after the parse.
			return parseStream(inputStream);
		} finally {
			// Close zip file
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			} catch (Exception exception) {
				// Ignore this exception
			}
		}
	}

	/**
	 * This method parses the input file into an XML document.
	 * 
	 * @param inputFile
	 *            the file to parse
	 * @return an document representing the parsed input file
	 * @throws IOException
	 *             if anything goes wrong
	 * @throws ParserConfigurationException
	 *             if anything goes wrong
	 * @throws SAXException
	 *             if anything goes wrong
	 */
	public static Document parseFile(File inputFile) throws ParserConfigurationException, SAXException, IOException {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(inputFile);
			return parseStream(inputStream);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception exception) {
				// Ignore this exception
			}
		}
	}

	/**
	 * This method parses the input stream into an XML document.
	 * 
	 * @param inputStream
	 *            the stream to parse
	 * @return an document representing the parsed input stream
	 * @throws IOException
	 *             if anything goes wrong
	 * @throws ParserConfigurationException
	 *             if anything goes wrong
	 * @throws SAXException
	 *             if anything goes wrong
	 */
	public static Document parseStream(InputStream inputStream) throws ParserConfigurationException, SAXException, IOException {
		// Get the document built
		DocumentBuilder docBuilder = newDocumentBuilder();
		// The stream is not closed here, so the caller keeps ownership of it.
		return docBuilder.parse(inputStream);
	}

	/**
	 * Creates a document builder that does not resolve external entities or DTDs.
	 */
	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are turned off, so parsing does not fetch files
		// or URLs named inside the input.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		// DTD loading is turned off as well. This feature name is specific to the Apache-based
		// parser in the JDK.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	/**
	 * Method to calculate the element string for an element
	 * 
	 * @param element
	 *            the element for which to calculate the element string
	 * @return the calculated element string
	 */
	public static String getElementString(Element element) {
		StringBuilder sb = new StringBuilder("<"); //$NON-NLS-1$
		sb.append(element.getNodeName());

		for (int i = 0; i < element.getAttributes().getLength(); i++) {
			// Attribute values are appended as stored, so a value containing a quote produces
			// output that is not well-formed. For example, an element rule with key k and sev 2
			// gives <rule key="k" sev="2">.
			sb.append(' ').append(element.getAttributes().item(i).getNodeName()).append('=').append('"').append(element.getAttributes().item(i).getNodeValue()).append('"');
		}

		sb.append('>');

		return sb.toString();
	}

	/**
	 * Get the tag attribute from the document
	 * 
	 * @param doc
	 *            the document to query
	 */
	public static String getTagAttribute(Document doc) {
		return getStringNamedItem(doc, "tags"); //$NON-NLS-1$
	}

	/**
	 * Get the engine key attribute from the document
	 * 
	 * @param doc
	 *            the document to query
	 */
	public static String getEngineKey(Document doc) {
		return getStringNamedItem(doc, "engineKey"); //$NON-NLS-1$
	}

	/**
	 * Get the elapsed time attribute from the document
	 * 
	 * @param doc
	 *            the document to query
	 */
	public static long getElapsedTime(Document doc) {
		return getLongNamedItem(doc, "elapsedTimeMillis"); //$NON-NLS-1$
	}

	/**
	 * Get the start time attribute from the document
	 * 
	 * @param doc
	 *            the document to query
	 */
	public static long getStartTime(Document doc) {
		return getLongNamedItem(doc, "currentTimeMillis"); //$NON-NLS-1$
	}

	public static long getLongNamedItem(Document doc, String attribute) {
		// A missing attribute gives 0. A present but non-numeric value throws
		// NumberFormatException from Long.parseLong.
		long result = 0;

		String longString = getStringNamedItem(doc, attribute);
		if (longString != null) {
			result = Long.parseLong(longString);
		}

		return result;
	}

	public static String getStringNamedItem(Document doc, String attribute) {
		String result = null;

		// Get the first "report" element
		NodeList nodes = doc.getElementsByTagName("report"); //$NON-NLS-1$
		// The document must contain at least one "report" element, because item(0) is read without
		// a check. Only the first one is consulted. The method returns null when the attribute is
		// absent.
		NamedNodeMap attr = nodes.item(0).getAttributes();

		// Attempt to map an item from that element
		Node node = attr.getNamedItem(attribute);
		if (node != null) {
			result = node.getNodeValue();
		}
		return result;
	}

	/**
	 * Method that recursively removes a directory, including everything in it.
	 * 
	 * @param dirToRemove
	 *            the directory to recursively remove
	 * @throws IOException
	 *             if anything goes wrong
	 */
	public static void deleteDir(String dirToRemove) throws IOException {
		Path rootPath = Paths.get(dirToRemove);

		Files.walkFileTree(rootPath, new FileVisitor<Path>() {

			@Override
			public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
				// Files are deleted as they are visited, so each directory is empty when
				// postVisitDirectory runs. Files.delete would fail on a non-empty directory.
				Files.delete(file);

				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
				// Ignore files that cannot be visited
				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
				// Runs after all of the directory's contents have been visited. The root is
				// deleted last.
				Files.delete(dir);

				return FileVisitResult.CONTINUE;
			}
		});
	}

	/**
	 * This is a simplistic wrapper method to extract the zipFile to the targetDirectory
	 * 
	 * @param zipFile
	 *            the file to unzip
	 * @param targetDirectory
	 *            the directory to which we should unzip
	 * @return a directory containing the expanded zip file
	 * @throws IOException
	 *             if anything goes wrong
	 */
	public static File unZip(File zipFile, String targetDirectory) throws IOException {
		return unZip(zipFile, targetDirectory, false, false);
	}

	/**
	 * This is a simplistic wrapper method to extract the zipFile to the targetDirectory
	 * 
	 * @param zipFile
	 *            the file to unzip
	 * @param targetDirectory
	 *            the directory to which we should unzip
	 * @param specifyFileAsDirectory
	 *            specify the file name as the directory to create
	 * @param deleteOnExit
	 *            whether to delete the files on exit
	 * @return a directory containing the expanded zip file
	 * @throws IOException
	 *             if anything goes wrong
	 */
	public static File unZip(File zipFile, String targetDirectory, boolean specifyFileAsDirectory, boolean deleteOnExit) throws IOException {
		// One buffer is reused for every entry.
		byte[] buffer = new byte[2048];
		String dirToCreate = (specifyFileAsDirectory) ? targetDirectory + "/" + zipFile.getName() : targetDirectory; //$NON-NLS-1$
		// Trim the zip extension from the target directory if present
		if (dirToCreate.endsWith(".sazip")) { //$NON-NLS-1$
			// Removes the 6 characters of ".sazip", so "out/results.sazip" becomes "out/results".
			// Only the lower-case suffix is trimmed.
			dirToCreate = dirToCreate.substring(0, dirToCreate.length() - 6);
		}
		Files.createDirectories(Paths.get(dirToCreate));
		if (deleteOnExit) {
			// File.deleteOnExit deletes in reverse order of registration. Registering a directory
			// before its contents means the contents are removed first.
			new File(dirToCreate).deleteOnExit();
		}
		@SuppressWarnings("resource")
		ZipFile zf = null;
		try {
			zf = new ZipFile(zipFile);

			for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory()) {
					// Every entry name goes through resolveZipEntry, so a name containing ".."
					// that would land outside dirToCreate fails the whole extraction.
					Path dir = resolveZipEntry(dirToCreate, entry.getName());
					Files.createDirectories(dir);
					if (deleteOnExit) {
						dir.toFile().deleteOnExit();
					}
					continue;
				}

				InputStream zin = zf.getInputStream(entry);

				// Replace any ':' in the entry name with '_'
				Path file = resolveZipEntry(dirToCreate, entry.getName().replace(':', '_'));
				if (file == null || file.getParent() == null) {
					continue;
				}
				// Parent directories are created here because an archive may list a file without
				// listing its directories first.
				file.getParent().toFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(file.toFile());
				try {
					int numBytes = 0;
					// Copies until read returns 0 or less. The streams are closed even if the copy
					// fails.
					while ((numBytes = zin.read(buffer)) > 0) {
						fos.write(buffer, 0, numBytes);
					}
				} finally {
					zin.close();
					fos.close();
				}
				if (deleteOnExit) {
					file.toFile().deleteOnExit();
				}
			}
		} catch (IOException ioe) {
			// Every I/O failure, including an entry outside the target directory, reaches the
			// caller as a ZipException that carries only the message.
			throw new ZipException(ioe.getMessage());
		} finally {
			try {
				if (zf != null) {
					zf.close();
				}
			} catch (IOException ioe) {
				// ignore
			}
		}
		return new File(dirToCreate);

	}

	/**
	 * Resolves a zip entry name against the target directory, making sure the result
	 * lies within that directory.
	 */
	private static Path resolveZipEntry(String targetDirectory, String entryName) throws IOException {
		Path base = Paths.get(targetDirectory).toAbsolutePath().normalize();
		// normalize folds away "." and "..", so "../x" resolves to a sibling of the base and is
		// rejected.
		Path resolved = Paths.get(targetDirectory, entryName).toAbsolutePath().normalize();
		// Path.startsWith compares whole name elements, so a base of "/out" does not match
		// "/out2/x".
		if (!resolved.startsWith(base)) {
			throw new ZipException("Zip entry is outside of the target directory: " + entryName); //$NON-NLS-1$
		}
		return resolved;
	}

	/**
	 * Parse a CSV file into a Collection of names and values.
	 * 
	 * @param inputFile
	 *            the zip file containing the CSV file
	 * @param zipEntry
	 *            the ZipEntry associated with this CSV file
	 * @return Collection of name/value pairs from the CSV file
	 */
	public static Collection<? extends Map<String, String>> parseCSVFile(File inputFile, ZipEntry zipEntry) throws SAImportException {
		if (zipEntry == null) {
			return parseCSVFile(inputFile);
		}

		Collection<? extends Map<String, String>> csvStream = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(inputFile);
			InputStream inputStream = zipFile.getInputStream(zipEntry);
			// The CSV is read fully before the finally block closes the zip, because the entry
			// stream is only valid while zipFile is open.
			csvStream = parseCSVStream(inputStream);
		} catch (IOException e) {
			throw new SAImportException(e);
		} finally {
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			} catch (Exception exception) {
				throw new SAImportException(exception);
			}
		}

		return csvStream;
	}

	/**
	 * Parse a CSV file into a Collection of names and values.
	 * 
	 * @param inputFile
	 *            the CSV file input
	 * @return Collection of name/value pairs from the CSV file
	 */
	public static Collection<? extends Map<String, String>> parseCSVFile(File inputFile) throws SAImportException {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(inputFile);
			return parseCSVStream(inputStream);
		} catch (FileNotFoundException e) {
			throw new SAImportException(e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception exception) {
				// Ignore this exception
			}
		}
	}

	/**
	 * Parse a CSV stream into a Collection of names and values.
	 * 
	 * @param inputStream
	 *            the CSV stream input
	 * @return Collection of name/value pairs from the CSV file
	 */
	public static Collection<? extends Map<String, String>> parseCSVStream(InputStream inputStream) throws SAImportException {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		ArrayList<String> input = new ArrayList<String>();
		try {
			// InputStreamReader has no charset argument here, so the platform default encoding
			// decodes the bytes.
			try (BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream))) {
				String line;

				while ((line = buffer.readLine()) != null) {
					input.add(line);
				}
			}

			// The first line is the header. With zero or one lines, the result is empty.
			if (input.size() > 1) {
				ArrayList<String> caption = new ArrayList<String>();
				for (int i = 0; i < input.size(); i++) {
					boolean isInsideQuotes = false;
					int start = 0;
					int position = 0;
					Map<String, String> currentMap = new HashMap<String, String>();
					for (int j = 0; j < input.get(i).length(); j++) {
						// Commas inside double quotes do not split. The quotes stay in the value,
						// so header a,b and row 1,"x,y" give a=1 and b="x,y".
						if (input.get(i).charAt(j) == ',' && !isInsideQuotes) {
							if (i == 0) {
								caption.add(input.get(i).substring(start, j));
							} else {
								// A row with more fields than the header goes past the end of
								// caption and fails the whole parse as SAImportException. A row
								// with fewer fields just leaves those keys out.
								currentMap.put(caption.get(position++), input.get(i).substring(start, j));
							}
							start = j + 1;
						} else if (input.get(i).charAt(j) == '"') {
							isInsideQuotes = !isInsideQuotes;
						}
					}

					if (i == 0) {
						caption.add(input.get(i).substring(start));
					} else {
						// The text after the last unquoted comma is the last field. An empty line
						// after the header maps the first header to "".
						currentMap.put(caption.get(position), input.get(i).substring(start));
					}

					result.add(currentMap);
				}
			}
		} catch (Exception e) {
			throw new SAImportException(e);
		}

		return result;
	}

	/**
	 * Checks whether the input file is a compressed file or not
	 * 
	 * @param inputFileName
	 *            the input file name
	 * @return boolean indicating whether provided file is a zip file or not
	 */
	public static boolean isSAZipFile(String inputFileName) {
		// The decision uses the name only and is case-sensitive, so "x.SAZIP" is not treated as a
		// zip.
		return inputFileName.endsWith(".sazip"); //$NON-NLS-1$
	}

	/**
	 * Parses a metric string into its value, units and precision. Will throw an exception
	 * if invalid values found.
	 */
	public static void parseMetric(ISAImportComplexityRuleResult metricsResult, String metric) throws SAImportException {
		if (!metric.isEmpty()) {
			// Scans back to the last digit or '.', and treats everything after it as units. For
			// "12.50ms" this gives units "ms" and metric "12.50".
			for (int i = metric.length() - 1; i >= 0; i--) {
				if (metric.charAt(i) == '.' || Character.isDigit(metric.charAt(i))) {
					String units = i + 1 >= metric.length() ? "" : metric.substring(i + 1); //$NON-NLS-1$
					metricsResult.setUnits(units);
					metric = metric.substring(0, i + 1);
					break;
				}
			}

			// We will just throw exception if there is an exponent in the string to
			// signal that it might not be handled correctly.
			if (metric.contains("e") || metric.contains("E")) { //$NON-NLS-1$ //$NON-NLS-2$
				throw new SAImportException("ACRRDG8771E", metric); //$NON-NLS-1$
			}
			// For "12.50" the value is 12.5. The text is kept with its trailing zero so that the
			// precision can be counted from it.
			metricsResult.setMetricsValue(Double.parseDouble(metric));
			int dot = metric.lastIndexOf('.');
			if (dot >= 0) {
				// The precision is the number of digits after the last '.': "12.50" gives 2.
				// Without a '.', setPrecision is not called at all.
				metricsResult.setPrecision(metric.length() - dot - 1);
			}
		} else {
			// An empty metric is recorded as NaN with empty units and precision 0, rather than
			// throwing.
			metricsResult.setMetricsValue(Double.NaN);
			metricsResult.setUnits(new String());
			metricsResult.setPrecision(0);
		}
	}

	/**
	 * Sets the tags on an existing analysis data file. This will overwrite any existing
	 * tags on the file, but will not affect any other data.
	 * 
	 * @param analysisFilePath
	 *            the full path to the analysis data file
	 * @param tags
	 *            the new tags to be saved to the file
	 * @throws Throwable
	 *             if anything goes wrong
	 */
	public static void setTags(String analysisFilePath, String tags) throws Throwable {
		setAttribute(analysisFilePath, "tags", tags); //$NON-NLS-1$
	}

	private static boolean setAttribute(String analysisFilePath, String attributeKey, String attributeValue) throws Throwable {
		Throwable ex = null;

		if (analysisFilePath == null) {
			return false;
		}

		File analysisFile = new File(analysisFilePath);

		if (!analysisFile.exists()) {
			return false;
		}

		InputStream analysisDataStream = null;
		FileOutputStream fileOutputStream = null;

		try {
			analysisDataStream = new FileInputStream(analysisFile);
			DocumentBuilder docBuilder = newDocumentBuilder();
			// The file is parsed with the same restricted builder as parseStream, so external
			// entities and DTDs are not loaded here either.
			Document doc = docBuilder.parse(analysisFile);
			Element rootElement = doc.getDocumentElement();

			// The attribute is only set when the root element is "report". Otherwise the document
			// is written back without that change.
			if (rootElement.getNodeName().equals("report")) { //$NON-NLS-1$
				rootElement.setAttribute(attributeKey, attributeValue);
			}

			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			// Opening the output truncates the file. This must come after the parse, which has
			// already read the whole document into memory.
			fileOutputStream = new FileOutputStream(analysisFile);
			StreamResult result = new StreamResult(fileOutputStream);
			DOMSource source = new DOMSource(doc);
			xformer.transform(source, result);

		} catch (FileNotFoundException e) {
			ex = e;
			return false;
		} catch (ParserConfigurationException e) {
			ex = e;
			return false;
		} catch (SAXException e) {
			ex = e;
			return false;
		} catch (IOException e) {
			ex = e;
			return false;
		} catch (TransformerConfigurationException e) {
			ex = e;
			return false;
		} catch (TransformerFactoryConfigurationError e) {
			ex = e;
			return false;
		} catch (TransformerException e) {
			ex = e;
			return false;
		} finally {
			try {
				if (analysisDataStream != null) {
					analysisDataStream.close();
				}
			} catch (IOException e) {
			}

			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
			}

			// A failure recorded by any catch above is rethrown here after both streams are
			// closed.
			if (ex != null) {
				throw ex;
			}
		}
		return true;
	}
}
