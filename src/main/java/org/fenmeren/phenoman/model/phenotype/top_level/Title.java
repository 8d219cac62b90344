package org.fenmeren.phenoman.model.phenotype.top_level;

/**
 * A title in one language, with an optional shorter alias. A title without a language has a null
 * language.
 */
public class Title {

	private String titleText;
	private String alias;
	private String lang;

	public Title(String titleText) {
		this.titleText = titleText;
	}

	public Title(String titleText, String lang) {
		this.titleText = titleText;
		this.lang = lang;
	}

	public Title(String titleText, String alias, String lang) {
		this.titleText = titleText;
		this.alias = alias;
		this.lang = lang;
	}

	public String getTitleText() {
		return titleText;
	}

	public String getAlias() {
		return alias;
	}

	public boolean hasAlias() {
		return alias != null;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getLang() {
		return lang;
	}

	@Override
	public String toString() {
		return titleText + (hasAlias() ? " (" + alias + ")" : "") + (lang != null ? "@" + lang : "");
	}
}
