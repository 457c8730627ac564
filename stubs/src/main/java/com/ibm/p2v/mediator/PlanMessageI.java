// Stand-in for the System Planning Tool's plan-message interface (com.ibm.p2v.mediator.PlanMessageI),
// which no registry serves. Only ValidationMessage extends it, and no member of it is called.
package com.ibm.p2v.mediator;

public interface PlanMessageI {
}
