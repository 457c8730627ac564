package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;
import com.ibm.common.components.staticanalysis.core.results.ISABase;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.utilities.SACommonUtilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Result export component implementation.
 *
 */
public class SAResultExporter extends SAAbstractXMLExporter {
	
	//extension management
	public static final String SAEXPORTERTYPE = "SARESULT";
	/**
	 * The suffix constants carry no leading dot and are compared whole. The extension constants
	 * include the dot and are compared as name endings in isValidExtension.
	 */
	public static final String SARESULT_SUFFIX = "saresult.xml";
	public static final String SARESULT_EXTENSION = ".saresult.xml";
	public static final String SAZIP_SUFFIX = "xml.sazip";
	public static final String SAZIP_EXTENSION = ".xml.sazip";

	/**
	 * Create the results exporter
	 */
	public SAResultExporter() {
		super( "Result exporter" );
		
		fFileNameFormatString  = "saresult_%s%s";
		fExtension = SARESULT_EXTENSION;
		
	}
	
	@Override
	protected void addFiles( Document doc, Element element,
			ISAResult result, SAAbstractFileExporterSettings settings ){
		
		//create files parent element
		Element filesElement = doc.createElement( "files" );
		
		//add file elements
		for( ISAFile file : result.getFiles() ){
			
			//create file element
			Element fileElement = doc.createElement( "file" );
			
			//add file properties
			for( String prop : file.getProperties() )
				if( file.getProperty( prop ) instanceof String )
					fileElement.setAttribute( "PROP_" + prop, (String) file.getProperty( prop ) );
			
			//add other properties
			fileElement.setAttribute( "id", String.valueOf( file.getFileID() ) );
			fileElement.setAttribute( "path", file.getQualifiedName() );
			fileElement.setAttribute( "name", file.getBaseName() );
			fileElement.setAttribute( "pgmLang", Integer.toString( file.getLanguage() ) );
			
			//conditionally add the MD5 signature
			if( file.getSignature() != null && file.getSignature().length > 0 ){
				// An empty signature array is skipped in the same way as null, so no empty MD5
				// attribute is ever written.
				fileElement.setAttribute( "MD5", SACommonUtilities.encodeSignature( file.getSignature() ) );
			}
	
			//add messages to the file element
			addMessages( doc, file, fileElement );
			
			//attach the file element to the parent
			filesElement.appendChild( fileElement );
		}
		
		//attach files element to the parent element
		element.appendChild( filesElement );
	}
	
	@Override
	protected void addMessages( Document doc, ISABase msgSource, Element parent ){		

		//add messages
		for( String msg : msgSource.getMessages() ){

			//create message element and set message text
			Element msgElement = doc.createElement( "errorMessage" );
			// Each message becomes its own errorMessage element, with the text in the msg
			// attribute. A source without messages adds nothing.
			msgElement.setAttribute( "msg", msg );
			
			//attach message element to parent
			parent.appendChild( msgElement );
		}
	}
	
	//------------------------------------------------------------------------
	//Static methods
	public static String getExtension(){ return SAZIP_EXTENSION; }
	public static String getSuffix(){ return SAZIP_SUFFIX; }
	
	/**
	 * Matching ignores case. A full file name or an extension is accepted when it ends with
	 * ".saresult.xml" or ".xml.sazip". The bare suffix without its leading dot is also accepted.
	 * For example, "report.SARESULT.XML" and "saresult.xml" pass. "xsaresult.xml" fails because it
	 * neither equals a suffix nor ends with a dotted extension.
	 */
	public static boolean isValidExtension( final String nameOrExtension ){
		//check for null, empty or non extension
		if( nameOrExtension == null || nameOrExtension.isEmpty() )
			return false;
		
		//the bare suffix, without the leading '.'
		if( nameOrExtension.equalsIgnoreCase( SARESULT_SUFFIX ) || 
				nameOrExtension.equalsIgnoreCase( SAZIP_SUFFIX ) )
			return true;
		
		//a name or extension containing a dot
		if( !nameOrExtension.toLowerCase().endsWith(SARESULT_EXTENSION) && 
				!nameOrExtension.toLowerCase().endsWith( SAZIP_EXTENSION ) )
			return false;
		
		return true;
		
	}
	
