// Stand-in for ReactiveReports' com.sysalto.report.util.PersistenceUtil (store a report keeps its images in until rendered).
package com.sysalto.report.util;

import java.util.List;

public interface PersistenceUtil {
	void writeObject(long key, byte[] obj);

	void writeObject(String key, byte[] obj);

	byte[] readObject(long key);

	byte[] readObject(String key);

	List<Long> getAllKeys();

	void open();

	void close();
}
