// Stand-in for the IBM Notes client's com.ibm.notes.fedcontact.util.EntryListHelper: filters contact entries and builds view rows, flat or by category.
package com.ibm.notes.fedcontact.util;

import com.ibm.csi.types.DocumentSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EntryListHelper {
	public interface IEntryFilter {
		boolean beFiltered(Object entry);
	}

	public interface IParentDocumentSummaryCreator {
		DocumentSummary createParentDocumentSummary(String position, String category, int childrenCount);
	}

	public interface IDocumentSummaryCreator {
		DocumentSummary createDocumentSummary(String column, String position, Map entry);
	}

	/** The entries the filter keeps. */
	public static List filterList(List entries, IEntryFilter filter) {
		List kept = new ArrayList();
		for (Object entry : entries) {
			if (!filter.beFiltered(entry)) {
				kept.add(entry);
			}
		}
		return kept;
	}

	/** The entries by the value of a field, sorted. */
	public static Map aggregateList(String key, List entries) {
		Map<String, List> categories = new TreeMap<String, List>();
		for (Object entry : entries) {
			Object value = ((Map) entry).get(key);
			String category = value == null || "".equals(value) ? "(Not Categorized)" : value.toString();
			categories.computeIfAbsent(category, c -> new ArrayList()).add(entry);
		}
		return categories;
	}

	/** A category row ("1") followed by its entries ("1.1", "1.2"), per category. */
	public static List createDocumentSummaryList(Map categories, IParentDocumentSummaryCreator parentCreator,
			IDocumentSummaryCreator creator) {
		List summaries = new ArrayList();
		int i = 0;
		for (Object o : categories.entrySet()) {
			Map.Entry<String, List> category = (Map.Entry<String, List>) o;
			String position = String.valueOf(++i);
			summaries.add(parentCreator.createParentDocumentSummary(position, category.getKey(), category.getValue().size()));
			int j = 0;
			for (Object entry : category.getValue()) {
				summaries.add(creator.createDocumentSummary(category.getKey(), position + "." + ++j, (Map) entry));
			}
		}
		return summaries;
	}

	public static List createDocumentSummaryList(List entries, IDocumentSummaryCreator creator) {
		List summaries = new ArrayList();
		for (int i = 0; i < entries.size(); i++) {
			summaries.add(creator.createDocumentSummary(null, String.valueOf(i + 1), (Map) entries.get(i)));
		}
		return summaries;
	}
}
