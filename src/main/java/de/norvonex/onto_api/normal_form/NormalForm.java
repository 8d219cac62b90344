/*
 * Shared groundwork for normal-form conversions of OWL class expressions. Subclasses supply
 * getNormalForm and normalFormToSet. The helpers here treat only object intersections and unions
 * as n-ary boolean nodes, reading their operands with getChildren and rebuilding them through the
 * data factory with setChildren. eliminateDoubleCompositions flattens nested nodes of the same
 * kind.
 */
package de.norvonex.onto_api.normal_form;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.ClassExpressionType;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;

public abstract class NormalForm {

    protected OWLDataFactory factory;

    protected NormalForm(OWLDataFactory factory) {
        this.factory = factory;
    }

    public abstract Set<Set<OWLClassExpression>> normalFormToSet(OWLClassExpression dnf);

    public abstract OWLClassExpression getNormalForm(OWLClassExpression cls);

    protected boolean isIntersection(OWLClassExpression node) {
        return node.getClassExpressionType().equals(ClassExpressionType.OBJECT_INTERSECTION_OF);
    }

    protected boolean isUnion(OWLClassExpression node) {
        return node.getClassExpressionType().equals(ClassExpressionType.OBJECT_UNION_OF);
    }

    protected boolean isNaryBooleanClassExpression(OWLClassExpression node) {
        return isIntersection(node) || isUnion(node);
    }

    /**
     * Returns null for anything other than an intersection or union, so callers first check
     * isNaryBooleanClassExpression.
     */
    protected Set<OWLClassExpression> getChildren(OWLClassExpression node) {
        if (isIntersection(node)) {
            return node.asConjunctSet();
        } else if (isUnion(node)) {
            return node.asDisjunctSet();
        }
        return null;
    }

    /**
     * Rebuilds a node of the same kind with new operands, and returns null for non-boolean nodes.
     */
    protected OWLClassExpression setChildren(OWLClassExpression node, Set<OWLClassExpression> children) {
        if (isIntersection(node)) {
            return getIntersection(children);
        } else if (isUnion(node)) {
            return getUnion(children);
        }
        return null;
    }

    protected boolean hasSameType(OWLClassExpression node1, OWLClassExpression node2) {
        return node1.getClassExpressionType().equals(node2.getClassExpressionType());
    }

    protected OWLClassExpression getUnion(Set<OWLClassExpression> children) {
        return factory.getOWLObjectUnionOf(children);
    }

    protected OWLClassExpression getIntersection(Set<OWLClassExpression> children) {
        return factory.getOWLObjectIntersectionOf(children);
    }

    /**
     * No duplicate operators (e.g. "Transaction or (PizzaPiccante or Purchase)").
     */
    protected OWLClassExpression eliminateDoubleCompositions(OWLClassExpression node) {
        // Named classes, restrictions and complements are leaves and come back unchanged, which
        // ends the recursion.
        if (!isNaryBooleanClassExpression(node)) {
            return node;
        }

        // Children are flattened bottom-up first, so deeper nesting is already collapsed when
        // merged here.
        Set<OWLClassExpression> newChildren = new HashSet<>();
        for (OWLClassExpression childNode : getChildren(node)) {
            newChildren.add(eliminateDoubleCompositions(childNode));
        }

        Set<OWLClassExpression> flatChildren = new HashSet<>();
        for (OWLClassExpression childNode : newChildren) {
            // For A or (B or C), the child B or C has the same type, so its operands merge into
            // {A, B, C}. An intersection inside a union is kept as one operand.
            if (hasSameType(node, childNode)) {
                flatChildren.addAll(getChildren(childNode));
            } else {
                flatChildren.add(childNode);
            }
        }

        // Duplicate operands collapse in the set before the factory builds the node.
        return setChildren(node, flatChildren);
    }

}
