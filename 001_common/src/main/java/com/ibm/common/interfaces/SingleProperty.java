package com.ibm.common.interfaces;

/**
 * Represents a single (non-list) property definition. Insulation objects use
 * these internally to describe their properties. Some properties are pseudo
 * properties; these <b>must not</b> be copied on a deep copy.
 * 
 */
public final class SingleProperty extends Property
{
    /**
     * Always false; this is what marks the definition as non-list.
     */
    public boolean isListProperty()
    {
        return false;
    }

    public SingleProperty(String prop_, Class<?> type_, boolean alwaysReadOnly_, boolean allowCloning_)
    {
        super(prop_, type_, alwaysReadOnly_, allowCloning_);
    }
    
    public boolean equals(Object obj)
    {
        // Delegates to Property.equals, which already catches a failed cast.
        if ( obj == this )
            return true;
        try
        {
            return super.equals(obj);
        } catch ( Throwable e )
        {
            return false;
        }
    }
    
}
