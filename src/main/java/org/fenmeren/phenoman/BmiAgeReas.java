/*
 * Loads the ontology that BmiAgeGen writes and derives phenotypes for one person aged 40, weighing
 * 80 kg and 1.7 m tall. It prints each temporal report and then the final one. It exports the
 * Weight_status phenotype tree, and separately the final report, as GraphML and PNG.
 */
package org.fenmeren.phenoman;

import de.norvonex.graph_api.graph.Graph;

import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.man.PhenotypeReasoner;
import org.fenmeren.phenoman.model.instance.ComplexPhenotypeInstance;
import org.fenmeren.phenoman.model.instance.SinglePhenotypeInstance;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReport;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReports;

public class BmiAgeReas {
	public static void main(String[] args) {		
		PhenotypeOntologyManager man = new PhenotypeOntologyManager("ONTO/BMI_Age.owl", false);
		
		ComplexPhenotypeInstance cpi = new ComplexPhenotypeInstance();
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Age", 40));
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Weight", 80.0));
		cpi.addSinglePhenotypeInstance(new SinglePhenotypeInstance("Height", 1.7));

		// BMI works out to 80 / 1.7² ≈ 27.68. With age 40 this matches Age_ge_34 and
		// BMI_ge_27_0_l_30_0, the "Overweight" rule.
		ReasonerReports rr = man.derivePhenotypes(cpi, PhenotypeReasoner.REASONER_HERMIT);
		System.out.println("TEMPORAL REPORTS:");
		for (ReasonerReport tr : rr.getTemporalReports()) System.out.println(tr);
		System.out.println("FINAL REPORT:");
		System.out.println(rr.getFinalReport());
		
		// The underscored name is the one the boolean restrictions use as their parent.
		Graph appGraph = man.createAbstractPhenotypeGraph("Weight_status");
		man.writeGraphToGraphML(appGraph, "Weight_status.graphml");
		man.writeGraphToPNG(appGraph, false, "Weight_status.png");
		
		Graph rrGraph = man.createReasonerReportGraph(rr.getFinalReport());
		man.writeGraphToGraphML(rrGraph, "Weight_status_rr.graphml");
		man.writeGraphToPNG(rrGraph, true, "Weight_status_rr.png");
	}
}
