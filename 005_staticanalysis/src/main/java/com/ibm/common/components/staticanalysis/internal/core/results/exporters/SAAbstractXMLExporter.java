package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISABase;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

import java.io.IOException;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static analysis abstract Exporter class for XML based models.
 * 
 * This class provides a partial implementation of an exporter for a model
 * dealing with an XML format
 * 
 * 
 */
public abstract class SAAbstractXMLExporter extends SAAbstractSourceExporter {

	/**
	 * Appended to "sadata" to name the zip entry, so it should hold the leading dot: ".xml" gives
	 * "sadata.xml". If it is left null the entry is named "sadatanull".
	 */
	protected String fExtension;
	
	/**
	 * Constructor
	 * @param name Display name of the exporter
	 */
	public SAAbstractXMLExporter(String name)
	{
		super(name);
	}
	
	/**
	 * Internal class for storing an ISATreeItem and a larger element class
	 * together in pairs where the larger element class can represent a 
	 * DOM element, XML export, PDF cell, etc.
	 * 
	 */
	protected class SATreeItemElementPair
	{
		/**
		 * The element is typed Object so one pair class serves both paths. It holds a DOM Element
		 * in the DOM export and an XMLEvent in the StAX export, and callers cast it back to
		 * whichever their path uses.
		 */
		ISATreeItem item;
		Object element;
		
		public SATreeItemElementPair(ISATreeItem aTreeItem, Object anElement) {
			item = aTreeItem;
			element = anElement;
		}

		public ISATreeItem getItem() {
			return item;
		}
		public void setItem(ISATreeItem item) {
			this.item = item;
		}
		public Object getElement() {
			return element;
		}
		public void setElement(Object element) {
			this.element = element;
		}
	}
	
	/**
	 * Builds the whole report as a DOM tree in memory, then serializes it into a new zip entry.
	 * Failing to open the entry throws SAExportException, but later failures are only recorded on
	 * expInfo, and the returned info is marked successful only when the transform completes.
	 */
	@Override
	protected SAAbstractExporterInfo doExport(ZipOutputStream out,
			ISAResult result, SAAbstractExporterInfo expInfo,
			SAAbstractFileExporterSettings settings, boolean logging) throws SAExportException {
		
		//Create file and stream to write to
		ZipEntry ze = new ZipEntry("sadata" + fExtension); //$NON-NLS-1$
		try {
			out.putNextEntry(ze);
		} catch (IOException e1) {
			throw new SAExportException(e1);
		}		
		
		//Create new data
		DocumentBuilder docBuilder = null;
		// If this fails, the zip entry is already open and stays empty, and expInfo comes back
		// without being marked successful.
		try {
			docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			expInfo.addMessage(e);
			return expInfo;	
		}	
		Document doc = docBuilder.newDocument();
		
		// Order sets document order: root messages and providers come first, then files, all as
		// children of the root.
		Element root = createRootElement(doc, result, settings);
		addProviders(doc, root, result, settings);		
		addFiles(doc, root, result, settings);		
		
		try {
			//Create the writer
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// Some TransformerFactory implementations reject an unknown attribute with
			// IllegalArgumentException. That lands in the catch below as a recorded message rather
			// than escaping.
			transformerFactory.setAttribute("indent-number", Integer.valueOf(4)); //$NON-NLS-1$
			Transformer xformer = transformerFactory.newTransformer();
			xformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			StreamResult ros = new StreamResult(out);
			DOMSource source = new DOMSource(doc);
			xformer.transform(source, ros);
			expInfo.setSuccessful();
		} catch (Exception e) {
			expInfo.addMessage(e);
		}
		
		return expInfo;
	}
	
