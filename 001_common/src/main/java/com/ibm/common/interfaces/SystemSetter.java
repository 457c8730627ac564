package com.ibm.common.interfaces;

import java.util.List;

public interface SystemSetter extends System, FeatureSetter
{
	public void reassignSystemID();
    /**
     * Returns a System; reassignSystemID() is declared separately for giving a system a new ID.
     */
    public System copySystem();
    /**
     * @param name the name to set
     */
	 public void setName(String name);  
	    
    /**
     * @param label the label to set
     */
	  public void setLabel(String label);    

	/**
	 * @param quantity the quantity to set
	 */
    public void setQuantity(Integer quantity);

    /**
     * @param messages the list of user messages to set
     */
    public void setMessageListInfo(List<ValidationMessage> messages);
    
    /**
     * @param messages the list of user messages to set
     */
    public void setMessageList(List<ValidationMessage> messages);
    
    /**
	 * Sets this system type status
	 * 
	 * @param status
	 */	
    public void setStatus(int status);
}