	// ISAExporter -----------------------------------------------------------
	@Override
	public String getType(){ return SAEXPORTERTYPE; }

	/**
	 * A new settings object is returned on every call, so callers never share settings state.
	 */
	@Override
	public ISAExporterSettings getSettings() {
		
		//create settings
		return new SAResultExporterSettings();
	}
	//-------------------------------------------------------------------------

	@Override
	protected SAAbstractExporterInfo getExporterInfo( String destination ){
		return new SAResultExporterInfo( destination );
	}

	@Override 
	protected Element createRootElement( Document doc, ISAResult result, SAAbstractFileExporterSettings settings ){
		//create root element
		Element root = doc.createElement( "report" );
		// The root is appended to the document before its attributes are set. A Document holds
		// only one root element, so this may run only once per document.
		doc.appendChild( root );
		
		//add root element attributes
		root.setAttribute( "title", result.getName() );
		// A new SimpleDateFormat is created on each call because instances are not thread-safe.
		// The timestamp is formatted in the JVM default time zone. The pattern yields 17 digits
		// with one underscore after the day. It must match the pattern in createXmlRootElement so
		// both outputs agree.
		root.setAttribute( "date_created", 
				new SimpleDateFormat( "yyyyMMdd_HHmmssSSS" ).format( new Date( result.getTimestamp() ) ) );
		
		return root;
	}

	@Override
	protected Element createProviderElement( Document doc, 
			ISARuleProvider provider, SAAbstractFileExporterSettings settings ){
		//create provider element
		Element provElement = doc.createElement( "provider" );
		
		//add provider attributes
		provElement.setAttribute( "id", provider.getName() );
		// The id attribute comes from getName and the name attribute from getDisplayName. Category
		// and rule elements follow the same mapping.
		provElement.setAttribute( "name", provider.getDisplayName() );
		provElement.setAttribute( "type", String.valueOf( provider.getProviderType() ) );
		// Elapsed time is divided by 1000.0 and printed with three decimals under Locale.ROOT. The
		// separator is therefore always a dot, whatever the default locale. For example, 1234
		// becomes "1.234" and 5 becomes "0.005". Category, rule and both stream variants use the
		// same format.
		provElement.setAttribute( "time", 
				String.format( Locale.ROOT, "%.3f", provider.getElapsedTime() / 1000.0 ) );
		
		//export properties
		exportProperties( provider, provElement );
		
		return provElement;
	}

	@Override
	protected Element createCategoryElement( Document doc,
			ISARuleCategory category, SAAbstractFileExporterSettings settings ){
		
		//generate category element
		Element newElement = doc.createElement( "category" );
		
		newElement.setAttribute( "id", category.getName() );
		newElement.setAttribute( "name", category.getDisplayName() );
		newElement.setAttribute( "time", String.format( Locale.ROOT, "%.3f", category.getElapsedTime() / 1000.0 ) );
		
		//export properties
		exportProperties( category, newElement );
		
		//return category element
		return newElement;
	}

