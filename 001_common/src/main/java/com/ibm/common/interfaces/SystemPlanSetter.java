package com.ibm.common.interfaces;

import com.ibm.p2v.csdml.data.DataStore;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Writable view of SystemPlan. The audit log, data stores and attachments are replaced or added
 * through these methods.
 */
public interface SystemPlanSetter extends SystemPlan
{
    /**
     * @param provisioningDiscarded whether provisioning was discarded
     */
    public void setProvisioningDiscarded(boolean provisioningDiscarded);

    /**
     * Declared to throw Exception, so callers must catch or rethrow every checked exception.
     */
    public InputStream saveConvertWizard(InputStream before) throws Exception;

    /**
     * Takes raw bytes, while getUIConvertWizardSaveFile() returns an InputStream.
     */
    public void setUIConvertWizardSaveFile(byte[] saveFile);

    /**
     * Updates the user messages as seen and understood by the front-end. User messages are not
     * committed to the DataStore (and therefore the DataStore) is not the source of truth. Note
     * that this can be potentially called from within processUserMessages() and so a copy should be
     * made.
     * 
     * @param userMessages
     */
    public void setUserMessages(List<ValidationMessage> userMessages);

    /**
     * Add a single user message
     * 
     * @param message
     */
    public void addUserMessage(ValidationMessage message);

    /**
     * Clears (empties) all user messages
     */
    public void clearUserMessages();

    /**
     * short description for when the window is displayed at startup
     * 
     * @param description
     *            short description of plan
     */
    public void setDescription(String description);

    /**
     * Changes the user set name of this plan. It may clash with other existing
     * plans, but during not-online operations this is not a concern.
     * 
     * @param name
     *            the name to set
     */
    public void setName(String name);

    /**
     * Adds an attachment.
     * @param name
     * @param contents
     */
    public void addAttachment(String name, byte [] contents);

    /**
     * Removes an attachment
     * @param key
     * @return the attachment if it exists, null otherwise
     */
    public byte [] removeAttachment(String key);


    /**
     * Adds an autoinstall.
     * @param name
     *            the name to give it
     * @param contents
     *            the file contents of the autoinstall
     */
    public abstract void addAutoinstall(String name, byte[] contents);

    /**
     * Removes the named autoinstall
     * @param name
     *            the autoinstall to remove
     * @precond {@link #doesAutoinstallExist(String)}
     */
    public abstract void removeAutoinstall(String name);

    /**
     * Renames an autoinstall. Has no effect if the names are identical.
     * @param oldName
     *            current autoinstall name
     * @param newName
     *            new name
     * @precond {@link #doesAutoinstallExist(String)}, given oldName
     */
    public abstract void renameAutoinstall(String oldName, String newName);

    /**
     * Renames autoinstalls. Has no effect if the names are identical in order
     * @param oldNames
     *            list of current names
     * @param newNames
     *            list of new names (order corresponds to oldnames)
     * @precond {@link #doesAutoinstallExist(String)} on all given names in
     *          oldNames, foreach oldName with a newName !=oldName then !
     *          doesAutoinstallExist(newName)
     */
    public abstract void renameAutoinstalls(List<String> oldNames, List<String> newNames);

    /**
     * @param system the system to add
     */
    public void addSystem(System system);

    /**
     * @param system the system to remove
     */
    public void removeSystem(System system);

    /**
     * SystemPlan says audit entries can be read but not edited; this replaces the whole list.
     */
    public void setAuditLogEntries(List<AuditLogEntry> auditLogEntries);
    
    public void setActionExceptionEnabled(boolean isActionExceptionEnabled);

    /**
     * @param loadedFile the loadedFile to set
     */
    public void setLoadedFile(byte [] loadedFile);
    
    /**
     * The current and original data stores are set separately; see getDataStore() and
     * getOriginalDataStore().
     */
    public void setDataStore(DataStore dataStore);
    
    public void setOriginalDataStore(DataStore dataStore);
    
    /**
     * SystemPlan declares no getter for this flag.
     */
    public void setValidateUserMessagesOnPlayBack(boolean value);

    /**
     * Sets preferences that are not shared by all users working on the plan.
     * @param prefs
     */
    public void setGUIPreferences(Properties prefs);
    
    /**
     * Bulk form of addAttachment: each map key is an attachment name and its value the contents.
     */
    public void addAttachments(Map<String,byte[]> theEntries);
}
