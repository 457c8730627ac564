// Stand-in for the IBM Notes client's com.ibm.rcp.csiviews.providers.AbstractExternalContentDelegate: base of the online delegates, fills view columns by attribute.
package com.ibm.rcp.csiviews.providers;

import com.ibm.csi.types.DocumentSummary;
import com.ibm.csi.types.FolderDesign;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractExternalContentDelegate implements IExternalContentDelegate {
	private FolderDesign folderDesign;

	/** The host hands the delegate the design of the view it fills. */
	public void setFolderDesign(FolderDesign folderDesign) {
		this.folderDesign = folderDesign;
	}

	public FolderDesign getFolderDesign() {
		return folderDesign;
	}

	public Object getSource() {
		return getClass().getName();
	}

	public List mapToDocumentSummaries(List entries, FolderDesign design) {
		return new ArrayList();
	}

	/** Index of the view column with the attribute, or -1. */
	public int getColumnWithAttr(String attribute, FolderDesign design) {
		if (design != null) {
			for (int i = 0; i < design.getColumns().size(); i++) {
				if (design.getColumns().get(i).getAttribute().equals(attribute)) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Gives the row an empty value in every column of the view. */
	public void initDocSummary(DocumentSummary summary) {
		for (int i = 0; folderDesign != null && i < folderDesign.getColumns().size(); i++) {
			summary.updateColumn(i, "", null);
		}
	}

	/** Sets the column with the attribute; false when the view has no such column. */
	public boolean updateColumn(DocumentSummary summary, String attribute, String value, Object format) {
		int index = getColumnWithAttr(attribute, folderDesign);
		if (index == -1) {
			return false;
		}
		summary.updateColumn(index, value, format);
		return true;
	}

	public String getTimeString(Date time, DocumentSummary summary, String attribute) {
		return DateFormat.getTimeInstance(DateFormat.SHORT).format(time);
	}
}
