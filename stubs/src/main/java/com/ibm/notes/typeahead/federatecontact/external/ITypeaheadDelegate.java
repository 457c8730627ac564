// Stand-in for the IBM Notes client's com.ibm.notes.typeahead.federatecontact.external.ITypeaheadDelegate: mail addressing asks it for names.
package com.ibm.notes.typeahead.federatecontact.external;

import com.ibm.workplace.typeahead.services.ServiceQueryResult;

public interface ITypeaheadDelegate {
	ServiceQueryResult[] search(SearchEntry searchEntry);
}
