/*
 * Base type for rules read from JSON, where Jackson picks the concrete subclass from the value of
 * the "action" property. Standardize and Identify fix their action in their constructors, so the
 * stored action matches the subtype chosen during parsing.
 */
package com.pb.spectrum.standardization.tablelookup.dynamicrules;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The action property doubles as the type tag, so a value other than the three registered names
 * makes deserialization fail.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "action")
@JsonSubTypes({
    @JsonSubTypes.Type(value = Categorize.class, name = "Categorize"),
    @JsonSubTypes.Type(value = Standardize.class, name = "Standardize"),
    @JsonSubTypes.Type(value = Identify.class, name = "Identify")})
public class AbstractTableLookupRule {
	private TableLookupAction action;
	private String source;
	private String tableName;
	private boolean lookupMultipleWordTerms;
	// Defaults to false, so a rule that omits this flag looks up the whole source value as one
	// term.
	private boolean lookupIndividualTermsWithinField=false;

	protected void setAction(TableLookupAction action) {
		this.action = action;
	}

	public TableLookupAction getAction() {
		return action;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean isLookupIndividualTermsWithinField() {
		return lookupIndividualTermsWithinField;
	}

	public void setLookupIndividualTermsWithinField(boolean lookupIndividualTermsWithinField) {
		this.lookupIndividualTermsWithinField = lookupIndividualTermsWithinField;
	}

	public boolean isLookupMultipleWordTerms() {
		return lookupMultipleWordTerms;
	}

	public void setLookupMultipleWordTerms(boolean lookupMultipleWordTerms) {
		this.lookupMultipleWordTerms = lookupMultipleWordTerms;
	}

	public static enum TableLookupAction{
		Standardize, Categorize, Identify
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AbstractTableLookupRule)) return false;

		AbstractTableLookupRule matchRule = (AbstractTableLookupRule) o;

		// Equality compares only the action, so two rules of the same kind with different tables
		// or fields are equal.
		return action == matchRule.action;
	}
}