	@Override
	protected Element createRuleElement( Document doc, ISARule rule, SAAbstractFileExporterSettings settings ){
		//generate rule element
		Element newElement = doc.createElement( "rule" );
		
		//set rule attributes
		newElement.setAttribute( "id", rule.getName() );
		newElement.setAttribute( "name", rule.getDisplayName() );
		newElement.setAttribute( "severity", String.valueOf( rule.getSeverity() ) );
		newElement.setAttribute( "time", String.format( Locale.ROOT, "%.3f", rule.getElapsedTime() / 1000.0 ) );
		
		//export rule parameters
		for( ISARuleParameter param : rule.getRuleParameters() ){
			
			//generate new parameter element
			Element paramElement = doc.createElement( "parameter" );
			paramElement.setAttribute( "type", String.valueOf( param.getParameterType() ) );
			paramElement.setAttribute( "name", param.getName() );
			
			//export properties
			exportProperties( param, paramElement );
			
			//set the parameter value based on it's type
			try{
				// Only parameter types 0 to 3 get a value attribute; any other type leaves it off.
				// If a getter throws SAInvalidRuleParameterTypeException, the trace is printed and
				// the parameter element is still appended without a value.
				switch( param.getParameterType() ){
				
					case( 0 ): { //boolean
						paramElement.setAttribute( "value", String.valueOf( param.getBooleanValue() ) );
						break;
					}
					case( 1 ): { //int
						paramElement.setAttribute( "value", String.valueOf( param.getIntValue() ) );
						break;
					}
					case( 2 ):{ //double
						// String.valueOf on a double uses Java's own locale-independent notation,
						// not the fixed three-decimal format used for the time attributes.
						paramElement.setAttribute( "value", String.valueOf( param.getDoubleValue() ) );
						break;
					}
					case( 3 ): { //string
						paramElement.setAttribute( "value", param.getStringValue() );
						break;
					}
				}
			}catch( SAInvalidRuleParameterTypeException e ){
				e.printStackTrace();
			}
			
			//assign parameter element to the rule element
			newElement.appendChild( paramElement );
		}
		
		return newElement;
	}
	
	/*
	 * Export properties of ISABase subtypes.
	 * 
	 * @param item The item containing properties to export.
	 * @param element The XML element to assign the properties.
	 */
	protected void exportProperties( ISABase item, Element element ){
		// Only String-valued properties are exported. The PROP_ prefix keeps them from colliding
		// with fixed attributes. Element.setAttribute replaces an existing value, so a property
		// called id would otherwise overwrite the id attribute.
		for( String prop : item.getProperties() ){
			if( item.getProperty( prop ) instanceof String ){
				element.setAttribute( "PROP_" + prop, item.getProperty( prop ).toString() );
			}
		}
	}

	@Override
	protected Element createComplexityRuleResultElement( Document doc,
			ISAComplexityRuleResult ruleResult, SAAbstractFileExporterSettings settings ){
		
		//create the element
		Element newElement = doc.createElement( "result" );
		
		//add attributes to the element
		newElement.setAttribute( "type", String.valueOf( ruleResult.getType() ) );
		newElement.setAttribute( "name", ruleResult.getName() );
		newElement.setAttribute( "metric", ruleResult.getFormattedMetrics() );
		newElement.setAttribute( "id", String.valueOf( ruleResult.getID() ) );
		newElement.setAttribute( "parent", String.valueOf( ruleResult.getParentResultID() ) );
		newElement.setAttribute( "visible", String.valueOf( ruleResult.isVisible() ) );
		newElement.setAttribute( "severity", String.valueOf( ruleResult.getSeverity() ) );
		newElement.setAttribute( "display_name", ruleResult.getDisplayName() );
		
		//if the result is for class rule result
		if( ruleResult.getType() == 1002 ){
			newElement.setAttribute( "classType", String.valueOf( ruleResult.getClassType() ) );
		}
		
		//if the result is for method rule result
		if( ruleResult.getType() == 1003 ){
			newElement.setAttribute( "methodType", String.valueOf( ruleResult.getMethodType() ) );
		}
		
		//only the first source file is referenced
		for( ISASource src : ruleResult.getSourceFiles() ){
			// The loop breaks after the first source, so only the first file is referenced. With
			// no source files, the file_id attribute is omitted.
			newElement.setAttribute( "file_id",
					String.valueOf( src.getSourceFile().getFileID() ) );
			break;
		}
		
		// The node range is written only when both start and end are positive. A zero or negative
		// value on either side omits both attributes together.
		if( ruleResult.getNodeStart() > 0 && ruleResult.getNodeEnd() > 0 ){
			newElement.setAttribute( "ast_node_start", String.valueOf( ruleResult.getNodeStart() ) );
			newElement.setAttribute( "ast_node_end", String.valueOf( ruleResult.getNodeEnd() ) );
		}
		
		//return element
		return newElement;
	}