	/**
	 * Streams the report event by event instead of building a DOM tree. The end tags written here
	 * are fixed to the local names "report" and "provider", so createXmlRootElement and
	 * createXmlProviderElement must open elements with those names.
	 */
	@Override
	protected SAAbstractExporterInfo doExportWithSax(ZipOutputStream out,
			ISAResult result, SAAbstractExporterInfo expInfo,
			SAAbstractFileExporterSettings settings, boolean logging) throws SAExportException {
		//Create file and stream to write to
		ZipEntry ze = new ZipEntry("sadata" + fExtension); //$NON-NLS-1$
		try {
			out.putNextEntry(ze);
		} catch (IOException e1) {
			throw new SAExportException(e1);
		}		
		
		XMLOutputFactory factory = XMLOutputFactory.newInstance();
		XMLEventFactory eventFactory = XMLEventFactory.newInstance();	
		
		try {
			XMLEventWriter writer = factory.createXMLEventWriter(out,"UTF-8"); //$NON-NLS-1$	
		    // The declared encoding has to match the "UTF-8" the writer was created with, or the
		    // bytes would not match the declaration.
		    XMLEvent event = eventFactory.createStartDocument("UTF-8", "1.0", true); //$NON-NLS-1$ //$NON-NLS-2$
		    writer.add(event);
		    //Create a simple start element
		    XMLEvent rootEvent = createXmlRootElement(eventFactory, writer, result, settings);
		    //Create all elements from the tree model
			addXmlProviders(eventFactory, writer, rootEvent, result, settings);		
			// Must come after the providers and before the "report" end tag so the files land
			// inside the root element.
			addXmlFiles(eventFactory, writer, result, settings);	
			
		    XMLEvent endRootEvent = eventFactory.createEndElement(new QName("report"), null);	 //$NON-NLS-1$
		    writer.add(endRootEvent);
		    
		    //Ensure all elements are written it
		    writer.add(eventFactory.createEndDocument());
		    // Flushing pushes buffered events into the current zip entry before the caller
		    // continues with the stream.
		    writer.flush();
		    writer.close();
		    expInfo.setSuccessful();
		} catch (Exception e) {
			expInfo.addMessage(e);
		}
		
		return expInfo;
	}
	

	/**
	 * Adds all of the provider information for an exported file
	 * @param doc - Base DOM document for the root node
	 * @param root - Root element for all report information
	 * @param result - Analysis result
	 * @param settings - Settings for the exporter
	 */
	protected void addProviders(Document doc, Element root,
			ISAResult result, SAAbstractFileExporterSettings settings) {
		// Messages of the result itself go on the root element before any provider element.
		addMessages(doc, result, root);
		
		//Create an element for each provider
		for (ISARuleProvider prov : result.getProviders()) {
			// Each provider tree is walked with an explicit stack rather than recursion, so deep
			// trees do not deepen the call stack. Each child element is appended to its parent
			// when the parent is popped, in getChildren() order. Sibling order in the document is
			// therefore kept even though subtrees are visited last-pushed-first.
			Element provElement = createProviderElement(doc, prov, settings);
			root.appendChild(provElement);
			
			//Create a stack of the element/item pairs
			Stack<SATreeItemElementPair> stk = new Stack<SATreeItemElementPair>();
			
			addMessages(doc, prov, provElement);			
			stk.push(new SATreeItemElementPair(prov, provElement));
			
			//Go through the entire tree of the provider
			while (!stk.empty()) {
				SATreeItemElementPair pair = stk.pop();
				
				for (ISATreeItem child : pair.getItem().getChildren())
				{
					Element newElement = null;
					boolean isLeaf = false;
					// Categories and rules become containers and are pushed for further traversal.
					// Result types are leaves: they are attached here, never pushed, and get no
					// addMessages call.
					if (child instanceof ISARuleCategory)
					{
						newElement = createCategoryElement(doc, (ISARuleCategory) child, settings);
					}
					else if (child instanceof ISARule)
					{
						newElement = createRuleElement(doc, (ISARule) child, settings);
					}
					else if (child instanceof ISACodeRuleResult)
					{
						isLeaf = true;
						// The implementation is given the parent element and appends whatever it
						// creates itself. Nothing is appended or pushed here.
						createCodeRuleResults(doc, (Element)pair.getElement(), (ISACodeRuleResult) child, settings);
					}
					else if (child instanceof ISAComplexityRuleResult)
					{
						isLeaf = true;
						newElement = createComplexityRuleResultElement(doc, (ISAComplexityRuleResult) child, settings);
						((Element)pair.getElement()).appendChild(newElement);
					}
					else if (child instanceof ISAStructuralRuleResult)
					{
						isLeaf = true;
						newElement = createStructuralRuleResultElement(doc, (ISAStructuralRuleResult) child, settings);
						((Element)pair.getElement()).appendChild(newElement);
					}			
					
					// Non-leaf children include any child of a type not matched above. Such a
					// child, like a category or rule whose create method returned null, is not
					// dropped. Its own children are lifted into the parent's element.
					if (!isLeaf) {
						if (newElement != null) {
							// Messages are added before the element is attached and before its
							// children are processed, so they precede the child elements.
							addMessages(doc, child, newElement);
							((Element) pair.getElement()).appendChild(newElement);
							stk.push(new SATreeItemElementPair(child, newElement));
						} else {
							//No element of its own, so its children go under
							//the parent's element
							stk.push(new SATreeItemElementPair(child, pair.getElement()));
						}
					}
				}
			}		
		}
		
	}

