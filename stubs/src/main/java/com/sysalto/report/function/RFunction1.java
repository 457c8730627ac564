// Stand-in for ReactiveReports' com.sysalto.report.function.RFunction1 (one-argument callback).
package com.sysalto.report.function;

public interface RFunction1<T, R> {
	R apply(T t);
}