	@Override
	protected void createCodeRuleResults( Document doc, Element parent,
			ISACodeRuleResult ruleResult, SAAbstractFileExporterSettings settings ){
		
		//add the lines to the parent element
		for( ISASource src : ruleResult.getSourceFiles() ){
			for( ISACodeRuleLineHitInfo hitInfo : ruleResult.getLines( src ) ){
				
				//create the new element
				Element newElement = doc.createElement( "result" );
				
				//add attributes to the new element
				newElement.setAttribute( "file", String.valueOf( src.getSourceFile().getFileID() ) );
				newElement.setAttribute( "line", String.valueOf( hitInfo.getLine() ) );
				newElement.setAttribute( "start", String.valueOf( hitInfo.getStartSymbol() ) );
				newElement.setAttribute( "end", String.valueOf( hitInfo.getEndSymbol() ) );
				newElement.setAttribute( "ast_node_type", String.valueOf( hitInfo.getASTNodeType() ) );
				newElement.setAttribute( "visible", String.valueOf( hitInfo.isVisible() ) );
				
				//add the new element to the parent
				parent.appendChild( newElement );
				
			}
				
		}
		
	}

	@Override
	protected Element createStructuralRuleResultElement( Document doc,
			ISAStructuralRuleResult ruleResult, SAAbstractFileExporterSettings settings ){
		
		//create the new element
		Element newElement = doc.createElement( "result" );
		
		//set the element attributes
		newElement.setAttribute( "image", ruleResult.getImage().getQualifiedName() );
		newElement.setAttribute( "name", ruleResult.getName() );
		newElement.setAttribute( "numAssociations", String.valueOf( ruleResult.getNumAssociations() ) );
		
		//create file references
		for( ISASource src : ruleResult.getSourceFiles() ){
			
			//create a file element
			Element fileElement = doc.createElement( "file" );
			
			//add the id
			fileElement.setAttribute( "id", String.valueOf( src.getSourceFile().getFileID() ) );
			
			//add the file element
			newElement.appendChild( fileElement );
		}
		
		//return constructed element
		return newElement;
	}
	/*
	 * Create the initial root element for the XML document 
	 */
	@Override
	protected XMLEvent createXmlRootElement( XMLEventFactory eventFactory, XMLEventWriter eventWriter,
			ISAResult result, SAAbstractFileExporterSettings settings) throws XMLStreamException{
		//create root element
		StartElement startElement =  eventFactory.createStartElement( new QName("report"), null, null);
		
		//create the Attributes;
		Attribute title = eventFactory.createAttribute( "title", result.getName());
		Attribute date_created = eventFactory.createAttribute("date_created", 
				new SimpleDateFormat( "yyyyMMdd_HHmmssSSS" ).format( new Date( result.getTimestamp() ) ) );
		
		// The stream writer accepts attribute events only directly after their start element and
		// before any child, text or end event. Every attribute of this element must therefore be
		// written here. The returned start element is left open; the caller writes the children
		// and the matching end element.
		eventWriter.add( startElement );
		eventWriter.add( title );
		eventWriter.add( date_created );
		return startElement;
	}

