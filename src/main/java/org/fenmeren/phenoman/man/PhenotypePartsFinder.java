/*
 * Finds, for any phenotype name, the set of abstract single phenotypes it is ultimately built
 * from. The set version of addParts checks which kind a name is and hands it to a typed overload,
 * and the boolean and calculation overloads pass their variable names back to the set version, so
 * the walk recurses down to abstract single phenotypes. Every result goes into one HashSet that
 * getParts creates and passes through the whole walk, so a part reached along several paths
 * appears once.
 */
package org.fenmeren.phenoman.man;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;

public class PhenotypePartsFinder {

    private PhenotypeFinder finder;
    private PhenotypeReader reader;

    public PhenotypePartsFinder(PhenotypeFinder finder, PhenotypeReader reader) {
        this.finder = finder;
        this.reader = reader;
    }

    /**
     * For example, a restricted calculation R whose abstract calculation has variables {w, h},
     * both abstract single phenotypes, gives {w, h}. A name that matches no kind gives an empty
     * set.
     */
    public Set<AbstractSinglePhenotype> getParts(String name) {
        Set<AbstractSinglePhenotype> parts = new HashSet<>();
        addParts(Collections.singleton(name), parts);
        return parts;
    }

    // Resolves each phenotype name recursively down to its abstract single phenotypes
    private void addParts(Set<String> vars, Set<AbstractSinglePhenotype> parts) {
        // A name that matches none of the six checks adds nothing and is skipped.
        for (String name : vars) {
            if (finder.isAbstractSinglePhenotypeName(name)) {
                parts.add(reader.getAbstractSinglePhenotype(name));
            } else if (finder.isRestrictedSinglePhenotypeName(name)) {
addParts(reader.getRestrictedSinglePhenotype(name), parts);
            } else if (finder.isAbstractBooleanPhenotypeName(name)) {
                addParts(reader.getAbstractBooleanPhenotype(name), parts);
            } else if (finder.isRestrictedBooleanPhenotypeName(name)) {
                addParts(reader.getRestrictedBooleanPhenotype(name), parts);
            } else if (finder.isAbstractCalculationPhenotypeName(name)) {
                addParts(reader.getAbstractCalculationPhenotype(name), parts);
            } else if (finder.isRestrictedCalculationPhenotypeName(name)) {
                addParts(reader.getRestrictedCalculationPhenotype(name), parts);
            }
        }
    }

    /**
     * A restricted single phenotype adds only its abstract single phenotype, which the finder
     * finds by name.
     */
    private void addParts(RestrictedSinglePhenotype rsp,
                          Set<AbstractSinglePhenotype> parts) {
        parts.add(reader.getAbstractSinglePhenotype(finder
            .getAbstractPhenotypeName(rsp.getName())));
    }

    /**
     * The parts of an abstract boolean phenotype come from the variables of each of its restricted
     * boolean phenotypes.
     */
    private void addParts(AbstractBooleanPhenotype abp,
                          Set<AbstractSinglePhenotype> parts) {
        for (String rbpName : finder
            .getRestrictedPhenotypeNames(abp.getName())) {
            RestrictedBooleanPhenotype rbp = reader
                .getRestrictedBooleanPhenotype(rbpName);
            addParts(rbp, parts);
        }
    }

    private void addParts(RestrictedBooleanPhenotype rbp,
                          Set<AbstractSinglePhenotype> parts) {
        // Variable names may be of any kind, so they go back through the set version to be
        // resolved further.
        addParts(rbp.getVariables(), parts);
    }

    private void addParts(AbstractCalculationPhenotype acp,
                          Set<AbstractSinglePhenotype> parts) {
        addParts(acp.getVariables(), parts);
    }

    private void addParts(RestrictedCalculationPhenotype rcp,
                          Set<AbstractSinglePhenotype> parts) {
        // The variables come from the abstract calculation phenotype, which the finder finds from
        // the restricted name.
        addParts(
            reader.getAbstractCalculationPhenotype(finder
                .getAbstractPhenotypeName(rcp.getName())), parts);
    }

}
