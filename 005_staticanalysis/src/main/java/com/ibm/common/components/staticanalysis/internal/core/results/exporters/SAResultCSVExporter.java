/*
 * Writes a static analysis result into a zip stream. The first entry holds metadata: the result
 * title, its creation time and file signatures. Then comes one CSV entry per rule provider, whose
 * columns depend on the provider type (code, complexity or structural). doExport walks each
 * provider's tree depth-first with a stack and writes one or more rows for each rule result it
 * finds. Each row starts with shared provider, category and rule columns built by exportRuleInfo.
 * doExportWithSax simply delegates to doExport.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISARuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.utilities.SACommonUtilities;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Exporter for csv result format.
 */
public class SAResultCSVExporter extends SAAbstractSourceExporter
{

	/**
	 * Identifier returned by getType for this exporter.
	 */
	public static final String SAEXPORTERTYPE = "SACSVRESULT"; //$NON-NLS-1$

	public static final String SARESULT_SUFFIX = "saresult.csv"; //$NON-NLS-1$
	/**
	 * Each extension is its suffix with a leading dot; each provider entry name ends with
	 * ".saresult.csv".
	 */
	public static final String SARESULT_EXTENSION = "." + SARESULT_SUFFIX; //$NON-NLS-1$
	/**
	 * getExtension and getSuffix report the zip-level suffix, not the per-provider CSV suffix.
	 */
	public static final String SAZIP_SUFFIX = "csv.sazip"; //$NON-NLS-1$
	public static final String SAZIP_EXTENSION = "." + SAZIP_SUFFIX; //$NON-NLS-1$
	/**
	 * Used to name the single metadata entry "sadata.metadata".
	 */
	public static final String METADATA_SUFFIX = "metadata"; //$NON-NLS-1$
	public static final String METADATA_EXTENSION = "." + METADATA_SUFFIX; //$NON-NLS-1$

	/**
	 * Get extension.
	 * 
	 * @return Extension
	 */
	public static String getExtension()
	{
		return SAZIP_EXTENSION;
	}

	/**
	 * Get suffix.
	 * 
	 * @return Suffix
	 */
	public static String getSuffix()
	{
		return SAZIP_SUFFIX;
	}

	/**
	 * Constructor.
	 */
	public SAResultCSVExporter()
	{
		super("CSV result exporter"); //$NON-NLS-1$
		// Sets the inherited file name pattern: the prefix sacsv_ followed by two %s placeholders.
		fFileNameFormatString = "sacsv_%s%s"; //$NON-NLS-1$
	}

	/**
	 * Get the type of this exporter.
	 * 
	 * @return Type of exporter
	 */
	@Override
	public String getType()
	{
		return SAEXPORTERTYPE;
	}

	/**
	 * Get exporter settings.
	 * 
	 * @return Settings
	 */
	@Override
	public ISAExporterSettings getSettings()
	{
		// A fresh settings object is created on each call.
		return new SACSVExporterSettings();
	}

	@Override
	protected SAAbstractExporterInfo getExporterInfo(String destination)
	{
		// The returned info carries the destination and is marked successful by doExport only
		// after every entry is written.
		return new SAResultExporterInfo(destination);
	}

