// Stand-in for ReactiveReports' com.sysalto.report.function.RConsumer2 (two-argument callback).
package com.sysalto.report.function;

public interface RConsumer2<T1, T2> {
	void apply(T1 t1, T2 t2);
}
