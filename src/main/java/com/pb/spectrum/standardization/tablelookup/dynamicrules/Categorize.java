package com.pb.spectrum.standardization.tablelookup.dynamicrules;

/**
 * Validation rejects a Categorize rule whose destination is null or empty. The default value, when
 * set, is written to the destination when no term is found.
 */
public class Categorize extends AbstractTableLookupRule {

	private String destination;
	private String defaultValue;

	public Categorize() {
		setAction(TableLookupAction.Categorize);
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

}
