// Stand-in for the System Planning Tool's CSDML data store (com.ibm.p2v.csdml.data.DataStore),
// which no registry serves. SystemPlan / SystemPlanSetter use it only as a type in signatures.
package com.ibm.p2v.csdml.data;

public interface DataStore {
}
