// Stand-in for the IBM Notes client's com.ibm.csi.keys.IDocumentKey: the key of a row in a CSI view.
package com.ibm.csi.keys;

public interface IDocumentKey {
	String getUniqueId();
}
