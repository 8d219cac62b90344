/*
 * Base model for a phenotype: a cleaned name, sets of labels and definitions that each carry an
 * optional language, related concept IRIs and an OWL 2 datatype. The name-taking constructor
 * passes the name through cleanName, while the no-argument one leaves it null, which hasNoName
 * reports. Label and Definition are inner classes, so each instance is tied to an enclosing
 * Phenotype. Neither overrides equals, so adding the same text twice keeps two entries in the set.
 */
package org.fenmeren.phenoman.model.top_level;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.vocab.OWL2Datatype;

public class Phenotype {
	
	protected String name;
	protected Set<Label> labels = new HashSet<Label>();
	protected Set<Definition> definitions = new HashSet<Definition>();
	protected Set<String> relatedConcepts = new HashSet<>();
	protected OWL2Datatype datatype;
	
	/**
	 * Leaves name null and skips cleanName.
	 */
	protected Phenotype() {
		
	}
	
	protected Phenotype(String name) {
		// A null name throws NullPointerException inside cleanName.
		this.name = cleanName(name);
	}

	/**
	 * Returns the live set, so changes made by a caller alter this phenotype.
	 */
	public Set<Label> getLabels() {
		return labels;
	}

	public void addLabel(String label, String language) {
		labels.add(new Label(label, language));
	}
	
	public void addLabel(String label) {
		labels.add(new Label(label));
	}

	public Set<Definition> getDefinitions() {
		return definitions;
	}

	public void addDefinition(String definition, String language) {
		definitions.add(new Definition(definition, language));
	}
	
	public void addDefinition(String definition) {
		definitions.add(new Definition(definition));
	}

	public OWL2Datatype getDatatype() {
		return datatype;
	}

	public void setDatatype(OWL2Datatype datatype) {
		this.datatype = datatype;
	}

	public String getName() {
		return name;
	}

	public boolean hasNoName() {
		return name == null || name.isEmpty();
	}

	public Set<String> getRelatedConcepts() {
		return relatedConcepts;
	}
	
	public void addRelatedConcept(String relatedConceptIri) {
		relatedConcepts .add(relatedConceptIri);
	}

	/**
	 * Each run of characters other than letters, digits and underscore becomes one underscore,
	 * repeated underscores collapse and one trailing underscore is dropped; "Body mass index
	 * (BMI)" becomes "Body_mass_index_BMI", while " age" keeps its leading "_age".
	 */
	protected String cleanName(String str) {
		str = str.replaceAll("[^A-Za-z0-9_]+", "_");
		str = str.replaceAll("_+", "_");
		if (str.endsWith("_")) {
			str = str.substring(0, str.length()-1);
		}
		return str;
	}
	@Override
	public String toString() {
		return "Phenotype: name=" + name + ", labels=" + labels + ", definitions=" + definitions + ", relatedConcepts="
				+ relatedConcepts + ", datatype=" + datatype;
	}

	public class Label {
		private String label;
		private String language;
		
		public Label(String label, String language) {
			this.label = label;
			this.language = language;
		}
		
		public Label(String label) {
			this.label = label;
		}
		
		public String getLabel() {
			return label;
		}
		public String getLanguage() {
			return language;
		}
		
		/**
		 * False when the one-argument constructor was used.
		 */
		public boolean hasLanguage() {
			return language != null;
		}

		@Override
		public String toString() {
			return "Label:" + label + ":" + language;
		}
		
	}
	
	public class Definition {
		private String definition;
		private String language;
		
		public Definition(String definition, String language) {
			this.definition = definition;
			this.language = language;
		}
		
		public Definition(String definition) {
			this.definition = definition;
		}
		
		public String getDefinition() {
			return definition;
		}
		
		public String getLanguage() {
			return language;
		}
		
		public boolean hasLanguage() {
			return language != null;
		}
		
		@Override
		public String toString() {
			return "Definition:" + definition + ":" + language;
		}
		
	}
	
}
