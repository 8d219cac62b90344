package org.fenmeren.phenoman.model.phenotype.top_level;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.fenmeren.phenoman.model.phenotype.AbstractBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.AbstractSinglePhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedBooleanPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedCalculationPhenotype;
import org.fenmeren.phenoman.model.phenotype.RestrictedSinglePhenotype;

/**
 * The root of the model: a phenotype category, and the base of every phenotype. It holds the
 * titles by language (each with an optional alias), labels and descriptions by language, and
 * related concepts. The type code tells the kind; categories are 0 and each phenotype kind is
 * positive. Two categories are equal when they are of the same class and name.
 */
public class Category {

	public static final int TYPE_CATEGORY = 0;
	public static final int TYPE_ABSTRACT_SINGLE_PHENOTYPE = 1;
	public static final int TYPE_RESTRICTED_SINGLE_PHENOTYPE = 2;
	public static final int TYPE_ABSTRACT_BOOLEAN_PHENOTYPE = 3;
	public static final int TYPE_RESTRICTED_BOOLEAN_PHENOTYPE = 4;
	public static final int TYPE_ABSTRACT_CALCULATION_PHENOTYPE = 5;
	public static final int TYPE_RESTRICTED_CALCULATION_PHENOTYPE = 6;

	protected String name;
	private int type = TYPE_CATEGORY;
	/**
	 * Keyed by language (null for none). The first title added is the main one.
	 */
	private Map<String, Title> titles = new LinkedHashMap<String, Title>();
	private Map<String, Set<String>> labels = new LinkedHashMap<String, Set<String>>();
	private Map<String, Set<String>> descriptions = new LinkedHashMap<String, Set<String>>();
	private Set<String> relatedConcepts = new LinkedHashSet<String>();

	/**
	 * The name is made from the title: "Weight status" gives Weight_status.
	 */
	public Category(Title title) {
		this(cleanName(title.getTitleText()), title);
	}

	public Category(String title) {
		this(new Title(title));
	}

	public Category(String name, Title title) {
		this.name = name;
		addTitle(title);
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void addTitle(Title title) {
		titles.put(title.getLang(), title);
	}

	public Title getTitle() {
		return titles.values().iterator().next();
	}

	/**
	 * Falls back to the main title where there is none in that language.
	 */
	public Title getTitle(String lang) {
		return titles.containsKey(lang) ? titles.get(lang) : getTitle();
	}

	public Collection<Title> getTitles() {
		return titles.values();
	}

	/**
	 * The alias of the title in that language, or its text where it has no alias.
	 */
	public String getAlias(String lang) {
		Title t = getTitle(lang);
		return t.hasAlias() ? t.getAlias() : t.getTitleText();
	}

	public void addLabel(String label, String lang) {
		labels.computeIfAbsent(lang, l -> new LinkedHashSet<String>()).add(label);
	}

	/**
	 * Labels by language; a label without language is kept under null.
	 */
	public Map<String, Set<String>> getLabels() {
		return labels;
	}

	public void addDescription(String description, String lang) {
		descriptions.computeIfAbsent(lang, l -> new LinkedHashSet<String>()).add(description);
	}

	public Map<String, Set<String>> getDescriptions() {
		return descriptions;
	}

	public void addRelatedConcept(String relatedConceptIri) {
		relatedConcepts.add(relatedConceptIri);
	}

	public Set<String> getRelatedConcepts() {
		return relatedConcepts;
	}

	public boolean isCategory() {
		return type == TYPE_CATEGORY;
	}

	public boolean isAbstractSinglePhenotype() {
		return type == TYPE_ABSTRACT_SINGLE_PHENOTYPE;
	}

	public boolean isRestrictedSinglePhenotype() {
		return type == TYPE_RESTRICTED_SINGLE_PHENOTYPE;
	}

	public boolean isAbstractBooleanPhenotype() {
		return type == TYPE_ABSTRACT_BOOLEAN_PHENOTYPE;
	}

	public boolean isRestrictedBooleanPhenotype() {
		return type == TYPE_RESTRICTED_BOOLEAN_PHENOTYPE;
	}

	public boolean isAbstractCalculationPhenotype() {
		return type == TYPE_ABSTRACT_CALCULATION_PHENOTYPE;
	}

	public boolean isRestrictedCalculationPhenotype() {
		return type == TYPE_RESTRICTED_CALCULATION_PHENOTYPE;
	}

	protected void setIsAbstractSinglePhenotype() {
		type = TYPE_ABSTRACT_SINGLE_PHENOTYPE;
	}

	protected void setIsRestrictedSinglePhenotype() {
		type = TYPE_RESTRICTED_SINGLE_PHENOTYPE;
	}

	protected void setIsAbstractBooleanPhenotype() {
		type = TYPE_ABSTRACT_BOOLEAN_PHENOTYPE;
	}

	protected void setIsRestrictedBooleanPhenotype() {
		type = TYPE_RESTRICTED_BOOLEAN_PHENOTYPE;
	}

	protected void setIsAbstractCalculationPhenotype() {
		type = TYPE_ABSTRACT_CALCULATION_PHENOTYPE;
	}

	protected void setIsRestrictedCalculationPhenotype() {
		type = TYPE_RESTRICTED_CALCULATION_PHENOTYPE;
	}

	/**
	 * The casts throw ClassCastException for another kind; check the matching is* method first.
	 */
	public AbstractSinglePhenotype asAbstractSinglePhenotype() {
		return (AbstractSinglePhenotype) this;
	}

	public RestrictedSinglePhenotype asRestrictedSinglePhenotype() {
		return (RestrictedSinglePhenotype) this;
	}

	public AbstractBooleanPhenotype asAbstractBooleanPhenotype() {
		return (AbstractBooleanPhenotype) this;
	}

	public RestrictedBooleanPhenotype asRestrictedBooleanPhenotype() {
		return (RestrictedBooleanPhenotype) this;
	}

	public AbstractCalculationPhenotype asAbstractCalculationPhenotype() {
		return (AbstractCalculationPhenotype) this;
	}

	public RestrictedCalculationPhenotype asRestrictedCalculationPhenotype() {
		return (RestrictedCalculationPhenotype) this;
	}

	/**
	 * The parts every kind shares, for the toString methods. Empty parts are left out.
	 */
	public String categoryString() {
		StringBuffer sb = new StringBuffer("name=" + name + ", titles=" + titles.values());
		if (!labels.isEmpty()) {
			sb.append(", labels=" + labels);
		}
		if (!descriptions.isEmpty()) {
			sb.append(", descriptions=" + descriptions);
		}
		if (!relatedConcepts.isEmpty()) {
			sb.append(", relatedConcepts=" + relatedConcepts);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return "<Cat: " + categoryString() + ">";
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Category other = (Category) obj;
		return name == null ? other.name == null : name.equals(other.name);
	}

	/**
	 * "Normal (healthy weight)" becomes "Normal_healthy_weight": every run of other characters
	 * becomes one underscore, and a trailing underscore is dropped.
	 */
	public static String cleanName(String str) {
		str = str.replaceAll("[^A-Za-z0-9_]+", "_");
		str = str.replaceAll("_+", "_");
		if (str.endsWith("_")) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}
}
