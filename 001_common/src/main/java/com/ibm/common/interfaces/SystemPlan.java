package com.ibm.common.interfaces;

import com.ibm.p2v.csdml.data.DataStore;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * In this package System names the plan's system interface, not java.lang.System. Most values here
 * have a matching setter on SystemPlanSetter.
 */
public interface SystemPlan extends InsulationObject
{
    /**
     * Separator char inside an MTM string, e.g. parts "A" and "B" join as "A-B".
     */
    public static final char MTM_SEPARATOR = '-';

    /**
     * Entry name that includes a folder part and ends in .zip.
     */
    public static final String CONVERT_WIZARD_SYSPLAN_ENTRY = "spt/convertwizard.zip";

    /**
     * Plan type codes 2 to 4, each paired with a String name; no code 0 or 1 is defined here.
     */
    public static final int TYPE_SYSPLAN = 2;
    public static final String TYPE_SYSPLAN_STRING = "SYSPLAN";
    public static final int TYPE_CSDML = 3;
    public static final String TYPE_CSDML_STRING = "CSDML";
    public static final int TYPE_WLEPLAN = 4;
    public static final String TYPE_WLEPLAN_STRING = "WLEPLAN";

    /**
     * The attachment entry prefix name.
     */
    public static final String ATTACHMENT_PREFIX = "attachments/";

    /**
     * The autoinstall entry prefix name.
     */
    public static final String AUTOINSTALL_PREFIX = "autoinstall/";

    /**
     * Was provisioning discarded as part of {@link DataStore} deserialization?
     * @return true if provisioning was discarded
     */
    public boolean wasProvisioningDiscarded();
    
    /**
     * Returns a List of Strings representing the disclaimers and warnings to be used in the Power Systems
     * Configurator IPS Report.
     *
     * @return the list of report disclaimers and warnings
     */
    public List<String> getReportDisclaimersAndWarnings();

    /**
     * @return the saved convert wizard file
     */
    public InputStream getUIConvertWizardSaveFile();

    /**
     * Also written through SystemPlanSetter.setUserMessages, addUserMessage and clearUserMessages.
     */
    public List<ValidationMessage> getUserMessages();

    /**
     * short description of plan, this is what is shown in the welcome page.
     * 
     * @return short description of plan
     */
    public String getDescription();

    /**
     * Uniquely identifies this plan. Is used when the plan is sent in headers,
     * etc
     * 
     * @return this plan's internal name
     */
    public String getName();

    /**
     * Registers (if not already) and validates the given object against this
     * plan. OBJECT MUST LIVE IN THIS PLAN. To set an object to be a part of
     * this plan then see SystemPlanOperations.addObject By default the default
     * validating context is used.
     * 
     * @return the validation messages for the object in this plan.
     */
    public List<ValidationMessage> validate(Object object);

    /**
     * Runs plan level validation and returns all messages produced.
     */
    public List<ValidationMessage> runPlanLevelValidators();
    
    /**
     * Calls all validate methods registered for every object in the plan and
     * returns the list of messages.
     */
    public List<ValidationMessage> validate();

    /**
     * Determines whether or not the attachment by the given name exists or not
     * @param key
     * @return true if the attachment exists
     */
    public boolean doesAttachmentExist(String key);
    
    /**
     * @return all attachment keys in this plan
     */
    public List<String> getAttachmentKeys();
    
    /**
     * For contents that may be of interest and may have been read in from an
     * original plan and stored for pass through and preservation for later
     * persistence -- still available to the UI etc.
     * 
     * @param key
     * @return the contents (if available) of the attachment
     */
    public byte[] getAttachment(String key);
    
    /**
     * Determines if the named autoinstall exists in the plan
     * @param name
     * @return true if the autoinstall exists
     */
    public boolean doesAutoinstallExist(String name);

    /**
     * Returns all known autoinstall names used in this plan according to known contents
     * @return the autoinstall names
     */
    public List<String> getAutoinstallNames();
    
    /**
     * Returns the contents (if available) for the named autoinstall.
     * 
     * @param name
     * @return the contents (if available) of the autoinstall
     */
    public byte[] getAutoinstallContents(String name);
    
