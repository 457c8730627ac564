package com.ibm.common.interfaces;

/**
 * <p>A ListProperty to the {@link InsulationObject#setInternal(ListProperty, List)} method. The second
 * argument to that method must be an instance of the same class as was
 * passed in to the {@link Property} constructor, or a {@link List} of
 * that same class, depending on whether this property contains a single
 * definition or a {@link List} of those definitions.</p>
 */
public final class ListProperty extends Property {

	/**
	 * <p>Creates a list property with the given name, element class,
	 * read-only flag and cloning flag.</p>
	 */
	public ListProperty(String propertyName, Class<?> propertyClass,
			boolean readOnly, boolean supportCloning) {
		// readOnly and supportCloning go to Property unchanged; this class adds no state of its
		// own.
		super(propertyName, propertyClass, readOnly, supportCloning);
	}

	/** Always true for a list property. */
	@Override
	public boolean isListProperty() {
		// Always true here, so callers can tell a list property from a single-value one without
		// checking its class.
		return true;
	}

	/**
	 * Identical objects are equal; otherwise the superclass comparison
	 * decides, and any failure during that comparison yields false.
	 */
	@Override
	public boolean equals(Object obj) {
		// The identity check returns before the superclass comparison runs.
		if (obj == this) {
			return true;
		}
		// Any Throwable from Property.equals, Errors included, becomes false, so this method never
		// throws.
		try {
			return super.equals(obj);
		}
		catch (Throwable t) {
			/*
			 * Errors could occur if passed an improperly cast
			 * property to be compared.
			 */
		    return false;
		}
	}
}
