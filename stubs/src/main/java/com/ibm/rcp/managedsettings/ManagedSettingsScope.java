// Stand-in for the IBM Notes client's com.ibm.rcp.managedsettings.ManagedSettingsScope: the administrator's settings, kept in memory.
package com.ibm.rcp.managedsettings;

import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public class ManagedSettingsScope {
	private static final EclipsePreferences root = new EclipsePreferences();

	public IEclipsePreferences getNode(String qualifier) {
		return (IEclipsePreferences) root.node(qualifier);
	}
}
