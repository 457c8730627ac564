/*
 * Checks that equality of SingleProperty and ListProperty, and so HashMap lookup, depends on name,
 * type and read-only flag while the clone flag is ignored.
 */
package com.ibm.common.interfaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PropertyTest {

	@Test
	void equalPropertiesFindTheSameMapEntry() {
		Map<Property, String> values = new HashMap<>();
		values.put(new SingleProperty("name", String.class, Property.READ_ONLY, Property.CLONE), "single");
		values.put(new ListProperty("disks", VirtualDisk.class, Property.NOT_READ_ONLY, Property.CLONE), "list");

		// This key differs only in its clone flag yet finds the entry, so hashCode must ignore
		// that flag just as equals does.
		assertEquals("single", values.get(new SingleProperty("name", String.class, Property.READ_ONLY, Property.DO_NOT_CLONE)));
		assertEquals("list", values.get(new ListProperty("disks", VirtualDisk.class, Property.NOT_READ_ONLY, Property.CLONE)));
		// Changing the read-only flag, or on the next line the type, gives a key that finds
		// nothing.
		assertEquals(null, values.get(new SingleProperty("name", String.class, Property.NOT_READ_ONLY, Property.CLONE)));
		assertEquals(null, values.get(new SingleProperty("name", Integer.class, Property.READ_ONLY, Property.CLONE)));
	}

	@Test
	void comparesNameTypeAndReadOnlyOnly() {
		ListProperty disks = new ListProperty("disks", VirtualDisk.class, Property.READ_ONLY, Property.CLONE);
		// Comparing with a plain String or with null yields unequal rather than throwing.
		assertNotEquals(disks, "disks");
		assertNotEquals(disks, null);
		assertTrue(disks.isListProperty() && disks.isTypeInsulationObject());
		// isTypeInsulationObject is true for the VirtualDisk list property above but false for a
		// String single property.
		assertFalse(new SingleProperty("name", String.class, Property.READ_ONLY, Property.CLONE).isTypeInsulationObject());
	}
}
