// Stand-in for ReactiveReports' com.sysalto.report.util.PersistenceFactory (makes the report's store).
package com.sysalto.report.util;

public interface PersistenceFactory {
	default PersistenceUtil open() {
		PersistenceUtil util = getPersistence();
		util.open();
		return util;
	}

	PersistenceUtil getPersistence();
}
