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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SA XMl Exporter 
 * <P>
 * This class integrates general XML processing with source level exporting
 * <P>
 */
public abstract class SAAbstractXMLExporter extends SAAbstractSourceExporter
{

	/**
	 * This names the results entry inside the zip ("sadata" followed by it). It is separate from
	 * the extension in the settings.
	 */
	protected String fExtension;
	
	/**
	 * XMl Exporter constructor.
	 * <P>
	 * 
	 * @param name
	 *            - The xml exporter name.
	 * 
	 */
	public SAAbstractXMLExporter(String name)
	{
		super(name);
	}

	/**
	 * Processes the results
	 */
	@Override
	protected SAAbstractExporterInfo doExport(ZipOutputStream target, ISAResult result, SAAbstractExporterInfo info, 
			SAAbstractFileExporterSettings settings, boolean logging) throws SAExportException
	{
		// Create the zip entry for the result
		ZipEntry ze = new ZipEntry("sadata"+fExtension);
		try
		{
			// The entry is opened before the document is built, so everything transform writes to
			// target goes into it.
			target.putNextEntry(ze);
		}
		catch (IOException e1)
		{
			throw new SAExportException(e1);
		}
		
		DocumentBuilder docBuilder = null;
		try
		{
			docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			// The parser failure is only recorded. The entry stays empty, info is not marked
			// successful, and the source export still runs.
			info.addMessage(e);
			return info;
		}
		Document doc = docBuilder.newDocument();
		Element root = createRootElement(doc, result, settings);
		
		// Providers come before files in the document.
		addProviders(doc, root, result, settings);
		addFiles(doc, root, result, settings);
		
		try
		{
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// Sets a four-space indent. Without it, INDENT "yes" may add line breaks but no
			// indentation.
			transformerFactory.setAttribute("indent-number", 4);
			Transformer xformer = transformerFactory.newTransformer();
			xformer.setOutputProperty(OutputKeys.INDENT, "yes");

		    // Write the DOM document to the output stream
		    StreamResult ros = new StreamResult(target);
		    DOMSource source = new DOMSource(doc);
		   
			xformer.transform(source, ros);
			// Reached only when transform completes. Transform errors are recorded but not thrown,
			// so the source entries are still written.
			info.setSuccessful();
		}
		catch (Exception e)
		{
			info.addMessage(e);
		}
		
		return info;
	}

