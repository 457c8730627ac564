package com.ibm.common.interfaces;

/**
 * Base for property definitions; the constructor is package-private, so only classes in this
 * package can extend it.
 */
public abstract class Property
{

    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        // A non-Property argument makes the cast throw ClassCastException, which the catch turns
        // into false.
        try
        {
            final Property p = (Property)obj;
            // Cloning and insulation flags are not compared; isInsulation_ follows from type_
            // anyway.
            return p.name_.equals(name_) && p.type_.equals(type_) && p.alwaysReadOnly_ == alwaysReadOnly_;
        }
        catch (Throwable e)
        {
            return false;
        }
    }

    public final boolean isTypeInsulationObject()
    {
        return isInsulation_;
    }
    
    public abstract boolean isListProperty();

    public int hashCode()
    {
        // -1 means not yet computed; a name whose hash is exactly -1 is just recomputed on each
        // call.
        if (hashcode != -1)
            return hashcode;
        // We just use the name for the hashcode and not the type.
        // We must assume that no one will ever have two properties
        // with the same name but different types as a member of
        // the same class.
        hashcode = name_.hashCode();
        return hashcode;
    }

    String getName()
    {
        return name_;
    }

    public Class<?> getType()
    {
        return type_;
    }
    
    /**
     * @return true if the property may never be modified
     */
    public boolean isAlwaysReadOnly()
    {
        return alwaysReadOnly_;
    }

    /**
     * @return true if the property should be copied when the object is. false
     *         if this is a pseudo property
     */
    public boolean canClone()
    {
        return clone_;
    }
    
    public String toString()
    {
        return name_;
    }

    Property(String name, Class<?> type, boolean alwaysReadOnly, boolean allowCloning)
    {
        name_ = name;
        type_ = type;
        // True when type is InsulationObject or a subtype; a null type throws here.
        isInsulation_ = InsulationObject.class.isAssignableFrom(type);
        alwaysReadOnly_ = alwaysReadOnly;
        clone_ = allowCloning;
    }

    private String name_;
    private Class<?> type_;
    private boolean isInsulation_;
    private boolean alwaysReadOnly_;
    private boolean clone_;
    /**
     * Lazily filled cache for hashCode(); stays -1 until first use.
     */
    private int hashcode = -1;

    /**
     * Indicator that the property is read only
     */
    public static final boolean READ_ONLY = true;
    /**
     * Indicator that the property is not read only
     */
    public static final boolean NOT_READ_ONLY = false;
    /**
     * Indicator that the property shall be cloned
     */
    public static final boolean CLONE = true;
    /**
     * Indicator that the property shall not be cloned
     */
    public static final boolean DO_NOT_CLONE = false;
}
