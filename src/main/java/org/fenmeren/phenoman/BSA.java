/*
 * Converts a spreadsheet into an ontology file, then loads that file and reasons over one sample
 * set of values, printing the final report and exporting it as GraphML and PNG. The conversion has
 * to run first, because the manager is built on the same path the converter writes to.
 */
package org.fenmeren.phenoman;

import de.norvonex.graph_api.graph.Graph;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.io.xls.XlsToOnto;
import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.man.PhenotypeReasoner;
import org.fenmeren.phenoman.model.instance.ComplexPhenotypeInstance;
import org.fenmeren.phenoman.model.instance.SinglePhenotypeInstance;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReports;

public class BSA {
	
	public static void main(String[] args) throws WrongPhenotypeTypeException {
		
		XlsToOnto xo = new XlsToOnto("XLS/PheT.xlsx", "ONTO/cop.owl", true);
		xo.convert();
		
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/cop.owl", false);
		
		ComplexPhenotypeInstance cpi = new ComplexPhenotypeInstance();
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Age", 18));
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Weight", 80.0));
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Height", 170.0));
		
		// The HermiT reasoner derives phenotypes from the three values, which are added above
		// under their abstract phenotype names.
		ReasonerReports rr = man.derivePhenotypes(cpi, PhenotypeReasoner.REASONER_HERMIT);
		System.out.println("FINAL REPORT:");
		System.out.println(rr.getFinalReport());
		
		// Only the final report is drawn, not the temporal reports.
		Graph rrGraph = man.createReasonerReportGraph(rr.getFinalReport());
		man.writeGraphToGraphML(rrGraph, "rr.graphml");
		man.writeGraphToPNG(rrGraph, true, "rr.png");
	}

}