	@Override
	protected XMLEvent createXmlProviderElement( XMLEventFactory eventFactory, XMLEventWriter eventWriter,
			ISARuleProvider provider, SAAbstractFileExporterSettings settings ) throws XMLStreamException{
		//create provider element
		StartElement startElement =  eventFactory.createStartElement( new QName("provider"), null, null);
		Attribute id = eventFactory.createAttribute("id", provider.getName() );
		Attribute name = eventFactory.createAttribute("name", provider.getDisplayName() );
		Attribute type = eventFactory.createAttribute("type", String.valueOf( provider.getProviderType() ) );
		Attribute time = eventFactory.createAttribute("time", 
				String.format( Locale.ROOT, "%.3f", provider.getElapsedTime() / 1000.0 ) );
		
		//add elements to the stream
		eventWriter.add( startElement );
		// The same rule applies here. The fixed attributes and the PROP_ attributes from
		// exportXmlProperties must all follow the start element directly. The provider element
		// stays open for the caller to fill and close.
		eventWriter.add( id );
		eventWriter.add( name );
		eventWriter.add( type );
		eventWriter.add( time );
		
		//export the properties
		exportXmlProperties( provider, eventWriter, eventFactory );
		
		
		return startElement;
	}

	@Override
	protected XMLEvent createXmlStructuralRuleResultElement( XMLEventFactory eventFactory, XMLEventWriter eventWriter,
			ISAStructuralRuleResult ruleResult, SAAbstractFileExporterSettings settings ) throws XMLStreamException{
		//create structural rule result element
		StartElement startElement =  eventFactory.createStartElement( new QName("result"), null, null);
		Attribute image = eventFactory.createAttribute( "image",  ruleResult.getImage().getQualifiedName() );
		Attribute name = eventFactory.createAttribute( "name", ruleResult.getName() );
		Attribute numAssociations = eventFactory.createAttribute( "numAssociations", 
				String.valueOf( ruleResult.getNumAssociations() )  );
		
		//add elements to the stream
		eventWriter.add( startElement );
		eventWriter.add( image );
		eventWriter.add( name );
		eventWriter.add( numAssociations );
		
		//create XML elements for the file attributes
		for( ISASource src : ruleResult.getSourceFiles() ){
			
			//create the XML element and it's attribute
			StartElement fileElement = eventFactory.createStartElement(  new QName("file"), null,  null );
			Attribute id = eventFactory.createAttribute( "id", String.valueOf( src.getSourceFile().getFileID() ) );
			
			//add the elements to the stream
			eventWriter.add( fileElement );
			eventWriter.add( id );
			
			//close the file XML element
			EndElement fileEnd = eventFactory.createEndElement( new QName("file"), null );
			eventWriter.add( fileEnd );
			
		}
		
		//return the event for the start element
		return startElement;
	}

