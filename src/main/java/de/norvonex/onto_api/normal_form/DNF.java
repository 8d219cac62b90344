package de.norvonex.onto_api.normal_form;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.ClassExpressionType;
import org.semanticweb.owlapi.model.HasFiller;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;

/**
 * Disjunctive normal form over object class expressions: a union of intersections.
 */
public class DNF extends NormalForm {
    public DNF(OWLDataFactory factory) {
        super(factory);
    }

    /**
     * Expects a DNF in which every conjunct is an object all- or some-values-from restriction with
     * a named class filler. Any other conjunct fails at the cast or at asOWLClass(). The property
     * and the quantifier are dropped, so "p only A" and "q some A" both become "A".
     */
    public Set<Set<String>> normalFormToNamesSet(OWLClassExpression dnf) {
        Set<Set<OWLClassExpression>> dnfSet = normalFormToSet(dnf);
        Set<Set<String>> newDnf = new HashSet<>();
        for (Set<OWLClassExpression> intersection : dnfSet) {
            Set<String> newIntersection = new HashSet<>();
            for (OWLClassExpression clsExp : intersection) {
                HasFiller<OWLClassExpression> restr = null;
                if (clsExp.getClassExpressionType().equals(ClassExpressionType.OBJECT_ALL_VALUES_FROM))
                    restr = (OWLObjectAllValuesFrom) clsExp;
                else
                    restr = (OWLObjectSomeValuesFrom) clsExp;
                OWLClass cls = restr.getFiller().asOWLClass();
                newIntersection.add(cls.getIRI().getShortForm());
            }
            // The inner sets are hash sets, so two intersections that reduce to the same names
            // collapse into one entry.
            newDnf.add(newIntersection);
        }
        return newDnf;
    }

    @Override
    public Set<Set<OWLClassExpression>> normalFormToSet(OWLClassExpression dnf) {
        Set<Set<OWLClassExpression>> dnfSet = new HashSet<>();
        if (isUnion(dnf)) {
            for (OWLClassExpression child : getChildren(dnf)) {
                if (isIntersection(child)) {
                    dnfSet.add(getChildren(child));
                } else {
                    dnfSet.add(Sets.newHashSet(child));
                }
            }
        } else if (isIntersection(dnf)) {
            dnfSet.add(getChildren(dnf));
        } else {
            dnfSet.add(Sets.newHashSet(dnf));
        }
        return dnfSet;
    }

    /**
     * Returns disjunctive normal form
     * For instance, "A and (B or C)" as input would result in "(A and B) or (A and C)"
     */
    @Override
    public OWLClassExpression getNormalForm(OWLClassExpression node) {
        // NNF comes first to push complements down to atoms, so only unions and intersections
        // remain to distribute. Flattening comes last to merge the nested intersections and unions
        // that distribution produces.
        return eliminateDoubleCompositions(distributiveLaw(node.getNNF()));
    }

    /**
     * Distributive law, applied recursively to n-ary boolean class expressions.
     */
    private OWLClassExpression distributiveLaw(OWLClassExpression node) {
        OWLClassExpression newNode = null;
        // Children are normalized first, bottom-up, so a union created below is seen by its parent
        // intersection.
        if (isNaryBooleanClassExpression(node)) {
            // Recursive call of simplification method
            // E.g. for the statement "Transaction and (PizzaMargherita or (PizzaPiccante and Purchase))"
            Set<OWLClassExpression> newChildren = new HashSet<>();
            for (OWLClassExpression childNode : getChildren(node)) {
                newChildren.add(distributiveLaw(childNode));
            }
            // newChildren is a set, so equal normalized children collapse before the node is
            // rebuilt.
            newNode = setChildren(node, newChildren);
            if (isIntersection(newNode)) {
                // Distributive law:
                // "A and (B or C) = (A and B) or (A and C)"
                // Normalizing the "newChildren": connecting e.g. Transaction with an OR
                List<OWLClassExpression> unions = new ArrayList<>(); // The "little OR-statements" (see "resIntersections[][]")
                List<OWLClassExpression> notUnions = new ArrayList<>();
                for (OWLClassExpression newChildNode : newChildren) {
                    if (isUnion(newChildNode)) {
                        unions.add(newChildNode);
                    } else {
                        notUnions.add(newChildNode);
                    }
                }
                if (unions.size() > 0) {
                    return distributiveLaw(unions, notUnions);
                } else {
                    return newNode;
                }
            }
            return newNode;
        }
        return node;
    }

    /**
     * Distributive law:
     * "(B or C) and D and E = (B and D and E) or (C and D and E)"
     */
    private OWLClassExpression distributiveLaw(
            List<OWLClassExpression> unions, List<OWLClassExpression> notUnions) {
        Set<OWLClassExpression> newNodeChildren = new HashSet<>();

        // Planning of array size
        int repeat = 1;
        // num is the number of combinations, the product of all union sizes. repeat starts equal
        // to it and is divided by each union size in turn, giving mixed-radix digits.
        int num = 1;
        for (OWLClassExpression union : unions) {
            repeat *= getChildren(union).size();
            num *= getChildren(union).size();
        }
        OWLClassExpression[][] resIntersections = new OWLClassExpression[num][unions.size()];

        // Filling new array (unions from both NodeChildren-Sets)
        for (int u = 0; u < unions.size(); u++) {
            List<OWLClassExpression> children = new ArrayList<>(getChildren(unions.get(u)));
            int size = children.size();
            repeat = repeat / size;
            for (int n = 0; n < num; n++) {
                // Example with unions (B or C) and (D or E or F): num = 6. For the first union
                // repeat = 3, so the column reads B,B,B,C,C,C. For the second repeat = 1, so it
                // reads D,E,F,D,E,F. Each of the six rows is a distinct combination.
                resIntersections[n][u] = children.get(n / repeat % size);
            }
        }

        // Building result intersection by connecting boolean concepts (= NodeChildren => not unions)
        for (int i = 0; i < resIntersections.length; i++) {
            // Every row also gets all non-union children. With A as the only one, the rows become
            // "A and B and D" through "A and C and F".
            Set<OWLClassExpression> intersectionChildren = new HashSet<>();
            for (OWLClassExpression notUnion : notUnions) {
                intersectionChildren.add(notUnion);
            }
            for (int j = 0; j < resIntersections[i].length; j++) {
                intersectionChildren.add(resIntersections[i][j]);
            }
            newNodeChildren.add(getIntersection(intersectionChildren));
        }

        // Union: connecting unions and boolean concepts
        return getUnion(newNodeChildren);
    }
}
