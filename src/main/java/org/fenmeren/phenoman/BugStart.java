/*
 * Builds a small phenotype model on the ontology loaded from ONTO/cop.owl and writes it out. The
 * steps run in dependency order: a category, then a string-valued abstract phenotype in it, a
 * restriction to one value, a boolean phenotype, and a boolean restriction defined by that value
 * restriction.
 */
package org.fenmeren.phenoman;

import org.fenmeren.phenoman.exception.WrongPhenotypeTypeException;
import org.fenmeren.phenoman.man.PhenotypeOntologyManager;
import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.top_level.Category;
import org.fenmeren.phenoman.model.phenotype.top_level.PhenotypeRange;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

public class BugStart {

    public static void main(String[] args) throws WrongPhenotypeTypeException {
        PhenotypeOntologyManager mgr = new PhenotypeOntologyManager("ONTO/cop.owl", true);

        mgr.addPhenotypeCategory(new Category("Medicin"));
        mgr.addAbstractSinglePhenotype(new AbstractSinglePhenotype("Motor_Response", OWL2Datatype.XSD_STRING ,"Medicin"));
        // The restriction names its parent by the string added on the previous line.
        mgr.addRestrictedSinglePhenotype(new RestrictedSinglePhenotype("Motor_Response_no_movements", "Motor_Response", new PhenotypeRange(new String[]{"no movements"})));
        mgr.addAbstractBooleanPhenotype(new AbstractBooleanPhenotype("Motor_Response_Score"));
        // The manager looks up the restricted phenotype's expression by name, so that phenotype
        // must already be added.
        mgr.addRestrictedBooleanPhenotype(new RestrictedBooleanPhenotype("Motor_Response_Score_1", "Motor_Response_Score", mgr.getManchesterSyntaxExpression("Motor_Response_no_movements")));

        // Write comes last so that every addition above is included.
        mgr.write();
    }
}