	@Override
	protected XMLEvent createXmlComplexityRuleResultElement( XMLEventFactory eventFactory, XMLEventWriter eventWriter,
			ISAComplexityRuleResult ruleResult, SAAbstractFileExporterSettings settings ) throws XMLStreamException{
		//create complexity rule result element
		StartElement startResultElement = eventFactory.createStartElement( new QName("result"), null, null);
		Attribute type = eventFactory.createAttribute("type", String.valueOf( ruleResult.getType() ) );
		Attribute name = eventFactory.createAttribute("name", ruleResult.getName() );
		Attribute metric = eventFactory.createAttribute("metric", ruleResult.getFormattedMetrics() );
		Attribute id = eventFactory.createAttribute("id", String.valueOf( ruleResult.getID() ) );
		Attribute parent = eventFactory.createAttribute("parent", String.valueOf( ruleResult.getParentResultID() ) );
		Attribute visible = eventFactory.createAttribute("visible", String.valueOf( ruleResult.isVisible() ) );
		Attribute severity = eventFactory.createAttribute("severity", String.valueOf( ruleResult.getSeverity() ) );
		Attribute displayName = eventFactory.createAttribute("display_name", ruleResult.getDisplayName() );
		
		//add elements to the stream
		eventWriter.add( startResultElement );
		eventWriter.add( type );
		eventWriter.add( name );
		eventWriter.add( metric );
		eventWriter.add( id );
		eventWriter.add( parent );
		eventWriter.add( visible );
		eventWriter.add( severity );
		eventWriter.add( displayName );
		
		
		// if the result is for class rule result
		if( ruleResult.getType() == 1002 ){
			Attribute classType = eventFactory.createAttribute("classType", String.valueOf( ruleResult.getClassType() ) );
			eventWriter.add( classType );
		}
			
		// if the result is for method rule result
		if( ruleResult.getType() == 1003 ){
			Attribute methodType = eventFactory.createAttribute("methodType", String.valueOf( ruleResult.getMethodType() ) );
			eventWriter.add( methodType );
		}
		
		//only the first source file is referenced
		for( ISASource src : ruleResult.getSourceFiles() ){
			// This mirrors the DOM version: only the first source's id is written, and no file_id
			// appears when there are no sources.
			Attribute fileId = eventFactory.createAttribute("file_id",
				String.valueOf( src.getSourceFile().getFileID() ) );
			eventWriter.add( fileId );
			break;
		}
			
		// The condition must stay the same as in the DOM version, so that both outputs carry the
		// same attributes.
		if( ruleResult.getNodeStart() > 0 && ruleResult.getNodeEnd() > 0 ){
			Attribute  nodeStart = eventFactory.createAttribute("ast_node_start", String.valueOf( ruleResult.getNodeStart() ) ); 
			Attribute nodeEnd = eventFactory.createAttribute("ast_node_end", String.valueOf( ruleResult.getNodeEnd() ) );
			
			//add to the writer
			eventWriter.add( nodeStart );
			eventWriter.add( nodeEnd );
		}
			
		return startResultElement;
	}

	@Override
	protected void createXmlCodeRuleResults( XMLEventFactory eventFactory, XMLEventWriter eventWriter, 
			XMLEvent element, ISACodeRuleResult ruleResult, SAAbstractFileExporterSettings settings ) throws XMLStreamException{
		
		//add the lines to the parent element
		for( ISASource src : ruleResult.getSourceFiles() ){
			for( ISACodeRuleLineHitInfo hitInfo : ruleResult.getLines( src ) ){
				
				//create new element along with it's attributes
				StartElement startResultElement = eventFactory.createStartElement( new QName("result") , null, null);
				Attribute file = eventFactory.createAttribute("file",
						 String.valueOf( src.getSourceFile().getFileID() ) );
				Attribute line = eventFactory.createAttribute("line", String.valueOf( hitInfo.getLine() ) );
				Attribute start = eventFactory.createAttribute("start", String.valueOf( hitInfo.getStartSymbol() ) );
				Attribute end = eventFactory.createAttribute("end", String.valueOf( hitInfo.getEndSymbol() ) );
				Attribute ast_node_type = eventFactory.createAttribute("ast_node_type", 
				String.valueOf( hitInfo.getASTNodeType() ) );
				Attribute visible = eventFactory.createAttribute("visible", String.valueOf( hitInfo.isVisible() ) );
				
				//add startElement to the event factory
				eventWriter.add( startResultElement );
				
				//add attributes to the stream
				eventWriter.add( file );
				eventWriter.add( line );
				eventWriter.add( start );
				eventWriter.add( end );
				eventWriter.add( ast_node_type );
				eventWriter.add( visible );
				
				// Each code result is opened and closed at once with no children, giving one empty
				// result element per line hit.
				EndElement endResultElement = eventFactory.createEndElement( new QName("result") , null);
				eventWriter.add( endResultElement );
				
			}
		}
	}

