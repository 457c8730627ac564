// Stand-in for the IBM Notes client's com.ibm.notes.fedcontact.util.ContactEntryAdapter: fills a view row from a contact entry.
package com.ibm.notes.fedcontact.util;

import com.ibm.csi.types.DocumentSummary;

import java.util.Map;

public class ContactEntryAdapter {
	public static DocumentSummary adapte(NTFViewHelper helper, DocumentSummary summary, Map entry) {
		for (Map.Entry<Integer, String> column : helper.getCI2AttrMap().entrySet()) {
			String field = NTFViewHelper.TO_NOTESENTRY_MAP.get(column.getValue());
			Object value = "FullName".equals(field) && "Group".equals(entry.get("Form")) ? entry.get("ListName") : entry.get(field);
			if (field != null) {
				summary.updateColumn(column.getKey(), value == null ? "" : value.toString(), null);
			}
		}
		return summary;
	}
}