	@Override
	protected SAAbstractExporterInfo doExport(ZipOutputStream target, ISAResult result, SAAbstractExporterInfo info, SAAbstractFileExporterSettings settings, boolean logging) throws SAExportException
	{
		try
		{
			// The metadata entry is written first, as key=value lines ended by the platform line
			// separator.
			ZipEntry zeMetadata = new ZipEntry(String.format("%s%s", "sadata", METADATA_EXTENSION)); //$NON-NLS-1$ //$NON-NLS-2$
			target.putNextEntry(zeMetadata);
			// getBytes uses the platform default charset, here and for every row below.
			target.write(String.format("%s=%s%s", "title", result.getName(), System.lineSeparator()).getBytes()); //$NON-NLS-1$ //$NON-NLS-2$
			// The result timestamp is treated as epoch milliseconds and formatted in the default
			// time zone with millisecond precision.
			target.write(String.format("%s=%s%s", "date_created", new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(result.getTimestamp())), System.lineSeparator()).getBytes()); //$NON-NLS-1$ //$NON-NLS-2$
			for (ISAFile file : result.getFiles())
			{
				// Only files with a non-empty signature get a line, in the form
				// MD5:qualifiedName=encodedSignature.
				if ((file.getSignature() != null) && (file.getSignature().length > 0))
					target.write(String.format("%s:%s=%s%s", "MD5", file.getQualifiedName(), SACommonUtilities.encodeSignature(file.getSignature()), System.lineSeparator()).getBytes()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			for (ISARuleProvider prov : result.getProviders())
			{
				// A provider named x gets the entry "sadata_x.saresult.csv", so provider names
				// should be distinct within one archive.
				ZipEntry ze = new ZipEntry(String.format("%s_%s%s", "sadata", prov.getName(), SARESULT_EXTENSION)); //$NON-NLS-1$ //$NON-NLS-2$
				// putNextEntry closes the entry that is still open, either the metadata or the
				// previous provider's CSV.
				target.putNextEntry(ze);
				// The header is chosen by provider type; any other type throws, which stops the
				// export after earlier entries were already written.
				String caption = ""; //$NON-NLS-1$

				// provider types: 0 = code rules, 1 = complexity rules, 2 = structural rules
				if (prov.getProviderType() == 0)
					caption = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s%s", "provider_id", "provider", "provider_time", "category_id", "category", "category_time", "rule_id", "rule", "rule_time", "severity", "file_id", "file", "line", "start", "end", "ast_node_type", "visible", System.lineSeparator()); //$NON-NLS-1$
				else if (prov.getProviderType() == 1)
					caption = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s%s", "provider_id", "provider", "provider_time", "category_id", "category", "category_time", "rule_id", "rule", "rule_time", "type", "name", "display_name", "metric", "severity", "id", "parent", "file_id", "file", "visible", "ast_node_start", "ast_node_end", "classType", "methodType", System.lineSeparator()); //$NON-NLS-1$
				else if (prov.getProviderType() == 2)
					caption = String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s%s", "provider_id", "provider", "provider_time", "category_id", "category", "category_time", "rule_id", "rule", "rule_time", "name", "image", "numAssociations", "file_id", "files", System.lineSeparator()); //$NON-NLS-1$
				else
					throw new SAExportException("ACRRDG8772E"); //$NON-NLS-1$

				// The header fields are unquoted, while every data row wraps each field in double
				// quotes.
				target.write(caption.getBytes());

				// write all rule result data
				// rule result items can exist in checked items, to recurse down the tree to search for rule result items we use a stack
				Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
				// The stack is seeded with the provider itself; popping gives LIFO order, so
				// siblings are visited in reverse of their getChildren order.
				stk.push(prov);
				while (!stk.empty())
				{
					ISATreeItem cur = stk.pop();
					// Tree items that are not rule results produce no row, but their children are
					// still pushed below.
					if (cur instanceof ISARuleResult)
					{
						LinkedList<String> categoryIds = new LinkedList<String>();
						LinkedList<String> categories = new LinkedList<String>();
						LinkedList<String> categoryTimes = new LinkedList<String>();

						ISARuleResult ruleResult = (ISARuleResult) cur;
						ISARule rule = ruleResult.getRule();
						// Assumes each rule's parent is a category; any other parent makes this
						// cast fail.
						ISARuleCategory cat = (ISARuleCategory) rule.getParent();
						categoryIds.add(cat.getName());
						categories.add(cat.getDisplayName());
						// Elapsed time is divided by 1000 and printed with three decimals using
						// Locale.ROOT, so the decimal mark is always a dot; 1500 becomes "1.500".
						categoryTimes.add(String.format(Locale.ROOT, "%.3f", cat.getElapsedTime()/1000.0)); //$NON-NLS-1$
						// Climbing toward the root prepends each ancestor followed by "|", giving
						// a root-first path; categories A containing B yield ids "A|B".
						while (cat.getParent() instanceof ISARuleCategory)
						{
							cat = (ISARuleCategory) cat.getParent();
							categories.addFirst("|"); //$NON-NLS-1$
							categories.addFirst(cat.getDisplayName());
							categoryIds.addFirst("|"); //$NON-NLS-1$
							categoryIds.addFirst(cat.getName());
							categoryTimes.addFirst("|"); //$NON-NLS-1$
							categoryTimes.addFirst(String.format(Locale.ROOT, "%.3f", cat.getElapsedTime()/1000.0)); //$NON-NLS-1$
						}

						// A code rule result yields one row per line hit per source file; a result
						// with no hits writes nothing.
						if (cur instanceof ISACodeRuleResult)
						{
							ISACodeRuleResult codeResult = (ISACodeRuleResult) cur;
							for (ISASource src : codeResult.getSourceFiles())
							{
								for (ISACodeRuleLineHitInfo hitInfo : codeResult.getLines(src))
								{
									StringBuilder sb = new StringBuilder();
									exportRuleInfo(sb, prov, categories, categoryIds, categoryTimes, rule);
									// exportRuleInfo leaves the builder just after the opening
									// quote of the tenth field, so these appends fill the
									// remaining fields and close with a final quote.
									sb.append(rule.getSeverity()).append("\",\"").append(src.getSourceFile().getFileID()).append("\",\"").append(src.getSourceFile().getQualifiedName())
											.append("\",\"").append(hitInfo.getLine()).append("\",\"").append(hitInfo.getStartSymbol()).append("\",\"")
											.append(hitInfo.getEndSymbol()).append("\",\"").append(hitInfo.getASTNodeType()).append("\",\"").append(hitInfo.isVisible())
											.append('\"').append(System.lineSeparator());

									target.write(sb.toString().getBytes());
								}
							}
						}
						else if (cur instanceof ISAComplexityRuleResult)
						{
							ISAComplexityRuleResult compResult = (ISAComplexityRuleResult) cur;
							StringBuilder sb = new StringBuilder();
							exportRuleInfo(sb, prov, categories, categoryIds, categoryTimes, rule);
							// A complexity rule result always yields exactly one row.
							sb.append(compResult.getType()).append("\",\"").append(compResult.getName()).append("\",\"").append(compResult.getDisplayName()).append("\",\"")
									.append(compResult.getFormattedMetrics()).append("\",\"").append(compResult.getSeverity()).append("\",\"").append(compResult.getID()).append("\",\"")
									.append(compResult.getParentResultID()).append("\",\"");
							// Each source file appends its own file_id and file field pair; the
							// header reserves a single pair.
							for (ISASource src : compResult.getSourceFiles())
							{
								sb.append(src.getSourceFile().getFileID()).append("\",\"").append(src.getSourceFile().getQualifiedName()).append("\",\"");
							}
							sb.append(compResult.isVisible()).append("\",\"").append(compResult.getNodeStart()).append("\",\"").append(compResult.getNodeEnd()).append("\",\"")
									.append(compResult.getClassType()).append("\",\"").append(compResult.getMethodType()).append('\"').append(System.lineSeparator());

							target.write(sb.toString().getBytes());
						}
						else if (cur instanceof ISAStructuralRuleResult)
						{
							ISAStructuralRuleResult structResult = (ISAStructuralRuleResult) cur;
							StringBuilder sb = new StringBuilder();
							exportRuleInfo(sb, prov, categories, categoryIds, categoryTimes, rule);
							// A structural rule result yields one row; its source files are packed
							// into two pipe-joined fields instead of one column per file.
							sb.append(structResult.getName()).append("\",\"").append(structResult.getImage().getQualifiedName()).append("\",\"")
									.append(structResult.getNumAssociations()).append("\",\"");
							for (ISASource src : structResult.getSourceFiles())
							{
								// File ids are joined with '|', each followed by a separator.
								sb.append(src.getSourceFile().getFileID()).append('|');
							}
							// Drops the trailing '|' when there is at least one file, so ids 3 and
							// 7 give "3|7"; with no files the field stays empty.
							if (structResult.getSourceFiles().size() > 0)
								sb.deleteCharAt(sb.length() - 1);
							sb.append("\",\""); //$NON-NLS-1$
							for (ISASource src : structResult.getSourceFiles())
							{
								sb.append(src.getSourceFile().getQualifiedName()).append('|');
							}
							if (structResult.getSourceFiles().size() > 0)
								sb.deleteCharAt(sb.length() - 1);
							sb.append('\"').append(System.lineSeparator());

							target.write(sb.toString().getBytes());
						}

					}
					// add children to stack
					for (ISATreeItem child : cur.getChildren())
					{
						// Children are pushed even beneath a rule result, so results nested under
						// other results are exported too.
						stk.push(child);
					}
				}

				// Ends the provider's CSV entry before the next provider or the return.
				target.closeEntry();
			}

			// Reached only when every provider has been written without an IOException.
			info.setSuccessful();
			return info;
		}
		catch (IOException exc)
		{
			// Stream failures are wrapped in the exporter's own exception type.
			throw new SAExportException(exc);
		}
	}

	/**
	 * Populate StringBuilder with current rule info
	 * 
	 * @param sb
	 *            StringBuilder
	 * @param prov
	 *            Rule provider
	 * @param categories
	 *            List
	 * @param categoryIds
	 *            List
	 * @param categoryTimes
	 *            List
	 * @param rule
	 *            Rule
	 */
	private void exportRuleInfo(StringBuilder sb, ISARuleProvider prov, LinkedList<String> categories, LinkedList<String> categoryIds, LinkedList<String> categoryTimes, ISARule rule)
	{
		// Opens the row with a quote and writes the provider name, display name and elapsed
		// seconds. Each field is closed with "," followed by the opening quote of the next.
		sb.append('\"').append(prov.getName()).append("\",\"").append(prov.getDisplayName()).append("\",\"").append(String.format(Locale.ROOT, "%.3f", prov.getElapsedTime() / 1000.0))
				.append("\",\""); //$NON-NLS-1$
		// List items are concatenated with no separator because doExport already inserted the "|"
		// items between levels.
		for (String id : categoryIds)
		{
			sb.append(id);
		}
		sb.append("\",\""); //$NON-NLS-1$
		for (String name : categories)
		{
			sb.append(name);
		}
		sb.append("\",\""); //$NON-NLS-1$
		for (String time : categoryTimes)
		{
			sb.append(time);
		}
		// Ends with the opening quote of the next field, which the caller fills with type-specific
		// values.
		sb.append("\",\"").append(rule.getName()).append("\",\"").append(rule.getDisplayName()).append("\",\"").append(String.format(Locale.ROOT, "%.3f", rule.getElapsedTime() / 1000.0)).append("\",\""); //$NON-NLS-1$
	}

	/**
	 * No SAX-based path exists for CSV, so this export produces the same output as doExport.
	 */
	@Override
	protected SAAbstractExporterInfo doExportWithSax(ZipOutputStream target, ISAResult result, SAAbstractExporterInfo info, SAAbstractFileExporterSettings settings, boolean logging)
			throws SAExportException
	{
		// sax parser not required for current implementation, pass to regular export implementation
		return doExport(target, result, info, settings, logging);
	}

}