	@Override
	protected XMLEvent createXmlRuleElement( XMLEventFactory eventFactory, XMLEventWriter eventWriter,
			ISARule rule, SAAbstractFileExporterSettings settings )  throws XMLStreamException{
		//create rule element
		StartElement startRuleElement =  eventFactory.createStartElement( new QName("rule"), null, null);
		Attribute id = eventFactory.createAttribute("id", rule.getName() );
		Attribute name = eventFactory.createAttribute("name", rule.getDisplayName() );
		Attribute severity = eventFactory.createAttribute("severity", String.valueOf( rule.getSeverity() ) );
		Attribute time = eventFactory.createAttribute("time", 
				String.format( Locale.ROOT, "%.3f", rule.getElapsedTime() / 1000.0 ));
		
		//add elements to the writer
		eventWriter.add( startRuleElement );
		eventWriter.add( id );
		eventWriter.add( name );
		eventWriter.add( severity );
		eventWriter.add( time );
		
		//export rule parameters
		for( ISARuleParameter param : rule.getRuleParameters() ){
			
			//generate new parameter element and add its elements
			StartElement startParamElement = eventFactory.createStartElement( new QName("parameter"), null, null);
			Attribute type = eventFactory.createAttribute("type", String.valueOf( param.getParameterType() ) );
			Attribute paramName = eventFactory.createAttribute("name", param.getName() );
			
			//add to the writer
			eventWriter.add( startParamElement );
			// The type and name, then the PROP_ attributes, then the value attribute are all
			// attributes of this parameter. They must all be written before the end event at the
			// bottom of the loop.
			eventWriter.add( type );
			eventWriter.add( paramName );
			
			//export properties
			exportXmlProperties( param, eventWriter, eventFactory );
			
			// set the parameter value based on it's type
			try {
				// The outcome matches the DOM version. Unknown types or a thrown type exception
				// leave the parameter without a value attribute, but its end event is still
				// written below.
				switch( param.getParameterType() ){
					case( 0 ): { // boolean
						Attribute paramBoolean = eventFactory.createAttribute("value", 
								String.valueOf( param.getBooleanValue() ) );
						eventWriter.add( paramBoolean );
						break;
					}
					case( 1 ): { // int
						Attribute paramInteger = eventFactory.createAttribute( "value", 
								String.valueOf( param.getIntValue() ) );
						eventWriter.add( paramInteger );
						break;	
					}
					case( 2 ): { // double
						Attribute paramDouble = eventFactory.createAttribute("value", 
								String.valueOf( param.getDoubleValue() ) );
						eventWriter.add( paramDouble );
						break;
					}
					case( 3 ): { // string
						Attribute paramString =eventFactory.createAttribute("value", param.getStringValue() );
						eventWriter.add( paramString );
						break;
					}
				}
			} catch( SAInvalidRuleParameterTypeException e ){
				e.printStackTrace();
			}
			
			//close the parameter element
			EndElement endParamElement = eventFactory.createEndElement( new QName("parameter"), null );
			eventWriter.add( endParamElement );
		}


		return startRuleElement;
	}

	@Override
	protected XMLEvent createXmlCategoryElement( XMLEventFactory eventFactory, XMLEventWriter eventWriter,
			ISARuleCategory category, SAAbstractFileExporterSettings settings )  throws XMLStreamException{
		//create element
		StartElement startElement =  eventFactory.createStartElement( new QName("category"), null, null);
		Attribute id = eventFactory.createAttribute("id", category.getName() );
		Attribute name = eventFactory.createAttribute("name", category.getDisplayName() );
		Attribute time = eventFactory.createAttribute("time", 
				String.format( Locale.ROOT, "%.3f", category.getElapsedTime() / 1000.0 ) );
		
		//add elements to the writer
		eventWriter.add( startElement );
		eventWriter.add( id );
		eventWriter.add( name );
		eventWriter.add( time );
		
		//export properties
		exportXmlProperties( category, eventWriter, eventFactory );
		

		return startElement;
	}

