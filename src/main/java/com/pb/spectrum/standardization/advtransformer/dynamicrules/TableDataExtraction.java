/*
 * Holds the settings of one table-data extraction rule as read from JSON, which
 * AdvTransformerJsonRuleConverter validates and copies into a ScanExtract RuleConfig. The
 * constructor fixes the extraction type to TableData so the converter takes this class's path.
 */
package com.pb.spectrum.standardization.advtransformer.dynamicrules;

/**
 * This class holding information about table data extraction
 */
public class TableDataExtraction extends AbstractAdvancedTransformerRules {

	private String source;
	private String nonExtractedData;
	private String extractedData;
	private String tokenizationCharacters;
	private String tableName;
	private boolean multipleTermLookup;
	/**
	 * Tokenizing is on unless it is set false; multipleTermLookup defaults to false.
	 */
	private boolean tokenize = true;
	/**
	 * Selects the term-only or an N-words mode; the converter rejects a rule where this is null.
	 */
	private Extract extract;
	/**
	 * Read only for the N-words modes, where it must be set; it maps to term placement Extracted,
	 * Destination or Drop.
	 */
	private IncludeTerm includeTermWith;
	/**
	 * Read only for the N-words modes and must not be negative there; an omitted count stays 0,
	 * which passes validation.
	 */
	private int wordsToExtract;

	public TableDataExtraction() {
		super.setExtractionType(AdvTransformerExtractionType.TableData);
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getNonExtractedData() {
		return nonExtractedData;
	}

	public void setNonExtractedData(String nonExtractedData) {
		this.nonExtractedData = nonExtractedData;
	}

	public String getExtractedData() {
		return extractedData;
	}

	public void setExtractedData(String extractedData) {
		this.extractedData = extractedData;
	}

	public String getTokenizationCharacters() {
		return tokenizationCharacters;
	}

	public void setTokenizationCharacters(String tokenizationCharacters) {
		this.tokenizationCharacters = tokenizationCharacters;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean isMultipleTermLookup() {
		return multipleTermLookup;
	}

	public void setMultipleTermLookup(boolean multipleTermLookup) {
		this.multipleTermLookup = multipleTermLookup;
	}

	public boolean isTokenize() {
		return tokenize;
	}

	public void setTokenize(boolean tokenize) {
		this.tokenize = tokenize;
	}

	public Extract getExtract() {
		return extract;
	}

	public void setExtract(Extract extract) {
		this.extract = extract;
	}

	public IncludeTerm getIncludeTermWith() {
		return includeTermWith;
	}

	public void setIncludeTermWith(IncludeTerm includeTermWith) {
		this.includeTermWith = includeTermWith;
	}

	public int getWordsToExtract() {
		return wordsToExtract;
	}

	public void setWordsToExtract(int wordsToExtract) {
		this.wordsToExtract = wordsToExtract;
	}

	/**
	 * ExtractTerm becomes option Exact, and the N-words values become Left and Right.
	 */
	public enum Extract {
		ExtractTerm, ExtractNWordsLeft, ExtractNWordsRight
	}

	/**
	 * Decides which output, if either, keeps the matched term when N words are extracted.
	 */
	public enum IncludeTerm {
		ExtractedData, NonExtractedData, TermNeither
	}
}
