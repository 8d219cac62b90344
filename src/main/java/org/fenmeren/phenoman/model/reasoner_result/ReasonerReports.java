/*
 * Ordered list of reasoner reports, in which the last report is the final result and all earlier
 * ones are intermediate.
 */
package org.fenmeren.phenoman.model.reasoner_result;

import java.util.ArrayList;
import java.util.List;

public class ReasonerReports extends ArrayList<ReasonerReport> {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns a view of all but the last report, or a new empty list when there are fewer than two
	 * reports.
	 */
	public List<ReasonerReport> getTemporalReports() {
		if (this.size() > 1)
			return this.subList(0, this.size() - 1);
		else
			return new ArrayList<ReasonerReport>();
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty.
	 */
	public ReasonerReport getFinalReport() {
		return this.get(this.size() - 1);
	}

}