	@Override
	protected void addXmlMessage( XMLEventFactory eventFactory, XMLEventWriter eventWriter,
			ISABase msgSource, XMLEvent root ) throws XMLStreamException{
		//add messages
		for( String msg : msgSource.getMessages() ){
			
			//create error message element as well as its attributes
			StartElement startElement = eventFactory.createStartElement( 
					new QName("errorMessage"), null, null );
			Attribute msgAttribute = eventFactory.createAttribute( "msg", msg );
			
			//add the elements to the writer
			eventWriter.add( startElement );
			eventWriter.add( msgAttribute );
			
			//end error message element
			EndElement endElement  = eventFactory.createEndElement( new QName("errorMessage") , null);
			eventWriter.add( endElement );
		}
		
	}

	@Override
	protected void addXmlFiles( XMLEventFactory eventFactory, XMLEventWriter eventWriter, ISAResult result, SAAbstractFileExporterSettings settings ) throws XMLStreamException{
		
		//create the files element 
		StartElement filesElement = eventFactory.createStartElement( 
				new QName("files"), null, null );
		
		//add the element to the writer
		eventWriter.add( filesElement );
	
		//add file elements 
		for( ISAFile file : result.getFiles() ){
			
			//create file element and add it to the event writer
			StartElement fileElement = eventFactory.createStartElement( new QName("file"), null, null );
			//add file element to the event writer
			eventWriter.add( fileElement );
			
			//add file properties 
			for( String prop : file.getProperties() ){
				if( file.getProperty( prop ) instanceof String ){
					Attribute msgAttribute = eventFactory.createAttribute( "PROP_" + prop, 
							(String) file.getProperty( prop ) );
					eventWriter.add( msgAttribute );
				}
			}
			
			//create other file properties and add them to the stream
			Attribute id = eventFactory.createAttribute( "id", String.valueOf( file.getFileID() ) );
			Attribute path = eventFactory.createAttribute( "path", file.getQualifiedName() ); 
			Attribute name = eventFactory.createAttribute( "name",  file.getBaseName() );
			Attribute pgmlang = eventFactory.createAttribute( "pgmLang" , Integer.toString( file.getLanguage() ) );
			// All file attributes, including MD5 below, must be written before addXmlMessage,
			// because that call opens errorMessage child elements. An attribute written after a
			// child would no longer belong to the file element.
			eventWriter.add( id );
			eventWriter.add( path );
			eventWriter.add( name );
			eventWriter.add( pgmlang );
			
			//conditionally add the MD5 signature
			if( file.getSignature() != null && file.getSignature().length > 0 ){
				Attribute md5 = eventFactory.createAttribute( "MD5",
						SACommonUtilities.encodeSignature( file.getSignature() ) );
				//add MD5 to the writer
				eventWriter.add( md5 );
			}
			
			//add messages to the file element
			addXmlMessage( eventFactory, eventWriter, file, fileElement );
			
			//end file element
			EndElement endFileElement = eventFactory.createEndElement( new QName("file"), null );
			eventWriter.add( endFileElement );
		}
				
		//end files element
		EndElement endFilesElement = eventFactory.createEndElement(  new QName("files"), null );
		eventWriter.add( endFilesElement );

	}
	/**
	 * Export properties of ISABase subtypes.
	 * @param item The item containing properties to export.
	 * @param eventWriter The event writer writing the properties
	 * @param eventFactory The factory creating the attribute events
	 * @throws XMLStreamException 
	 */
	protected void exportXmlProperties( ISABase item, XMLEventWriter eventWriter, XMLEventFactory eventFactory ) throws XMLStreamException {
		// Only String-valued properties are written; properties of any other type are dropped
		// without notice. The PROP_ prefix keeps property names apart from fixed attribute names
		// such as id or name. In the stream writer a repeated attribute name would produce
		// duplicate attributes on one element.
		for( String prop : item.getProperties() ){
			if( item.getProperty( prop ) instanceof String ){
				Attribute attribute = eventFactory.createAttribute( "PROP_" + prop,  item.getProperty( prop ).toString() );
				eventWriter.add( attribute );
			}
		}
			
	}

}
