/*
 * Builds an import result from an XML analysis result document. doImport parses the data file and
 * takes the name and timestamp from the first node's attributes. It then imports every element
 * under the first files element, because rule results later look up files by their numeric id and
 * fail when the id is absent. Each provider then becomes a tree of nested categories and rules,
 * and each rule gets its parameters and its results, chosen by provider type. Complexity results
 * are collected per provider so that their parent links can be remapped once the provider has been
 * read.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAFileExistsException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAImportMissingDataException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISABase;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRule;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleCategory;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleParameter;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleProvider;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportStructuralRuleResult;
import com.ibm.common.components.staticanalysis.internal.core.results.SAFile;
import com.ibm.common.components.staticanalysis.internal.core.results.utilities.SACommonUtilities;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SAResultImporter extends SAAbstractImporter {
	public SAResultImporter() {
	}

	public String getName() {
		return "Static analysis result importer";
	}

	public void dispose() {
	}

	/**
	 * Case-sensitive suffix match, so "run1_saresult.xml" passes and "SARESULT.XML" does not.
	 */
	protected boolean isSAResultFile(final String fileName) {
		return fileName.endsWith("saresult.xml");
	}

	protected void doImport(final ISAImportResult result, final ISAImportInput input) throws IOException, SAImportException, SAResultException {
		// The input must be an SAAbstractResultFiles, otherwise the cast throws
		// ClassCastException.
		final SAAbstractResultFiles importInput = (SAAbstractResultFiles)input;

		try {
			final Document analysisDataDoc = SAImportUtilities.parseFile(importInput.getDataFile(), importInput.getDataFileZipEntry());

			result.setName(getNodeAttribute(analysisDataDoc.getFirstChild(), "title"));
			// The pattern is a compact year-month-day, an underscore, then hours, minutes, seconds
			// and milliseconds, parsed in the default time zone into epoch milliseconds; text that
			// does not fit raises ParseException, which is wrapped below.
			result.setTimestamp(new SimpleDateFormat("yyyyMMdd_HHmmssSSS").parse(getNodeAttribute(analysisDataDoc.getFirstChild(), "date_created")).getTime());

			// Only the first files element is read, and only its element children, so whitespace
			// text nodes between file entries are skipped.
			final NodeList files = analysisDataDoc.getElementsByTagName("files");
			if (files.getLength() > 0) {
				for (int i=0; i<files.item(0).getChildNodes().getLength(); i++) {
					final NodeList nl = files.item(0).getChildNodes();
					if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
						importFile((Element)nl.item(i), result, importInput);
					}
				}
			}

			final NodeList providers = analysisDataDoc.getElementsByTagName("provider");
			for (int i = 0; i<providers.getLength(); i++) {
				final Node node = providers.item(i);
				// The map from ids in the file to imported complexity results is new for each
				// provider, so parent ids resolve only within that provider.
				final Map<Integer,ISAImportComplexityRuleResult> oldIDs = new HashMap<Integer,ISAImportComplexityRuleResult>();
				final ISAImportRuleProvider provider = new SAImportRuleProvider(getNodeAttribute(node, "id"), result);
				provider.setDisplayName(getNodeAttribute(node, "name"));
				provider.setProviderType(Integer.valueOf(getNodeAttribute(node, "type")));
				// Seconds are turned into rounded milliseconds, e.g. "1.2345" gives 1234.5, which
				// rounds to 1235.
				provider.setElapsedTime(Math.round(Double.parseDouble(getNodeAttribute(node, "time"))*1000));

				importProperties(provider,(Element)node);

				final NodeList children = node.getChildNodes();
				for (int j=0; j<children.getLength(); j++) {
					if (children.item(j).getNodeName().equals("category")) {
						importCategory(provider, children.item(j), result,oldIDs);
					}
				}

				// Map parent IDs from the file onto the IDs of the imported results
				for (final Map.Entry<Integer,ISAImportComplexityRuleResult> entry : oldIDs.entrySet()) {
					// -1 marks a result with no parent; a parent id with no matching result in
					// this provider is also turned into -1.
					if (entry.getValue().getParentResultID() != -1) {
						final ISAImportComplexityRuleResult parent = oldIDs.get(entry.getValue().getParentResultID());
						// A result read with parent 3 gets the ID of whichever imported result was
						// read with id 3.
						entry.getValue().setParentResultID(parent != null ? parent.getID() : -1);
					}
				}

				// The provider is added only after its whole subtree is built and its parent ids
				// are remapped.
				result.addProvider(provider);
			}
		} catch (final SAXException e) {
			throw new SAImportException(e);
		} catch (final ParserConfigurationException e) {
			throw new SAImportException(e);
		} catch (final ParseException e) {
			throw new SAImportException(e);
		}
	}

	/**
	 * Recursive: the category is attached to its parent before its children are read, so nested
	 * categories and rules hang below it, and any other child node is ignored.
	 */
	protected void importCategory(final ISATreeItem parent, final Node node, final ISAImportResult result, final Map<Integer,ISAImportComplexityRuleResult> oldIDs) throws SAImportException, DOMException {
		final ISAImportRuleCategory category = new SAImportRuleCategory(getNodeAttribute(node, "id"), result);
		category.setDisplayName(getNodeAttribute(node, "name"));
		category.setElapsedTime(Math.round(Double.parseDouble(getNodeAttribute(node, "time"))*1000));

		importProperties(category, (Element)node);

		parent.addChild(category);

		final NodeList children = node.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			final Node child = children.item(i);
			if (child.getNodeName().equals("category")) {
				importCategory(category, child, result, oldIDs);
			} else if (child.getNodeName().equals("rule")) {
				importRule(category, child, result, oldIDs);
			}
		}
	}

	/**
	 * Reads one rule with its parameters and results. A parameter with a non-numeric or rejected
	 * type is skipped and a message carrying the raw type text is added, while the remaining
	 * children are still processed.
	 */
	protected void importRule(final ISATreeItem parent, final Node node, final ISAImportResult result, final Map<Integer,ISAImportComplexityRuleResult> oldIDs) throws SAImportException, DOMException {
		final ISAImportRule rule = new SAImportRule(getNodeAttribute(node, "id"), result);
		rule.setDisplayName(getNodeAttribute(node, "name"));
		rule.setSeverity(Integer.valueOf(getNodeAttribute(node, "severity")));
		rule.setElapsedTime(Math.round(Double.parseDouble(getNodeAttribute(node, "time"))*1000));

		parent.addChild(rule);

		final NodeList children = node.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			final Node child = children.item(i);
			if (child.getNodeName().equals("parameter")) {
				try {
					final ISAImportRuleParameter param = new SAImportRuleParameter(getNodeAttribute(child, "name"), result);
					param.setParameterType(Integer.valueOf(getNodeAttribute(child, "type")));
					param.setValue(getNodeAttribute(child, "value"));

					importProperties(param, (Element)child);

					rule.addParameter(param);
				} catch (final NumberFormatException nfe) {
					result.addMessage("ACRRDG8761E", getNodeAttribute(child, "type"));
				} catch (final SAInvalidRuleParameterTypeException e) {
					result.addMessage("ACRRDG8761E", getNodeAttribute(child, "type"));
				}
			} else if (child.getNodeName().equals("result")) {
				try {
					// Provider type 0 means code results, 1 complexity and 2 structural; any other
					// type leaves the result nodes unread.
					switch (rule.getProvider().getProviderType()) {
					case 0:
						// code rule results
						ISAImportCodeRuleResult codeResult;
						// All code hits of a rule gather in a single child named after the rule,
						// e.g. rule "R1" gets "R1.result"; it is created at the first result and
						// looked up for every later one.
						if (rule.getChildren().size() == 0) {
							codeResult = new SAImportCodeRuleResult(String.format("%s.result", rule.getName()), result);
							rule.addChild(codeResult);
						} else {
							codeResult = (ISAImportCodeRuleResult)rule.getChild(String.format("%s.result", rule.getName()));
						}
						importCodeRuleResult(codeResult, child, result);
						break;
					case 1:
						// complexity rule results
						importComplexityRuleResult(rule, child, result, oldIDs);
						break;
					case 2:
						// structural rule results
						importStructuralRuleResult(rule, child, result);
						break;
					default: {
						// do nothing
						break;
					}
					}
				} catch (final SAImportException e) {
					result.addMessage(e);
				}
			}
		}
	}

	/**
	 * Adds one hit line to the shared code result of a rule. Every attribute is required, and a
	 * non-numeric value raises NumberFormatException, which is not an SAImportException and so is
	 * not turned into a message by importRule.
	 */
	protected void importCodeRuleResult(final ISAImportCodeRuleResult codeResult, final Node node, final ISAImportResult result) throws SAImportException {
		final int fileId = Integer.parseInt(getNodeAttribute(node, "file"));
		final int line = Integer.parseInt(getNodeAttribute(node, "line"));
		final int start = Integer.parseInt(getNodeAttribute(node, "start"));
		final int end = Integer.parseInt(getNodeAttribute(node, "end"));
		final int ast = Integer.parseInt(getNodeAttribute(node, "ast_node_type"));
		// Boolean.parseBoolean yields true only for "true" in any letter case; any other text
		// means not visible.
		final boolean isVisible = Boolean.parseBoolean(getNodeAttribute(node, "visible"));

		final ISAImportCodeRuleLineHitInfo info = new SAImportCodeRuleLineHitInfo(String.format("%s.info", codeResult.getName()));
		info.setLine(line);
		info.setASTNodeType(ast);
		info.setStartSymbol(start);
		info.setEndSymbol(end);
		info.setVisible(isVisible);

		// The file must already have been imported under this id by the files pass in doImport; if
		// it was not, the exception becomes a message in importRule.
		if (result.getFile(fileId) != null) {
			codeResult.addHitLine((SAFile)result.getFile(fileId), info);
		} else {
			throw new SAImportException("ACRRDG8770E", String.valueOf(fileId));
		}
	}

	/**
	 * All required attributes are read before the file check, so a missing one throws even when
	 * the file is unknown.
	 */
	protected void importComplexityRuleResult(final ISATreeItem parent, final Node node, final ISAImportResult result, final Map<Integer,ISAImportComplexityRuleResult> oldIDs) throws SAImportException {
		final ISAImportComplexityRuleResult metricsResult = new SAImportComplexityRuleResult(getNodeAttribute(node, "name"), result);
		final int type = Integer.parseInt(getNodeAttribute(node, "type"));
		metricsResult.setType(type);
		final String metric = getNodeAttribute(node, "metric");
		SAImportUtilities.parseMetric(metricsResult, metric);
		final int oldId = Integer.parseInt(getNodeAttribute(node, "id"));
		// The parent id is kept as read from the file and remapped at the end of the provider in
		// doImport.
		final int oldParent = Integer.parseInt(getNodeAttribute(node, "parent"));
		metricsResult.setVisible(Boolean.parseBoolean(getNodeAttribute(node, "visible")));
		metricsResult.setSeverity(Integer.parseInt(getNodeAttribute(node, "severity")));
		final int fileID = Integer.parseInt(getNodeAttribute(node, "file_id"));
		final String displayName = getNodeAttribute(node, "display_name");

		if (result.getFile(fileID) != null) {
			metricsResult.addSource((SAFile)result.getFile(fileID));

			// Only the start attribute is checked; when it is present, the end attribute is
			// required too.
			if (node.getAttributes().getNamedItem("ast_node_start") != null) {
				metricsResult.setNodeStart(Integer.parseInt(getNodeAttribute(node, "ast_node_start")));
				metricsResult.setNodeEnd(Integer.parseInt(getNodeAttribute(node, "ast_node_end")));
			}

			if(node.getAttributes().getNamedItem("classType") != null){
				metricsResult.setClassType(Integer.parseInt(getNodeAttribute(node, "classType")));
			}
			if(node.getAttributes().getNamedItem("methodType") != null){
				metricsResult.setMethodType(Integer.parseInt(getNodeAttribute(node, "methodType")));
			}
			metricsResult.setDisplayName(displayName);

			metricsResult.setParentResultID(oldParent);

			parent.addChild(metricsResult);

			// Only results whose file resolves are registered; a duplicate id replaces the earlier
			// entry in the map.
			oldIDs.put(oldId, metricsResult);
		} else {
			throw new SAImportException("ACRRDG8770E", String.valueOf(fileID));
		}
	}

	/**
	 * Failures inside the try are recorded as messages and drop this result without adding it to
	 * the parent; the name attribute is read outside the try, so a missing name still throws to
	 * the caller.
	 */
	protected void importStructuralRuleResult(final ISATreeItem parent, final Node node, final ISAImportResult result) throws SAImportException {
		final ISAImportStructuralRuleResult structResult = new SAImportStructuralRuleResult(getNodeAttribute(node, "name"), result);
		try{
			ISAImportFile img = null;
			try {
				// The image path either creates a new file or, when one with that path exists,
				// reuses the existing file carried by the exception.
				img = result.createFile(getNodeAttribute(node, "image"));
			} catch (final SAFileExistsException fee) {
				img = fee.getExistingFile();
			}
			structResult.setImage(img);

			for (int i=0; i<node.getChildNodes().getLength(); i++) {
				final Node child = node.getChildNodes().item(i);
				// Every file child must resolve to an imported file id; the first one that does
				// not abandons the whole structural result.
				if (child.getNodeName().equals("file")) {
					final int fileID = Integer.parseInt(getNodeAttribute(child, "id"));
					if (result.getFile(fileID) != null) {
						structResult.addSource((SAFile)result.getFile(fileID));
					} else {
						throw new SAImportException("ACRRDG8770E", String.valueOf(fileID));
					}
				}
			}

			parent.addChild(structResult);
		}catch(final SAImportException e){
			result.addMessage(e);
		}
	}

	/**
	 * Copies each attribute prefixed "PROP_" into a property without the prefix, e.g. "PROP_owner"
	 * becomes property "owner".
	 */
	private void importProperties(final ISABase item, final Element element) {
		final NamedNodeMap attributes = element.getAttributes();
		for (int j = 0; j < attributes.getLength(); j++) {
			final Node attr = attributes.item(j);
			if (attr.getNodeName().startsWith("PROP_")) {
				item.setProperty(attr.getNodeName().substring("PROP_".length()), attr.getNodeValue());
			}
		}
	}

	/**
	 * Required-attribute read: a missing attribute throws a missing-data exception carrying the
	 * element's text. The node must be an Element for that message to be built.
	 */
	private String getNodeAttribute(final Node node, final String attributeName) throws SAImportException, DOMException {
		final Node attr = node.getAttributes().getNamedItem(attributeName);
		if (attr == null) {
			throw new SAImportMissingDataException("ACRRDG8780E", attributeName, SAImportUtilities.getElementString((Element)node));
		}
		return attr.getNodeValue();
	}

	/**
	 * Creates a file from one files entry and returns it, or returns null when an import error was
	 * recorded as a message. Only path goes through getNodeAttribute; the other attributes come
	 * from getAttribute, which returns "" when absent.
	 */
	protected ISAImportFile importFile(final Element element, final ISAImportResult result, final ISAImportInput input) throws SAResultException, SAImportException, DOMException {
		final String path = getNodeAttribute(element, "path");
		final SAAbstractResultFiles importInput = (SAAbstractResultFiles)input;

		ISAImportFile importFile = null;

		try {
			// An absent or non-numeric id gives "" or other text that Integer.valueOf rejects with
			// NumberFormatException.
			importFile = result.createFile(path, Integer.valueOf(element.getAttribute("id")).intValue());
			importFile.setBaseName(element.getAttribute("name"));
			importFile.setQualifiedName(path);
			final String pgmLang = element.getAttribute("pgmLang");
			// The language and the signature are set only when their attributes are present and
			// not empty.
			if (!pgmLang.isEmpty()) {
				importFile.setLanguage(Integer.parseInt(pgmLang));
			}

			setProperties(element, importFile);

			final String md5 = element.getAttribute("MD5");
			if (!md5.isEmpty()) {
				importFile.setSignature(SACommonUtilities.decodeSignature(md5));
			}

			this.processImportedFile(importFile, result, importInput);
		} catch (final SAFileExistsException fee) {
			// File already exists based on path, check if already imported based on signature if possible
			final String md5 = element.getAttribute("MD5");
			if (!md5.isEmpty()) {
				fee.getNewFile().setSignature(SACommonUtilities.decodeSignature(md5));
			}

			importFile = this.handleExistingFile(path, fee, result, importInput);
		} catch (final SAImportException ie) {
			result.addMessage(ie);
		}

		return importFile;
	}

	/**
	 * Same PROP_ copying as importProperties, with the arguments in the other order.
	 */
	protected void setProperties(final Element element, final ISABase item) {
		for (int i=0; i<element.getAttributes().getLength(); i++) {
			final Node node = element.getAttributes().item(i);
			if (node.getNodeName().startsWith("PROP_")) {
				item.setProperty(node.getNodeName().substring("PROP_".length()), node.getNodeValue());
			}
		}
	}
}