	/**
	 * Returns the created Element for a given XML DOM document representing a rule provider
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param prov - Rule provider
	 * @param settings - Settings for the exporter
	 * @return XML Element representing the rule provider
	 */
	protected abstract Element createProviderElement(Document doc,
			ISARuleProvider prov, SAAbstractFileExporterSettings settings);
	
	/**
	 * Returns the created Element for a given XML DOM document representing a rule category
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param cat - Rule category
	 * @param settings - Settings for the exporter
	 * @return XML Element representing the rule category
	 */
	protected abstract Element createCategoryElement(Document doc,
			ISARuleCategory cat, SAAbstractFileExporterSettings settings);

	/**
	 * Returns the created Element for a given XML DOM document representing a rule
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param rule - Rule
	 * @param settings - Settings for the exporter
	 * @return XML Element representing the rule
	 */
	protected abstract Element createRuleElement(Document doc, ISARule rule,
			SAAbstractFileExporterSettings settings);

	/**
	 * Returns the created Element for a given XML DOM document representing a rule-result
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param complexityResult - Individual result for language construct based rules
	 * @param settings - Settings for the exporter
	 * @return XML Element representing the rule-result
	 */
	protected abstract Element createComplexityRuleResultElement(
			Document doc, ISAComplexityRuleResult complexityResult,
			SAAbstractFileExporterSettings settings);	
	
	/**
	 * Appends new code rule results to their old child's parent
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param oldChildsParent - The parent of the soon to be adopted children
	 * @param codeResults - Code result object
	 * @param settings - Settings for the exporter
	 */
	protected abstract void createCodeRuleResults(Document doc, Element oldChildsParent,
			ISACodeRuleResult codeResults,
			SAAbstractFileExporterSettings settings);

	/**
	 * Returns the created Element for a given XML DOM document representing a syntactical rule-result
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param syntacticResult - Individual result for syntactical rules
	 * @param settings - Settings for the exporter
	 * @return XML Element representing the syntactical rule-result
	 */
	protected abstract Element createStructuralRuleResultElement(
			Document doc, ISAStructuralRuleResult syntacticResult,
			SAAbstractFileExporterSettings settings);

	/**
	 * Adds all files to the XML tree element for a given resource
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param files - Root element for all report information
	 * @param result - Analysis result
	 * @param settings - Settings for the exporter
	 */
	protected abstract void addFiles(Document doc, Element files,
			ISAResult result, SAAbstractFileExporterSettings settings);

	/**
	 * Adds all messages for a given element
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param analysisObject - Object for which to add messages
	 * @param resourceElement - XML Element for which to add messages
	 */
	protected abstract void addMessages(Document doc, ISABase analysisObject, Element resourceElement);
	
	/**
	 * Returns the root element for the exported file
	 * @param doc - Document Object Model Document for the root of the exported file
	 * @param result - Analysis result
	 * @param settings - Settings for the exporter
	 * @return XML Element representing the root element for the exported file
	 */
	protected abstract Element createRootElement(Document doc, ISAResult result, SAAbstractFileExporterSettings settings);	

	/**
	 * Adds all files to the XML export
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param result - Analysis result
	 * @param settings - Settings for the exporter
	 * @throws XMLStreamException
	 */
	protected abstract void addXmlFiles(XMLEventFactory eventFactory, XMLEventWriter writer, 
			ISAResult result, SAAbstractFileExporterSettings settings) throws XMLStreamException;
	
