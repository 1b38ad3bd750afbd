/*
 * Root object parsed from JSON; its rule list starts empty, but a JSON null replaces it with null.
 */
package com.pb.spectrum.standardization.tablelookup.dynamicrules;

import java.util.ArrayList;
import java.util.List;

public class TableLookupConfiguration {
	
	private List<AbstractTableLookupRule> rules = new ArrayList<>();

	public List<AbstractTableLookupRule> getRules() {
		return rules;
	}

	public void setRules(List<AbstractTableLookupRule> rules) {
		this.rules = rules;
	}

}
