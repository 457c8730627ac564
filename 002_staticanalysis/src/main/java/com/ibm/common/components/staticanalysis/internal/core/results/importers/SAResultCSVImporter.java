/*
 * Imports static-analysis results into an ISAImportResult tree. The source is either a CSV data
 * file or a key=value metadata file, on disk or inside a zip archive. doImport either reads
 * metadata (result name, timestamp, per-file MD5 properties) or parses CSV rows, treating each row
 * as a code, complexity or structural record depending on which column it has. For every row,
 * importRule finds or builds the provider, category chain and rule path, and the row's result is
 * attached under that rule. importFile then attaches the source files and applies any MD5
 * signature already stored as a result property under the file's name. Complexity results are
 * collected by their file-given ids, so their parent links are remapped only after every row has
 * been read.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAFileExistsException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAFileMismatchException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.SAAbstractItem;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRule;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleCategory;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleProvider;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.utilities.SACommonUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The importer for CSV file that is used in the Software analysis viewer
 */
public class SAResultCSVImporter extends SAAbstractImporter {

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAResultImporter#getName()
     */
    public String getName() {
        return "Software analysis CSV result importer"; //$NON-NLS-1$
    }

    /**
     * Matches on the name's suffix only; the second test has no leading dot, unlike the
     * ".metadata" test in doImport.
     */
    protected boolean isSAResultFile(String fileName) {
        if (fileName.endsWith("saresult.csv") || fileName.endsWith("metadata"))
            return true;
        else
            return false;
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    public void dispose() {
    }

    /**
     * The input must be an SAAbstractResultFiles, because it is cast without a check and the cast
     * throws ClassCastException for any other ISAImportInput.
     */
    protected void doImport(ISAImportResult result, ISAImportInput input) throws IOException, SAImportException, SAResultException {

        // Keys are the "id" values written in the CSV, not the IDs of the new results. A repeated
        // id overwrites the earlier entry.
        Map<Integer, ISAImportComplexityRuleResult> oldIDs = new HashMap<Integer, ISAImportComplexityRuleResult>();

        SAAbstractResultFiles importInput = (SAAbstractResultFiles)input;

        // A metadata file is recognised either by the plain file's name or, when the data lives in
        // a zip archive, by the entry's name. In that case nothing else is imported by this call.
        if (importInput.getDataFile().getName().endsWith(".metadata") || (importInput.getDataFileZipEntry() != null && importInput.getDataFileZipEntry().getName().endsWith(".metadata"))) {
            readMetadata(result, importInput.getDataFile(), importInput.getDataFileZipEntry());
            return;
        }

        // Each row maps column names to raw values; the row classes below strip the quotes from
        // those values.
        Collection<? extends Map<String, String>> rows = SAImportUtilities.parseCSVFile(importInput.getDataFile(), importInput.getDataFileZipEntry());

        for (Map<String, String> row : rows) {
            // The order of these tests decides the kind of row. A row with a "line" column is a
            // code record even if it also has "type" or "image". A row with none of the three
            // columns is skipped without a message.
            if (row.containsKey("line")) {
                // code rule record
                importCodeReviewResultRow(new CodeReviewResultRow(row), result, input);
                continue;
            }
            if (row.containsKey("type")) {
                // complexity rule record
                importComplexityResultRow(new ComplexityResultRow(row), result, input, oldIDs);
                continue;
            }
            if (row.containsKey("image")) {
                // structural rule record
                importStructuralResultRow(new StructuralResultRow(row), result, input);
                continue;
            }
        }

        // Map the parent IDs read from the file to the IDs of the imported results
        for (Map.Entry<Integer, ISAImportComplexityRuleResult> entry : oldIDs.entrySet()) {
            // -1 marks a top-level result. Any other parent value must be the "id" of some
            // complexity row in the same file. Example: a row with id 7 and parent 3 ends up
            // pointing at the new ID of the result built from the row whose id is 3.
            if (entry.getValue().getParentResultID() != -1)
                entry.getValue().setParentResultID(oldIDs.get(entry.getValue().getParentResultID()).getID());
        }
    }

    /**
     * Reads one key=value pair per line from either a plain file or a zip entry, and stores the
     * recognised keys on the result. Lines with unknown keys are ignored.
     */
    private void readMetadata(ISAImportResult result, File metadataFile, ZipEntry metadataZipEntry) throws SAImportException {
        InputStream stream = null;
        ZipFile zipFile = null;
        try {

            // A null entry means metadataFile is the metadata itself. Otherwise metadataFile is
            // the archive that contains the entry.
            if (metadataZipEntry == null) {
                stream = new FileInputStream(metadataFile);
            } else {
                zipFile = new ZipFile(metadataFile);
                stream = zipFile.getInputStream(metadataZipEntry);
            }
            // InputStreamReader without a charset decodes with the platform default encoding.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 2 keeps any further '=' in the value. For example, "title=a=b"
                // yields key "title" and value "a=b". Lines without '=' give one element and are
                // skipped.
                String[] kv = line.split("=", 2);

                if (kv.length != 2)
                    continue;
                // date_created must match the pattern: eight date digits, an underscore, then six
                // time digits and three millisecond digits, read in the default time zone. A value
                // that does not parse aborts the whole import with SAImportException.
                if ("title".equals(kv[0]))
                    result.setName(kv[1]);
                else if ("date_created".equals(kv[0]))
                    result.setTimestamp(new SimpleDateFormat("yyyyMMdd_HHmmssSSS").parse(kv[1]).getTime());
                else if (kv[0].startsWith("MD5")) {
                    // Skips "MD5" plus one separator character, whatever it is. For example, key
                    // "MD5:src/A.java" stores the value under property "src/A.java".
                    String fileName = kv[0].substring("MD5".length() + 1);
                    String md5 = kv[1];
                    // importFile later reads this property by file name to set the file's
                    // signature, so it only takes effect for files imported after this property is
                    // set.
                    result.setProperty(fileName, md5);
                }
            }
        } catch (IOException e) {
            throw new SAImportException(e);
        } catch (ParseException e) {
            throw new SAImportException(e);
        } finally {
            // The stream is closed before the zip file that backs it. A failure while closing is
            // wrapped in SAImportException, and by Java rules this replaces any exception thrown
            // from the try block.
            try {
                if (stream != null) {
                    stream.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception ioe) {
                throw new SAImportException(ioe);
            }
        }

    }

    /**
     * A structural result gets one source per file listed in the row, plus an image file. It is
     * added as a new child of the rule on every row, even when another result with the same name
     * exists.
     */
    private void importStructuralResultRow(StructuralResultRow structuralRow, ISAImportResult result, ISAImportInput input) throws SAImportException, SAResultException {
        ISAImportRule rule = importRule(result, structuralRow);

        ISAImportStructuralRuleResult structuralResult = new SAImportStructuralRuleResult(structuralRow.getName(), result);

        // The counts are reported as a warning and only the shorter length is used. For example, 3
        // ids and 2 paths give the warning and two sources, and the third id is dropped.
        if (structuralRow.getFileIds().length != structuralRow.getFiles().length)
            result.addMessage("ACRRDG8773W", String.valueOf(structuralRow.getFileIds().length), String.valueOf(structuralRow.getFiles().length));

        for (int i = 0; i < Math.min(structuralRow.getFileIds().length, structuralRow.getFiles().length); i++) {
            ISAImportFile file = importFile(structuralRow.getFileIds()[i], structuralRow.getFiles()[i], result, input);
            structuralResult.addSource((ISASource)file);
        }

        // The image takes a freshly generated ID because the row has no id column for it.
        ISAImportFile img = importFile(SAAbstractItem.newID(), structuralRow.getImage(), result, input);
        structuralResult.setImage(img);

        rule.addChild(structuralResult);
    }

    /**
     * Builds one complexity result per row and records it in oldIDs so that doImport can resolve
     * its parent after all rows are read.
     */
    private void importComplexityResultRow(ComplexityResultRow complexityRow, ISAImportResult result, ISAImportInput input, Map<Integer, ISAImportComplexityRuleResult> oldIDs) throws SAImportException, SAResultException {
        ISAImportRule rule = importRule(result, complexityRow);
        ISAImportComplexityRuleResult compResult = new SAImportComplexityRuleResult(complexityRow.getName(), result);

        SAImportUtilities.parseMetric(compResult, complexityRow.getMetric());
        // Still the id of the parent as written in the file; doImport replaces it with the new
        // result's ID once all rows are read.
        compResult.setParentResultID(complexityRow.getOldParentId());
        compResult.setType(complexityRow.getType());
        compResult.setSeverity(complexityRow.getSeverity());
        compResult.setNodeStart(complexityRow.getAstNodeStart());
        compResult.setNodeEnd(complexityRow.getAstNodeEnd());
        compResult.setVisible(complexityRow.isVisible());
        compResult.setDisplayName(complexityRow.getDisplayName());
        compResult.addSource((ISASource)importFile(complexityRow.getFileId(), complexityRow.getFileName(), result, input));
        compResult.setClassType(complexityRow.getClassType());
        compResult.setMethodType(complexityRow.getMethodType());

        rule.addChild(compResult);

        // Registered under the row's own "id", which other rows' "parent" values refer to.
        oldIDs.put(complexityRow.getOldId(), compResult);
    }

    /**
     * Adds one hit line per row to the single code result under the rule.
     */
    private void importCodeReviewResultRow(CodeReviewResultRow codeRow, ISAImportResult result, ISAImportInput input) throws SAImportException, SAResultException {
        ISAImportRule rule = importRule(result, codeRow);
        // Every code row sets the rule's severity again, so the last row read for a rule decides
        // it.
        rule.setSeverity(codeRow.getSeverity());

        ISAImportCodeRuleResult codeResult = null;
        // The first row for a rule creates its only result, named "<rule name>.result". Later rows
        // reuse that result.
        if (rule.getChildren().size() == 0) {
            codeResult = new SAImportCodeRuleResult(String.format("%s.result", rule.getName()), result);
            rule.addChild(codeResult);
        }

        // Only the first child is used, because of the break below, and it must be an
        // ISAImportCodeRuleResult or the cast throws.
        for (ISATreeItem item : rule.getChildren()) {
            codeResult = (ISAImportCodeRuleResult)item;
            ISASource src = (ISASource)importFile(codeRow.getFileId(), codeRow.getFileName(), result, input);

            // Every hit gets an info object named "<result name>.info", so all hits of a rule
            // share that name.
            ISAImportCodeRuleLineHitInfo info = new SAImportCodeRuleLineHitInfo(String.format("%s.info", codeResult.getName()));
            info.setASTNodeType(codeRow.getAst());
            info.setEndSymbol(codeRow.getEnd());
            info.setStartSymbol(codeRow.getStart());
            info.setLine(codeRow.getLine());
            info.setVisible(codeRow.isVisible());
            codeResult.addHitLine(src, info);
            break;
        }
    }

    /**
     * Returns the created file, the file chosen by handleExistingFile on a clash, or null when an
     * SAImportException was reported as a message instead of being thrown.
     */
    private ISAImportFile importFile(int fileId, String path, ISAImportResult result, ISAImportInput input) throws SAFileMismatchException, SAResultException {

        ISAImportFile importFile = null;

        SAAbstractResultFiles importInput = (SAAbstractResultFiles)input;
        try {
            importFile = result.createFile(path, fileId);
            importFile.setQualifiedName(path);

            // the metadata stores the MD5 signature of the file under its name
            String md5 = (String)result.getProperty(importFile.getQualifiedName());
            if (md5 != null)
                importFile.setSignature(SACommonUtilities.decodeSignature(md5));

            // Runs only for a newly created file, after its signature has been set.
            processImportedFile(importFile, result, importInput);
        } catch (SAFileExistsException fee) {

            // On a clash the signature is set on the conflicting new file before that file is
            // passed to handleExistingFile.
            String md5 = (String)result.getProperty(fee.getNewFile().getName());
            if (md5 != null)
                fee.getNewFile().setSignature(SACommonUtilities.decodeSignature(md5));

            importFile = handleExistingFile(path, fee, result, importInput);
        } catch (SAImportException ie) {
            // The error becomes a message on the result, so a failing file does not stop the rest
            // of the import.
            result.addMessage(ie);
        }

        return importFile;
    }

    // Finds or creates the provider, category chain and rule described by the row
    private ISAImportRule importRule(ISAImportResult result, ResultRow row) {
        // Starts at the provider and moves one level down per category; the rule is attached to
        // the last node reached.
        ISATreeItem cur = null;

        // Providers are matched by comparing their name with the row's provider_id, in a linear
        // scan.
        for (ISARuleProvider prov : result.getProviders()) {
            if (prov.getName().equals(row.getProviderId())) {
                cur = prov;
                break;
            }
        }
        if (cur == null) {
            ISAImportRuleProvider prov = new SAImportRuleProvider(row.getProviderId(), result);
            prov.setDisplayName(row.getProviderName());
            // 0 is code review, 1 complexity, 2 structural. The type and elapsed time are set only
            // when the provider is created, so the first row seen for a provider decides them.
            prov.setProviderType(row instanceof CodeReviewResultRow ? 0 : row instanceof ComplexityResultRow ? 1 : 2);
            prov.setElapsedTime(row.getProviderTime());
            cur = prov;

            result.addProvider(prov);
        }

        // Uses the same warning code as the file-count check in importStructuralResultRow.
        if (row.getCategoryIds().length != row.getCategoryNames().length) {
            result.addMessage("ACRRDG8773W", String.valueOf(row.getCategoryIds().length), String.valueOf(row.getCategoryNames().length)); //$NON-NLS-1$

        }

        // The depth walked is the shortest of the three arrays. For example, ids "a|b", names
        // "A|B" and one time give a walk of depth 1, and the rule goes under category "a". An
        // existing category keeps the name and time of the row that created it.
        for (int i = 0; (i < Math.min(row.getCategoryTimes().length, Math.min(row.getCategoryIds().length, row.getCategoryNames().length))); i++) {
            ISATreeItem child = cur.getChild(row.getCategoryIds()[i]);
            if (child == null) {
                ISAImportRuleCategory category = new SAImportRuleCategory(row.getCategoryIds()[i], result);
                category.setDisplayName(row.getCategoryNames()[i]);
                category.setElapsedTime(row.getCategoryTimes()[i]);

                cur.addChild(category);
                child = category;
            }
            cur = child;
        }

        // The rule is looked up by id under the deepest category. If a rule already exists, its
        // display name and time are not updated.
        ISATreeItem child = cur.getChild(row.getRuleId());
        if (child == null) {
            ISAImportRule rule = new SAImportRule(row.getRuleId(), result);
            rule.setDisplayName(row.getRuleName());
            rule.setElapsedTime(row.getRuleTime());

            cur.addChild(rule);
            return rule;
        }

        return (ISAImportRule)child;
    }

    /**
     * Holds the provider, category and rule columns shared by all three record kinds. Every column
     * is required: a missing key makes get return null and the constructor throws. Non-numeric
     * times throw NumberFormatException.
     */
    private class ResultRow {
        private String providerId;
        private String providerName;
        private long providerTime;

        private String[] categoryIds;
        private String[] categoryNames;
        private long[] categoryTimes;

        private String ruleId;
        private String ruleName;
        private long ruleTime;

        public ResultRow(Map<String, String> entry) {
            // The regex removes at most one double quote at the start and one at the end; quotes
            // inside the value stay.
            providerId = entry.get("provider_id").replaceAll("^\"|\"$", "");
            providerName = entry.get("provider").replaceAll("^\"|\"$", "");
            // Times are read as seconds and stored as rounded milliseconds. For example, "1.2345"
            // gives 1234.5, which rounds to 1235.
            providerTime = Math.round(Double.parseDouble(entry.get("provider_time").replaceAll("^\"|\"$", "")) * 1000);

            // Pattern.quote is needed because a bare "|" is regex alternation and would split
            // between every character. split drops trailing empty strings, and an empty value
            // yields a single "".
            categoryIds = entry.get("category_id").replaceAll("^\"|\"$", "").split(Pattern.quote("|"));
            categoryNames = entry.get("category").replaceAll("^\"|\"$", "").split(Pattern.quote("|"));
            String[] categoryTimesStr = entry.get("category_time").replaceAll("^\"|\"$", "").split(Pattern.quote("|"));
            categoryTimes = new long[categoryTimesStr.length];
            // Each category time is converted the same way as the provider time, so an empty entry
            // throws NumberFormatException.
            for (int i = 0; i < categoryTimes.length; i++) {
                categoryTimes[i] = Math.round(Double.parseDouble(categoryTimesStr[i]) * 1000);
            }

            ruleId = entry.get("rule_id").replaceAll("^\"|\"$", "");
            ruleName = entry.get("rule").replaceAll("^\"|\"$", "");
            ruleTime = Math.round(Double.parseDouble(entry.get("rule_time").replaceAll("^\"|\"$", "")) * 1000);
        }

        public String getProviderId() {
            return providerId;
        }

        public String getProviderName() {
            return providerName;
        }

        public String[] getCategoryIds() {
            return categoryIds;
        }

        public String[] getCategoryNames() {
            return categoryNames;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public long[] getCategoryTimes() {
            return categoryTimes;
        }

        public long getRuleTime() {
            return ruleTime;
        }

        public long getProviderTime() {
            return providerTime;
        }
    }

    /**
     * Adds the columns of a single code-rule hit: the file, the position of the hit and its
     * severity.
     */
    private class CodeReviewResultRow extends ResultRow {

        private String fileName;
        private int fileId;
        private int severity;
        private int line;
        private int start;
        private int end;
        private int ast;
        private boolean isVisible;

        public CodeReviewResultRow(Map<String, String> entry) {
            super(entry);

            fileName = entry.get("file").replaceAll("^\"|\"$", "");
            line = Integer.parseInt(entry.get("line").replaceAll("^\"|\"$", ""));
            fileId = Integer.parseInt(entry.get("file_id").replaceAll("^\"|\"$", ""));
            severity = Integer.parseInt(entry.get("severity").replaceAll("^\"|\"$", ""));
            start = Integer.parseInt(entry.get("start").replaceAll("^\"|\"$", ""));
            end = Integer.parseInt(entry.get("end").replaceAll("^\"|\"$", ""));
            ast = Integer.parseInt(entry.get("ast_node_type").replaceAll("^\"|\"$", ""));
            // Boolean.parseBoolean gives true only for "true", ignoring case; any other text,
            // including "1", gives false.
            isVisible = Boolean.parseBoolean(entry.get("visible").replaceAll("^\"|\"$", ""));
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public int getAst() {
            return ast;
        }

        public String getFileName() {
            return fileName;
        }

        public int getSeverity() {
            return severity;
        }

        public int getLine() {
            return line;
        }

        public int getFileId() {
            return fileId;
        }

        public boolean isVisible() {
            return isVisible;
        }

    }

    /**
     * Adds the columns of one complexity result, including its own id and its parent's id as
     * written in the file.
     */
    private class ComplexityResultRow extends ResultRow {

        private int type;
        private String name;
        private String metric;
        private int severity;
        private int oldId;
        private int oldParentId;
        private int astNodeStart;
        private int astNodeEnd;
        private boolean isVisible;
        private int fileId;
        private String fileName;
        private String displayName;
        private int classType;
        private int methodType;

        public ComplexityResultRow(Map<String, String> entry) {

            super(entry);

            type = Integer.parseInt(entry.get("type").replaceAll("^\"|\"$", ""));
            name = entry.get("name").replaceAll("^\"|\"$", "");
            // Kept as raw text here and decoded onto the result by SAImportUtilities.parseMetric.
            metric = entry.get("metric").replaceAll("^\"|\"$", "");
            severity = Integer.parseInt(entry.get("severity").replaceAll("^\"|\"$", ""));
            oldId = Integer.parseInt(entry.get("id").replaceAll("^\"|\"$", ""));
            // Values that refer to other rows' "id"; -1 means there is no parent.
            oldParentId = Integer.parseInt(entry.get("parent").replaceAll("^\"|\"$", ""));
            astNodeStart = Integer.parseInt(entry.get("ast_node_start").replaceAll("^\"|\"$", ""));
            astNodeEnd = Integer.parseInt(entry.get("ast_node_end").replaceAll("^\"|\"$", ""));
            isVisible = Boolean.parseBoolean(entry.get("visible").replaceAll("^\"|\"$", ""));
            fileId = Integer.parseInt(entry.get("file_id").replaceAll("^\"|\"$", ""));
            fileName = entry.get("file").replaceAll("^\"|\"$", "");
            displayName = entry.get("display_name").replaceAll("^\"|\"$", "");
            classType = Integer.parseInt(entry.get("classType").replaceAll("^\"|\"$", ""));
            methodType = Integer.parseInt(entry.get("methodType").replaceAll("^\"|\"$", ""));

        }

        public String getFileName() {
            return fileName;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getMetric() {
            return metric;
        }

        public int getSeverity() {
            return severity;
        }

        public int getOldParentId() {
            return oldParentId;
        }

        public int getOldId() {
            return oldId;
        }

        public int getAstNodeStart() {
            return astNodeStart;
        }

        public int getAstNodeEnd() {
            return astNodeEnd;
        }

        public int getFileId() {
            return fileId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getClassType() {
            return classType;
        }

        public int getMethodType() {
            return methodType;
        }

    }

    /**
     * Adds a result name, an image path and pipe-separated lists of file paths and file ids that
     * are paired by position.
     */
    private class StructuralResultRow extends ResultRow {

        private String name;
        private String image;
        private String[] files;
        private int[] fileIds;

        public StructuralResultRow(Map<String, String> entry) {

            super(entry);

            name = entry.get("name").replaceAll("^\"|\"$", "");
            image = entry.get("image").replaceAll("^\"|\"$", "");

            // Split on a literal "|" like the category columns, so the i-th path pairs with the
            // i-th id.
            files = entry.get("files").replaceAll("^\"|\"$", "").split(Pattern.quote("|"));
            String[] temp = entry.get("file_id").replaceAll("^\"|\"$", "").split(Pattern.quote("|"));
            fileIds = new int[temp.length];
            for (int i = 0; i < temp.length; i++) {
                // A non-numeric id throws NumberFormatException and aborts the import.
                fileIds[i] = Integer.parseInt(temp[i]);
            }

        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String[] getFiles() {
            return files;
        }

        public int[] getFileIds() {
            return fileIds;
        }

    }

}