    /**
     * Returns a list of the partition referencing the given autoinstall (not the name, the autoinstall contents
     * itself). This may be null and therefore possibly a reurned list would be null as well
     * @param contents
     * @return the referencing partitions
     */
    public List<Partition> partitionsReferencingAutoinstall(String contents);

    /**
     * @return all {@link System}s in this plan
     */
    public List<System> getSystems();

    /**
     * Looks up a system by name; isUniqueSystemName() is the check that keeps names distinct.
     */
    public System getSystem(String name);

    /**
     * Validates all racks in the plan for requirements not checked by IPS --
     * only if necessary. The systems in the rack must already be validated (see
     * validate() above). Once these are validated, only then may rack validation take place. See PlanOpHelper.moveConfirm()
     * @return all messages related to rack validation.
     */
    public List<ValidationMessage> validateRackStatus();

    /**
     * @return list of audit log entries - can be read but not edited
     */
    public List<AuditLogEntry> getAuditLogEntries();

    /**
     * 
     * @return earliest audit log entry
     */
    public AuditLogEntry getEarliestAuditLogEntry();

    /**
     * @return if this plan was from CFG, CIC, or JCF it is not considered a SPT
     *         plan for such things like audit logging
     */
    public boolean isSPTGenerated();

    /**
     * @param systemName the system name to check for uniqueness
     * @return if there is not a system in the system plan whose name is the same as given system name
     */
    public boolean isUniqueSystemName(String systemName);
    
    /**
     * @param systemName the system name to check for uniqueness
     * @return if there is not a system in the system plan whose name is the same as given system name
     * @param sys 
     */
    public boolean isUniqueSystemName(String systemName, System sys);

    /**
     * Returns a system name; isUniqueSystemName(String) is the matching check.
     */
    public String generateUniqueSystemName();
    
    /**
     * Does the given object live in this plan (based on identity)
     * 
     * @param object
     * @return true if the object is in this plan
     */
    public boolean isObjectInPlan(InsulationObject object);

    /**
     * Flag written through SystemPlanSetter.setActionExceptionEnabled.
     */
    public boolean isActionExceptionEnabled();

    /**
     * @return loadedFile
     */
    public byte[] getLoadedFile();

    /**
     * Current data store; getOriginalDataStore() is kept apart, and each has its own setter.
     */
    public DataStore getDataStore();

    public DataStore getOriginalDataStore();

    /**
     * This operation moves the contents of source to this, such that after this
     * operation the old object this is not to be used under any circumstance
     * and that that source is a valid new this system plan. All references to
     * source must be replaced by this after this operation. This operation very
     * often copies all important information in each private field of source
     * over to this and nulls out the fields afterwards so that it does not
     * accidentally get used.
     * 
     * @param source
     */
    public void moveContents(SystemPlan source);
    
    /**
     * Have the user messages been processed and converted to objects yet if that is applicable
     * @return true if the user messages were processed
     */
    public boolean checkUserMessages();
    
    /**
     * Was this plan opened by file loading or creation. If check is false then
     * the code won't even try to determine if there is an installation or not
     * and not perform a call to validate the installation early on.
     * @return true if an installation is specified
     */
    public boolean hasInstallationSpecified();

    /**
     * Gets the user session specific preferences. This is a best-effort
     * <b>display-only</b> aggregation of preferences. These properties are not
     * necessarily persisted until the client auto-save.
     * @return the user session specific preferences
     */
    public Properties getGUIPreferences();

    /**
     * Overload with a String-to-String colour map; the shorter overload leaves it out.
     */
    public InputStream generateXLSFile(List<System> systemList, Map<String, String> sptColor);

    public InputStream generateXLSFile(List<System> systemList);

    /**
     * getHTMLColor() and getHTMPartColor() both return String-to-String maps.
     */
    public Map<String, String> getHTMLColor();
    
    public Map<String, String> getHTMPartColor();
    
    /**
     * Checks this plan against another loaded plan and returns the result as a boolean.
     */
    public boolean validateVersion(SystemPlan loaded);

    /**
     * Returns Object, so callers must cast to use it; the same holds for getLPARValidater().
     */
    public Object getSystemList();

    public Object getLPARValidater();
    
}
