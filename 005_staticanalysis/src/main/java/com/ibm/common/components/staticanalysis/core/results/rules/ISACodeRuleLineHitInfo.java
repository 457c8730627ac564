package com.ibm.common.components.staticanalysis.core.results.rules;

/**
 * Provides detailed information about a hit for a code based rule
 * For AST-based rules
 * 
 */
public interface ISACodeRuleLineHitInfo {

  
	/**
	 * Get the line ID of the start of the hit
	 * 
	 * @return the start line
	 */
	public int getLine();
	/**
	 * Get the symbol ID which starts the scope
	 * 
	 * @return the start symbol
	 */
  public int getStartSymbol();
  /**
   * Get the symbol ID which ends the scope
   * 
   * @return the end symbol
   */
  public int getEndSymbol();
	/**
	 * Get the ID of node hit
	 * 
	 * @return the ID
	 */
	public int getASTNodeType();	
  /**
   * Determine if the hit is flagged as visible or not
   * 
   * @return true if visible, false otherwise
   */
  public boolean isVisible();

  /**
	 * Get the line ID of the end of the hit
	 * 
	 * @return the end line
	 */
	public int getEndLine();
	/**
	 * Returns the offset from the start of the line in which the violation starts (>= 0).
	 * <p>
	 * Use 0 to start from the beginning of the line.
	 * <p>
	 * Use -1 if the offset is unknown or not relevant.
	 * 
	 * @return the start line offset
	 */
	public int getStartLineOffset();
	/**  
	 * Returns the offset from the start of the line in which the violation ends (> 0).
	 * <p>
	 * The offset value 1 equals the end of the line.
	 * <p>
	 * Use -1 if the offset is unknown or not relevant.
	 * 
	 * @return the end line offset
	 */
	public int getEndLineOffset();
  
}