	/**
	 * Adds all the provider information for an exported file
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param root - Root element for all report information
	 * @param result - Analysis result
	 * @param settings - Settings for the exporter
	 * @throws XMLStreamException
	 */
	protected void addXmlProviders(XMLEventFactory eventFactory, XMLEventWriter writer, XMLEvent root, 
			ISAResult result, SAAbstractFileExporterSettings settings) throws XMLStreamException {
		// Everything written here goes under the root start tag, which is still open. Result
		// messages therefore come before the first provider.
		addXmlMessage(eventFactory, writer, result, root);
		//Create an element for each provider
		for (ISARuleProvider prov : result.getProviders()) {
			XMLEvent providerEvent = createXmlProviderElement(eventFactory, writer, prov, settings);
			addXmlMessage(eventFactory, writer, prov, providerEvent);		
			
			// Unlike the DOM path, this descent recurses, so call depth grows with the depth of
			// the provider's tree.
			SATreeItemElementPair pair = new SATreeItemElementPair(prov, providerEvent);
			//Dig through all elements and create xml events
			addXmlElement(eventFactory, writer, providerEvent, result, settings, pair);
			
			// Closes the start tag opened by createXmlProviderElement; the name must match what
			// that method wrote.
			XMLEvent endProviderEvent = eventFactory.createEndElement(new QName("provider"), null); //$NON-NLS-1$
			writer.add(endProviderEvent);				
		}
	}
	
	/**
	 * Adds the elements for all children of the pair's tree item, recursively
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param root - XML Event of the parent element
	 * @param result - Analysis result
	 * @param settings - Settings for the exporter
	 * @param pair - Tree Item - Element pair
	 * @throws XMLStreamException
	 */
	private void addXmlElement(XMLEventFactory eventFactory, XMLEventWriter writer, XMLEvent root, 
			ISAResult result, SAAbstractFileExporterSettings settings, SATreeItemElementPair pair) throws XMLStreamException
	{
		// Events are written in child order as they are produced, so document order follows
		// getChildren() order. The end tag of each element must be added only after all of its
		// descendants.
		for (ISATreeItem child : pair.getItem().getChildren())
		{
			boolean isLeaf = false;
			XMLEvent childEvent = null;
			if (child instanceof ISARuleCategory)
			{
				childEvent = createXmlCategoryElement(eventFactory, writer, (ISARuleCategory) child, settings);							
			}
			else if (child instanceof ISARule)
			{
				childEvent = createXmlRuleElement(eventFactory, writer, (ISARule) child, settings);
			}
			else if (child instanceof ISACodeRuleResult)
			{
				isLeaf = true;
				// The element passed on is the pair's element. For pairs created for a child that
				// has its own element, that value is null; the parent's event is carried in root
				// instead.
				createXmlCodeRuleResults(eventFactory, writer, (XMLEvent)pair.getElement(), (ISACodeRuleResult) child, settings);
			}					
			else if (child instanceof ISAComplexityRuleResult)
			{
				isLeaf = true;
				childEvent = createXmlComplexityRuleResultElement(eventFactory, writer, (ISAComplexityRuleResult) child, settings);
				// The create methods must return a StartElement whose start tag is already on the
				// writer. The matching end tag is rebuilt from its local name only, so any prefix
				// or namespace on the start tag is not repeated on the end tag.
				XMLEvent endEvent = eventFactory.createEndElement(new QName(((StartElement)childEvent).getName().getLocalPart()), null);
				writer.add(endEvent);
			}
			else if (child instanceof ISAStructuralRuleResult)
			{
				isLeaf = true;
				childEvent = createXmlStructuralRuleResultElement(eventFactory, writer, (ISAStructuralRuleResult) child, settings);
				XMLEvent endEvent = eventFactory.createEndElement(new QName(((StartElement)childEvent).getName().getLocalPart()), null);
				writer.add(endEvent);
			}					
			
			// Messages are written right after the child's start tag so they come before its
			// nested elements.
			if (!isLeaf && (childEvent != null)) {
				addXmlMessage(eventFactory, writer, child, childEvent);
				
				//Dig deeper
				addXmlElement(eventFactory, writer, childEvent, result, settings, new SATreeItemElementPair(child, null));
				
				//Don't forget to close the tag!
				XMLEvent endChildEvent = eventFactory.createEndElement(new QName(((StartElement)childEvent).getName().getLocalPart()), null);
				// The end tag is written only after the recursion returns, so every descendant
				// stays nested inside this element.
				writer.add(endChildEvent);
			} else if (!isLeaf) {
				//No element of its own, so its children go under the parent's element
				addXmlElement(eventFactory, writer, root, result, settings, new SATreeItemElementPair(child, pair.getElement()));
			}			
		}
	}
	
