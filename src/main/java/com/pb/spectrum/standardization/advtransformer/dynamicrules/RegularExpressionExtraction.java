package com.pb.spectrum.standardization.advtransformer.dynamicrules;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holding information about regular expression extraction
 */
public class RegularExpressionExtraction extends AbstractAdvancedTransformerRules {

	/**
	 * Source and pattern must be non-blank, and at least one group is required.
	 */
	private String source;
	private String pattern;
	/**
	 * Starts empty, so a rule without groups fails validation rather than throwing.
	 */
	private List<RegularExpressionGroupItem> groups = new ArrayList<>();

	public RegularExpressionExtraction() {
		// Fixes the type here so the converter routes this rule to regular-expression conversion.
		super.setExtractionType(AdvTransformerExtractionType.RegularExpression);
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public List<RegularExpressionGroupItem> getGroups() {
		return groups;
	}

	public void setGroups(List<RegularExpressionGroupItem> groups) {
		this.groups = groups;
	}
}
