// Stand-in for the IBM Notes client's com.ibm.notes.fedcontact.util.NTFViewHelper: maps the columns of a contacts view to contact entry fields.
package com.ibm.notes.fedcontact.util;

import com.ibm.csi.types.FolderDesign;

import java.util.HashMap;
import java.util.Map;

public class NTFViewHelper {
	/** Column attribute to the entry field it shows. */
	public static final Map<String, String> TO_NOTESENTRY_MAP = new HashMap<String, String>();
	static {
		TO_NOTESENTRY_MAP.put("NAME$", "FullName");
		TO_NOTESENTRY_MAP.put("EMAIL$", "email_1");
		TO_NOTESENTRY_MAP.put("BYCOMPANY$", "CompanyName");
		TO_NOTESENTRY_MAP.put("BYCATEGORY$", "Categories");
	}

	private final FolderDesign design;

	public NTFViewHelper(FolderDesign design) {
		this.design = design;
	}

	/** Column index to column attribute. */
	public Map<Integer, String> getCI2AttrMap() {
		Map<Integer, String> map = new HashMap<Integer, String>();
		for (int i = 0; i < design.getColumns().size(); i++) {
			map.put(i, design.getColumns().get(i).getAttribute());
		}
		return map;
	}

	/** What the view shows, from its name: 0x1 people, 0x10 groups. */
	public int getDataTypes() {
		String name = design.getName();
		return name.contains("Groups") && !name.contains("People") ? 0x10 : name.contains("Groups") ? 0x11 : 0x1;
	}

	public int getCategorizedColIndex() {
		for (int i = 0; i < design.getColumns().size(); i++) {
			if (design.getColumns().get(i).isCategorized()) {
				return i;
			}
		}
		return -1;
	}

	public String getCategorizedColKey(int index) {
		return index < 0 ? null : TO_NOTESENTRY_MAP.get(design.getColumns().get(index).getAttribute());
	}
}