	/**
	 * Returns a newly created XMLEvent for the XML export file
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param result - Analysis result
	 * @param settings - Settings for the exporter
	 * @return XML Event representing the root element for the exported file
	 * @throws XMLStreamException
	 */
	protected abstract XMLEvent createXmlRootElement(XMLEventFactory eventFactory, XMLEventWriter writer,ISAResult result,
			SAAbstractFileExporterSettings settings) throws XMLStreamException;
	

	/**
	 * Returns the created XMLEvent for a given stax event representing a syntactical rule-result
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param syntacticResult - Individual result for syntactical rules
	 * @param settings - Settings for the exporter
	 * @return XML Event representing the syntactical rule-result
	 * @throws XMLStreamException
	 */
	protected abstract XMLEvent createXmlStructuralRuleResultElement(
			XMLEventFactory eventFactory, XMLEventWriter writer, ISAStructuralRuleResult syntacticResult,
			SAAbstractFileExporterSettings settings) throws XMLStreamException;

	/**
	 * Returns the created XMLEvent for given stax event representing a rule-result
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param complexityResult - Individual result for language construct based rules
	 * @param settings - Settings for the exporter
	 * @return XML Event representing the rule-result
	 * @throws XMLStreamException
	 */
	protected abstract XMLEvent createXmlComplexityRuleResultElement(XMLEventFactory eventFactory, XMLEventWriter writer,
			ISAComplexityRuleResult complexityResult,
			SAAbstractFileExporterSettings settings) throws XMLStreamException;

	
	/**
	 *  Creates new children under the old element for the given child result
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param codeResultEvent - XML Event of the parent element
	 * @param codeResult - Code result object
	 * @param settings - Settings for the exporter
	 * @throws XMLStreamException
	 */
	protected abstract void createXmlCodeRuleResults(XMLEventFactory eventFactory,
			XMLEventWriter writer, XMLEvent codeResultEvent, ISACodeRuleResult codeResult,
			SAAbstractFileExporterSettings settings) throws XMLStreamException;


	/**
	 * Returns the created XMLEvent for the given stax event representing a rule
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param groupRule - Rule
	 * @param settings - Settings for the exporter
	 * @return XML Event representing the rule
	 * @throws XMLStreamException
	 */
	protected abstract XMLEvent createXmlRuleElement(XMLEventFactory eventFactory,
			XMLEventWriter writer, ISARule groupRule,
			SAAbstractFileExporterSettings settings) throws XMLStreamException;
	
	
	/**
	 * Returns the created XMLEvent for the given stax event representing a rule category
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param category - Rule category
	 * @param settings - Settings for the exporter
	 * @return XML Event representing the rule category
	 * @throws XMLStreamException
	 */
	protected abstract XMLEvent createXmlCategoryElement(XMLEventFactory eventFactory, 
			XMLEventWriter writer, ISARuleCategory category,
			SAAbstractFileExporterSettings settings) throws XMLStreamException;

	/**
	 * Returns the created XMLEvent for a rule provider
	 * @param eventFactory - Event factory for creating the XML events
	 * @param writer - XML Output stream
	 * @param prov - Rule provider
	 * @param settings - Settings for the exporter
	 * @return XML Event representing the rule provider
	 * @throws XMLStreamException
	 */
	protected abstract XMLEvent createXmlProviderElement(XMLEventFactory eventFactory,
			XMLEventWriter writer, ISARuleProvider prov,
			SAAbstractFileExporterSettings settings) throws XMLStreamException;
	
	/**
	 * Adds a message element for a given object
	 * @param eventFactory - Event factory for creating and adding XML events
	 * @param writer - XML Output stream
	 * @param item - Object with messages to add
	 * @param container - XML Event to add messages to
	 * @throws XMLStreamException
	 */
	protected abstract void addXmlMessage(XMLEventFactory eventFactory, XMLEventWriter writer,
			ISABase item, XMLEvent container) throws XMLStreamException;
}