	/**
	 * Iterate all of the objects. 
	 * 
	 * @param doc
	 * @param root
	 * @param result
	 */
	protected void addProviders(Document doc, Element root, ISAResult result, SAAbstractFileExporterSettings settings)
	{
		/*
		 * Messages are added at every level
		 */
		Stack<SATreeItemElementPair> stk = new Stack<SATreeItemElementPair>();
		SATreeItemElementPair pair;

		// Result-level messages go on the root, before any provider element.
		addMessages(doc, result, root);
		
		for (ISARuleProvider prov: result.getProviders())
		{
			Element provElement = createProviderElement(doc, prov, settings);
			root.appendChild(provElement);
			
			stk.clear();
			addMessages(doc, prov, provElement);
			// Walks the tree depth first with a stack. Each element is appended when its parent is
			// popped, so sibling order follows getChildren even though subtrees are visited in
			// reverse.
			stk.push(new SATreeItemElementPair(prov, provElement));
			
			while (!stk.empty())
			{
				pair = stk.pop();
				for (ISATreeItem child: pair.getItem().getChildren())
				{
					Element newElement = null;
					boolean isLeaf = false;
					
					if (child instanceof ISARuleCategory)
					{
						newElement = createCategoryElement(doc, (ISARuleCategory)child, settings);
					}
					else if (child instanceof ISARule)
					{
						newElement =  createRuleElement(doc, (ISARule)child, settings);
					}
					else if (child instanceof ISACodeRuleResult)
					{
						// The implementation appends its own elements to the parent and may add
						// several. Nothing is appended here, and result items are not descended
						// into.
						isLeaf = true;
						// There can be multiple matches per file, so we will handle it as such
						createCodeRuleResults(doc, pair.getElement(), (ISACodeRuleResult)child, settings);
					}
					else if (child instanceof ISAComplexityRuleResult)
					{
						isLeaf = true;
						newElement = createComplexityRuleResultElement(doc, (ISAComplexityRuleResult)child, settings);
						pair.getElement().appendChild(newElement);
					}
					else if (child instanceof ISAStructuralRuleResult)
					{
						isLeaf = true;
						newElement = createStructuralRuleResultElement(doc, (ISAStructuralRuleResult)child, settings);
						pair.getElement().appendChild(newElement);
					}
					
					if (!isLeaf)
					{
						if (newElement != null)
						{
							// Messages are added before the element is attached to its parent.
							addMessages(doc, child, newElement);
							pair.getElement().appendChild(newElement);
							stk.push(new SATreeItemElementPair(child, newElement));
						}
						else
						{
							// An item of another type, or one whose element comes back null, is
							// not written. Its children attach to the nearest written ancestor.
							stk.push(new SATreeItemElementPair(child, pair.getElement()));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Pairs a tree item with the element its children are appended to. That element may belong to
	 * an ancestor.
	 */
	protected class SATreeItemElementPair
	{
		ISATreeItem item;
		Element element;
		
		public SATreeItemElementPair(ISATreeItem item, Element element)
		{
			this.item = item;
			this.element = element;
		}
		public ISATreeItem getItem()
		{
			return item;
		}

		public void setItem(ISATreeItem item)
		{
			this.item = item;
		}

		public Element getElement()
		{
			return element;
		}

		public void setElement(Element element)
		{
			this.element = element;
		}
	}
	
	

	
	/**
	 * Create the root of the document. All content is subordinate, so the doc cannot be null.
	 * 
	 * @param doc - The document that the root will be added to. The root must be attached to the document.
	 * @param result - The result 
	 * @param settings - The exporterSettings 
	 * @return Element
	 */
	abstract protected Element createRootElement(Document doc, ISAResult result, SAAbstractFileExporterSettings settings);

	/**
	 * Create the provider element. The root of the document must exist and contain all providers.
	 * 
	 * @param doc - The document that the element will be added to.
	 * @param prov - The provider 
	 * @param settings - The exporterSettings 
	 * @return Element
	 */
	abstract protected  Element createProviderElement(Document doc, ISARuleProvider prov, SAAbstractFileExporterSettings settings);

	/**
	 * Create the category element. The element will be added to the provider.
	 * <P>
	 * 
	 * @param doc - The document that the element will contained in.
	 * @param category - The category whose information we put into the XML 
	 * @param settings - The exporterSettings 
	 * @return Element
	 */
	abstract protected  Element createCategoryElement(Document doc, ISARuleCategory category, SAAbstractFileExporterSettings settings);

	/**
	 * Create the rule element. The element will be added to the category.
	 * <P>
	 * 
	 * @param doc - The document that the element will contained in.
	 * @param rule - The rule whose information we put into the XML 
	 * @param settings - The exporterSettings 
	 * @return Element
	 */
	abstract protected  Element createRuleElement(Document doc, ISARule rule, SAAbstractFileExporterSettings settings);

	/**
	 * Create the complexity rule result element. The element will be added to the parent rule
	 * result.
	 * <P>
	 * 
	 * @param doc - The document that the element will contained in.
	 * @param ruleResult - The complexity rule result whose information we put into the XML 
	 * @param settings - The exporterSettings 
	 * @return Element
	 */
	abstract protected  Element createComplexityRuleResultElement(Document doc, ISAComplexityRuleResult ruleResult, SAAbstractFileExporterSettings settings);
	
	/**
	 * Create the rule result elements. The element will be added to the parent rule.
	 * <P>
	 * 
	 * @param doc - The document that the element will contained in.
	 * @param parent - The element of the parent rule
	 * @param ruleResult - The code rule result whose information we put into the XML 
	 * @param settings - The exporterSettings 
	 * 
	 */
	abstract protected  void createCodeRuleResults (Document doc, Element parent, ISACodeRuleResult ruleResult, SAAbstractFileExporterSettings settings);

	/**
	 * Create the structural rule result element. The element will be added to the parent rule
	 * result.
	 * <P>
	 * 
	 * @param doc - The document that the element will contained in.
	 * @param ruleResult - The structural rule result whose information we put into the XML 
	 * @param settings - The exporterSettings 
	 * @return Element
	 */
	abstract protected  Element createStructuralRuleResultElement(Document doc, ISAStructuralRuleResult ruleResult, SAAbstractFileExporterSettings settings);
	
	/**
	 * Iterate all of the file objects.
	 * 
	 * @param doc
	 * @param root
	 */
	abstract protected void addFiles(Document doc, Element root, ISAResult result, SAAbstractFileExporterSettings settings);
	
	/**
	 * Adds the messages of the given item to the element.
	 * 
	 * @param doc
	 * @param item
	 * @param element
	 */
	abstract protected void addMessages(Document doc, ISABase item, Element element);

}
