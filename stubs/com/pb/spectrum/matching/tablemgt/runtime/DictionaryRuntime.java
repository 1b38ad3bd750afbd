package com.pb.spectrum.matching.tablemgt.runtime;

import java.util.Map;

/**
 * Stand-in for the host platform's table management: one table, mapping each term to its
 * standardized term.
 */
public class DictionaryRuntime {
	private final Map<String, String> entries;

	DictionaryRuntime(Map<String, String> entries) {
		this.entries = entries;
	}

	/**
	 * Returns the standardized term for exactly this key, or null when the table does not hold it.
	 */
	public String get(String term) {
		return entries.get(term);
	}
}
