/*
 * Builds nine sample appendicitis paths, each tagged with the decision it ends in, and grows a
 * decision tree from them. The tree is printed indented to standard output, then written as
 * GraphML to tree.graphml in the working directory.
 */
package org.fenmeren.decision_tree;

import org.fenmeren.decision_tree.gen.DecisionTreeNode;
import org.fenmeren.decision_tree.gen.Path;
import org.fenmeren.decision_tree.gen.Paths;

public class Main {

    /**
     * generateTree must run before print and writeToGraphML, which only walk the children it
     * builds; building also strips attributes out of p1 to p9, so they cannot feed a second tree.
     */
    public static void main(String[] args) {
        // The decision is fixed here and stamped on every node added. The first addNode argument
        // is the key that must match across paths for them to share a split; the second is display
        // text, broken over lines by line separators in the printed tree.
        Path p1 = new Path("Case1");
        p1.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "YES");
        p1.addNode("Positive_result_of_post_surgical_biopsy_report",
                "Positive result of" + System.lineSeparator() + "post surgical biopsy report", "YES");
        p1.addNode("Presence_of_a_Pathology_Report", "Presence of a Pathology Report", "YES");
        Path p2 = new Path("Case2");
        p2.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "YES");
        p2.addNode("Presence_of_a_Comorbidity_in_same_encounter", "Presence of a Comorbidity in same encounter", "NO");
        p2.addNode("Presence_of_a_Pathology_Report", "Presence of a Pathology Report", "NO");
        p2.addNode("Systemic_antibiotics", "Systemic antibiotics", "YES");
        // p3 reuses the Case2 decision of p2 along different answers, so one decision can end
        // several branches.
        Path p3 = new Path("Case2");
        p3.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "YES");
        p3.addNode("Presence_of_a_Comorbidity_in_same_encounter", "Presence of a Comorbidity in same encounter", "NO");
        p3.addNode("Presence_of_a_Pathology_Report", "Presence of a Pathology Report", "NO");
        p3.addNode("Interventional_Radiology", "Interventional Radiology", "YES");
        p3.addNode("Systemic_antibiotics", "Systemic antibiotics", "NO");
        Path p4 = new Path("Case3");
        p4.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "NO");
        p4.addNode("Incidental_Appendectomy", "Incidental Appendectomy", "NO");
        p4.addNode("Reported_History_of_Appendicitis", "Reported History of Appendicitis", "YES");
        // Paths need not list the same attributes. A split uses an attribute present in every
        // path that reaches that node, where there is one.
        Path p5 = new Path("Exclude");
        p5.addNode("Incidental_Appendectomy", "Incidental Appendectomy", "YES");
        p5.addNode("Reported_History_of_Appendicitis", "Reported History of Appendicitis", "YES");
        p5.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "NO");
        Path p6 = new Path("Exclude");
        p6.addNode("Reported_History_of_Appendicitis", "Reported History of Appendicitis", "NO");
        p6.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "NO");
        Path p7 = new Path("Exclude");
        p7.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "YES");
        p7.addNode("Interventional_Radiology", "Interventional Radiology", "NO");
        p7.addNode("Presence_of_a_Comorbidity_in_same_encounter", "Presence of a Comorbidity in same encounter", "NO");
        p7.addNode("Presence_of_a_Pathology_Report", "Presence of a Pathology Report", "NO");
        p7.addNode("Systemic_antibiotics", "Systemic antibiotics", "NO");
        Path p8 = new Path("Exclude");
        p8.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "YES");
        p8.addNode("Positive_result_of_post_surgical_biopsy_report",
                "Positive result of" + System.lineSeparator() + "post surgical biopsy report", "NO");
        p8.addNode("Presence_of_a_Pathology_Report", "Presence of a Pathology Report", "YES");
        Path p9 = new Path("Exclude");
        p9.addNode("Diagnoses_of_appendicitis",
                "Diagnoses" + System.lineSeparator() + "of" + System.lineSeparator() + "appendicitis", "YES");
        p9.addNode("Presence_of_a_Comorbidity_in_same_encounter", "Presence of a Comorbidity in same encounter", "YES");
        p9.addNode("Presence_of_a_Pathology_Report", "Presence of a Pathology Report", "NO");
        // Diagnoses_of_appendicitis is the only key all nine paths hold, answered YES six times
        // and NO three, so it ranks 6 and becomes the root; the NO branch then gets p4, p5 and p6
        // without it, where only Reported_History_of_Appendicitis is shared, YES 2 to NO 1.
        DecisionTreeNode tree = new DecisionTreeNode(new Paths(p1, p2, p3, p4, p5, p6, p7, p8, p9));
        tree.generateTree();
        tree.print("");
        // The first argument becomes the text of the name marker joined by a dashed edge above the
        // top split.
        tree.writeToGraphML("Appendicitis", "tree.graphml");
    }

}
