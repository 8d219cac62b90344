package org.fenmeren.phenoman.man;

import de.norvonex.onto_api.OntoMan;

import java.util.Set;
import java.util.stream.Collectors;

import org.fenmeren.phenoman.model.instance.ComplexPhenotypeInstance;
import org.fenmeren.phenoman.model.instance.SinglePhenotypeInstance;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReport;
import org.fenmeren.phenoman.model.reasoner_result.ReasonerReports;
import org.fenmeren.phenoman.onto.COP;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLNamedIndividual;

/**
 * Derives the phenotypes of one instance. Each value is asserted as an individual of its
 * abstract phenotype with has_value, and the instance as a Composite_Phenotype individual that
 * has_part each of them; the reasoner then classifies them into the restricted phenotypes. Values
 * that calculations give are asserted in turn and the reasoner runs again, until no new value
 * comes; each round gives one report.
 */
public class PhenotypeReasoner {

	public static final int REASONER_HERMIT = 0;
	public static final int REASONER_OPENLLET = 1;

	private COP cop;
	private OntoMan om;
	private PhenotypeFinder finder;
	private PhenotypeReader reader;

	public PhenotypeReasoner(COP cop, OntoMan om, PhenotypeFinder finder, PhenotypeReader reader) {
		this.cop = cop;
		this.om = om;
		this.finder = finder;
		this.reader = reader;
	}

	/**
	 * reasonerType is REASONER_HERMIT (0) or REASONER_OPENLLET (1). The individuals stay in COP's
	 * ontology; the caller removes them.
	 */
	public ReasonerReports derivePhenotypes(ComplexPhenotypeInstance cpi, int reasonerType) {
		// the calculated values are added to a copy, so the caller's instance stays as it was
		ComplexPhenotypeInstance instance = new ComplexPhenotypeInstance();
		OWLNamedIndividual instanceInd = cop.getIndividual("instance");
		addAxiom(getFactory().getOWLClassAssertionAxiom(cop.CLS_COMPLEX_PHENOTYPE, instanceInd));
		for (SinglePhenotypeInstance spi : cpi.getSinglePhenotypeInstances()) {
			addValue(instance, instanceInd, spi);
		}

		ReasonerReports reports = new ReasonerReports();
		boolean newValues = true;
		while (newValues) {
			if (reasonerType == REASONER_OPENLLET) {
				om.setPelletReasoner();
			} else {
				om.setHermitReasoner();
			}
			ReasonerReport rr = new ReasonerReport(instance, reports.size() + 1);
			for (SinglePhenotypeInstance spi : instance.getSinglePhenotypeInstances()) {
				Category ap = reader.getPhenotype(spi.getAbstractPhenotypeName());
				Set<Category> rps = getDerivedPhenotypes(getValueIndividual(spi.getAbstractPhenotypeName()));
				if (ap.isAbstractCalculationPhenotype()) {
					rr.addCalculationPhenotype(spi, ap, rps);
				} else {
					rr.addSinglePhenotype(spi, ap, rps);
				}
			}
			for (Category rbp : getDerivedPhenotypes(instanceInd)) {
				rr.addBooleanPhenotype(reader.getPhenotype(rbp.asRestrictedBooleanPhenotype().getAbstractPhenotypeName()), rbp);
			}
			for (String acpName : finder.getAbstractCalculationPhenotypeNames()) {
				if (instance.get(acpName) == null) {
					rr.addAbstractCalculationPhenotype(reader.getPhenotype(acpName));
				}
			}
			rr.calculate();
			reports.add(rr);

			newValues = false;
			for (AbstractCalculationPhenotype acp : rr.getAbstractCalculationPhenotypes()) {
				if (acp.hasResult() && instance.get(acp.getName()) == null) {
					addValue(instance, instanceInd, new SinglePhenotypeInstance(acp.getName(), acp.getResult()));
					newValues = true;
				}
			}
		}
		return reports;
	}

	/**
	 * The restricted phenotypes the reasoner puts the individual in.
	 */
	private Set<Category> getDerivedPhenotypes(OWLNamedIndividual ind) {
		return om.deriveTypes(ind).map(c -> c.getIRI().getShortForm())
				.filter(finder::isRestrictedPhenotypeName)
				.map(reader::getPhenotype).collect(Collectors.toSet());
	}

	private OWLNamedIndividual getValueIndividual(String abstractPhenotypeName) {
		return cop.getIndividual("instance_" + abstractPhenotypeName);
	}

	private void addValue(ComplexPhenotypeInstance instance, OWLNamedIndividual instanceInd, SinglePhenotypeInstance spi) {
		instance.addSinglePhenotypeInstance(spi);
		OWLDataFactory f = getFactory();
		OWLNamedIndividual ind = getValueIndividual(spi.getAbstractPhenotypeName());
		addAxiom(f.getOWLClassAssertionAxiom(cop.getClass(spi.getAbstractPhenotypeName()), ind));
		addAxiom(f.getOWLDataPropertyAssertionAxiom(cop.DPR_HAS_VALUE, ind, PhenotypeWriter.toLiteral(f, spi.getObjectValue())));
		addAxiom(f.getOWLObjectPropertyAssertionAxiom(cop.OPR_HAS_PART, instanceInd, ind));
	}

	private void addAxiom(OWLAxiom axiom) {
		cop.getManager().addAxiom(cop.getOntology(), axiom);
	}

	private OWLDataFactory getFactory() {
		return cop.getManager().getOWLDataFactory();
	}
}
