// Stand-in for the IBM Notes client's com.ibm.rcp.csiviews.util.UtilHelper: logs the start (0) and end (1) of a federated-data step.
package com.ibm.rcp.csiviews.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UtilHelper {
	private static final Logger _logger = Logger.getLogger("com.ibm.rcp.csiviews.fed");

	public static void logFed(Object source, String operation, int phase) {
		_logger.log(Level.FINE, "{0} {1} {2}", new Object[] { source, operation, phase == 0 ? "start" : "end" });
	}
}
