/*
 * Mutable settings for one advanced transform rule, filled through setters and read by the rule
 * factory. The rule type decides which settings the factory uses. The scan-and-extract fields are
 * copied into a scan-extract rule, while the pattern, source field and group list go into a
 * regular-expression rule. Fields start as null, false or zero, and the scan-extract rule's
 * setters turn null strings into empty ones and null delimiters into plain whitespace.
 */
package com.pb.spectrum.standardization.advtransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for single advanced transform rule configuration element.
 */

public class RuleConfig {
    /**
     * Any value other than ScanExtract, null included, makes the factory build a
     * regular-expression rule.
     */
    public enum RuleType {ScanExtract, RegEx}

    private RuleType ruleType = null;

    //Scan and Extract
    private boolean multiTermLookup = false;
    /**
     * Key of the row map entry that the rule reads; both rule types use it.
     */
    private String sourceFieldName = null;
    private String destinationFieldName1 = null;
    private String destinationFieldName2 = null;
    /**
     * Extra separator characters; the scan-extract rule appends space, tab, newline and carriage
     * return to them.
     */
    private String delimiters = null;
    private boolean tokenize = false;
    //Scan and Extract
    private String tableName = null;

    /**
     * Compared ignoring case with Exact, Right and Left by the scan-extract rule.
     */
    private String option = null;
    /**
     * Takes effect only when positive, and only once a term has been found.
     */
    private int nWords = 0;
    /**
     * Extracted or Drop, compared ignoring case; any other value gives the plain placement.
     */
    private String termPlacement = null;

    //Reg Ex
    private String pattern = null;
    private String group = null;
    /**
     * Handed to the regular-expression rule as this same list object, so groups added later still
     * reach a rule that is already built.
     */
    private List<RegExGroup> regExGroups = new ArrayList<RegExGroup>();

    public RuleConfig() {
    }

    public void setRuleType(RuleType ruleType) {
        this.ruleType = ruleType;
    }

    public void addRegExGroup(RegExGroup group) {
        regExGroups.add(group);
    }

    public List<RegExGroup> getRegExGroups() {
        return regExGroups;
    }

    public boolean isMultiTermLookup() {
        return multiTermLookup;
    }

    public void setMultiTermLookup(boolean multiTermLookup) {
        this.multiTermLookup = multiTermLookup;
    }

    public String getSourceFieldName() {
        return sourceFieldName;
    }

    public void setSourceFieldName(String sourceFieldName) {
        this.sourceFieldName = sourceFieldName;
    }

    public String getDestinationFieldName1() {
        return destinationFieldName1;
    }

    public void setDestinationFieldName1(String destinationFieldName1) {
        this.destinationFieldName1 = destinationFieldName1;
    }

    public String getDestinationFieldName2() {
        return destinationFieldName2;
    }

    public void setDestinationFieldName2(String destinationFieldName2) {
        this.destinationFieldName2 = destinationFieldName2;
    }

    public String getDelimiters() {
        return delimiters;
    }

    public void setDelimiters(String delimiters) {
        this.delimiters = delimiters;
    }

    public boolean isTokenize() {
        return tokenize;
    }

    public void setTokenize(boolean tokenize) {
        this.tokenize = tokenize;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getNWords() {
        return nWords;
    }

    public void setNWords(int nWords) {
        this.nWords = nWords;
    }

    public String getTermPlacement() {
        return termPlacement;
    }

    public void setTermPlacement(String termPlacement) {
        this.termPlacement = termPlacement;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public RuleType getRuleType() {
        return ruleType;
    }
}
