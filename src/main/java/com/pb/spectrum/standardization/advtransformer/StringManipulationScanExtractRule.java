/*
 * Looks up dictionary terms in one field of a row map and splits that field around the first term
 * found. The parts are written to two destination fields, and AdvancedTransformTermIdentified is
 * set. The builders are filled by one of three paths: a whole-value lookup, a token-by-token scan
 * through dealWithTerm and dealWithNextToken, or a longest-phrase search through multiList.
 * Option, termPlacement and nWords then decide where each token lands. setDictionary must be
 * called before process, and per-row state lives in fields that process resets, so calls on one
 * instance must not overlap.
 */
package com.pb.spectrum.standardization.advtransformer;

import com.pb.spectrum.matching.tablemgt.runtime.DictionaryRuntime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Scan and extract rule implementation working on row associative data.
 */
public class StringManipulationScanExtractRule implements StringManipulationRule {
    /**
     * Whitespace that always separates tokens, whether used alone or appended to configured
     * delimiters.
     */
    private static final String DEFAULT_DELIMITERS = " \t\n\r";

    private String sourceField = "";
    private String destinationField1 = "";
    private String destinationField2 = "";
    private DictionaryRuntime dictionary = null;
    private String delimiters = DEFAULT_DELIMITERS;
    private String option = "";
    private int nWords = 0;
    private String termPlacement = "";
    private boolean tokenize = false;
    private String tableName = "";
    private boolean first = true;
    /**
     * Set once a term is found. The Exact token path clears it after taking the term, and process
     * sets it again when something was extracted.
     */
    private boolean foundTerm = false;
    /**
     * Routing switch: with Right, true sends tokens to destinationBuilder; with Left, false does.
     * It starts true only for Extracted placement.
     */
    private boolean inclusive = false;
    /**
     * Source side, other side and Exact's extracted term, filled during one row and read when the
     * outputs are written.
     */
    private StringBuilder sourceBuilder = new StringBuilder();
    private StringBuilder destinationBuilder = new StringBuilder();
    private StringBuilder extractBuilder = new StringBuilder();
    private boolean multiTermLookups = false;
    /**
     * Word count of the found term, 1 in the token scan; processNWords adds it to its budget under
     * Extracted placement.
     */
    private int numberOfMultiword = 0;

    public StringManipulationScanExtractRule() {
        super();
    }

    public void setSourceField(String sourceField) {
        this.sourceField = sourceField != null ? sourceField : "";
    }

    public void setDestinationField1(String destinationField1) {
        this.destinationField1 = destinationField1 != null ? destinationField1 : "";
    }

    public void setDestinationField2(String destinationField2) {
        this.destinationField2 = destinationField2 != null ? destinationField2 : "";
    }

    public void setDelimiters(String delimiters) {
        // Custom delimiters extend whitespace rather than replace it; for example, "," becomes a
        // comma plus space, tab, newline and carriage return.
        this.delimiters = delimiters != null ? delimiters + DEFAULT_DELIMITERS : DEFAULT_DELIMITERS;
    }

    public void setOption(String option) {
        this.option = option != null ? option : "";
    }

    public void setNWords(int nWords) {
        this.nWords = nWords;
    }

    public void setTermPlacement(String termPlacement) {
        this.termPlacement = termPlacement != null ? termPlacement : "";
    }

    public void setTableName(String tableName) {
        this.tableName = tableName != null ? tableName : "";
    }

    public void setTokenize(boolean tokenize) {
        this.tokenize = tokenize;
    }

    public void setDictionary(DictionaryRuntime dictionary) {
        this.dictionary = dictionary;
    }

    public void setMultiTermLookups(boolean multiTermLookups) {
        this.multiTermLookups = multiTermLookups;
    }

    public String getTableName() {
        return tableName;
    }

    public void process(Map<String, String> input) throws IOException {
        final String localSourceField = input.get(sourceField);

        // Unlike the regex rule, a missing source value returns without setting the identified
        // flag.
        if (localSourceField == null) {
            return;
        }

        // The builders and flags are fields that carry over from the previous row, so they must be
        // reset here.
        numberOfMultiword = 0;
        sourceBuilder = new StringBuilder();
        destinationBuilder = new StringBuilder();
        extractBuilder = new StringBuilder();
        foundTerm = false;
        inclusive = false;
        first = true;

        // Saved because the Drop path in dealWithTerm overwrites termPlacement with option. It is
        // restored at the end so the next row starts with the configured placement.
        final String configuredTermPlacement = termPlacement;
        if (configuredTermPlacement != null && configuredTermPlacement.equalsIgnoreCase("Extracted")) {
            inclusive = true;
        }

        if (multiTermLookups) {
            List<String> multiwordList = new ArrayList<String>();
            // Delimiters come back as tokens, so the list alternates words and separators. For
            // example, "12 MAIN ST" gives 12, space, MAIN, space, ST, and joining any slice
            // rebuilds the original text.
            StringTokenizer st = new StringTokenizer(localSourceField, delimiters, true);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                multiwordList.add(token);
            }
            multiList(multiwordList);
            // Exact with a term taken puts the remaining text in destination 1 and the term in
            // destination 2. A positive nWords hands over to processNWords. Right writes the
            // source side to destination 1; Left swaps the two sides. A miss copies the whole
            // value to destination 1, and a found term with any other option writes only the flag.
            if (option.equalsIgnoreCase("Exact") && (extractBuilder.length() != 0)) {
                input.put(destinationField1, sourceBuilder.toString().trim());
                input.put(destinationField2, extractBuilder.toString().trim());
            } else if (nWords > 0 && foundTerm) {
                processNWords(input, sourceBuilder, destinationBuilder);
            } else if (foundTerm && option.equalsIgnoreCase("Right")) {
                input.put(destinationField1, sourceBuilder.toString().trim());
                input.put(destinationField2, destinationBuilder.toString().trim());
            } else if (foundTerm && option.equalsIgnoreCase("Left")) {
                input.put(destinationField2, sourceBuilder.toString().trim());
                input.put(destinationField1, destinationBuilder.toString().trim());
            } else if (!foundTerm) {
                input.put(destinationField1, localSourceField);
            }
        } else if (tokenize) {
            // Every token, separators included, is looked up on its own, so only single-word terms
            // match here; dealWithTerm may consume the following token itself.
            StringTokenizer st = new StringTokenizer(localSourceField, delimiters, true);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                String term = dictionary.get(token);
                dealWithTerm(term, token, st);
            }
            // Same output choice as the multi-term path. foundTerm is set again for Exact because
            // dealWithTerm cleared it after taking the term.
            if (option.equalsIgnoreCase("Exact") && (extractBuilder.length() != 0)) {
                input.put(destinationField1, sourceBuilder.toString().trim());
                input.put(destinationField2, extractBuilder.toString().trim());
                foundTerm = true;
            } else if (nWords > 0 && foundTerm) {
                processNWords(input, sourceBuilder, destinationBuilder);
            } else if (foundTerm && option.equalsIgnoreCase("Right")) {
                input.put(destinationField1, sourceBuilder.toString().trim());
                input.put(destinationField2, destinationBuilder.toString().trim());
            } else if (foundTerm && option.equalsIgnoreCase("Left")) {
                input.put(destinationField2, sourceBuilder.toString().trim());
                input.put(destinationField1, destinationBuilder.toString().trim());
            } else if (!foundTerm) {
                input.put(destinationField1, localSourceField);
            }
        } else {
            // Whole-value mode: a hit moves the entire value into destination 1 and empties the
            // source. With no destination 1 configured, the source keeps its value.
            String term = dictionary.get(localSourceField);
            if (term != null) {
                foundTerm = true;
                if (destinationField1.length() == 0) {
                    input.put(destinationField1, "");
                } else {
                    input.put(sourceField, "");
                    input.put(destinationField1, localSourceField);
                }
            }

        }
        input.put("AdvancedTransformTermIdentified", foundTerm ? "Yes" : "No");
        termPlacement = configuredTermPlacement;
    }

    /**
     * Routes one token of the token scan. The first hit sets foundTerm. After that, Exact moves
     * the hit token into extractBuilder, Drop discards it, and Right or Left split the tokens by
     * inclusive. For example, with Right, no placement and term APT in "12 MAIN APT 4", "12 MAIN
     * APT" stays in sourceBuilder and " 4" goes to destinationBuilder.
     */
    private void dealWithTerm(String term, String tokenSource, StringTokenizer st) {
        if (term != null) {
            if (first) {
                numberOfMultiword = 1;
                foundTerm = true;
                first = false;
            }
        }
        if (option.equalsIgnoreCase("Exact") && foundTerm && extractBuilder.length() == 0) {
            extractBuilder.append(tokenSource);
            foundTerm = false;
            if (st.hasMoreTokens()) {
                tokenSource = st.nextToken();
                // A single space right after the term is discarded; any other following token is
                // routed by dealWithNextToken.
                if (!" ".equals(tokenSource)) {
                    dealWithNextToken(tokenSource);
                }
            }
        } else if (termPlacement.equalsIgnoreCase("Drop") && foundTerm) {
            if (option.equalsIgnoreCase("Right")) {
                inclusive = true;
            }
            if (st.hasMoreTokens()) {
                tokenSource = st.nextToken();
                if (!" ".equals(tokenSource)) {
                    dealWithNextToken(tokenSource);
                }
            }
            // Switching placement to the option keeps later tokens out of this branch, so Right or
            // Left routes them; process restores the configured value.
            termPlacement = option;
        } else if (foundTerm && inclusive && option.equalsIgnoreCase("Right")) {
            destinationBuilder.append(tokenSource);
        } else if (foundTerm && !inclusive && option.equalsIgnoreCase("Right")) {
            sourceBuilder.append(tokenSource);
            inclusive = true;
        } else if (foundTerm && !inclusive && option.equalsIgnoreCase("Left")) {
            destinationBuilder.append(tokenSource);
        } else if (foundTerm && inclusive && option.equalsIgnoreCase("Left")) {
            sourceBuilder.append(tokenSource);
            inclusive = false;
        } else {
            sourceBuilder.append(tokenSource);
        }
    }

    /**
     * Routes the token right after a taken or dropped term by the same inclusive and option rules
     * as dealWithTerm's Right and Left branches, without checking foundTerm. Any other option
     * sends it to sourceBuilder.
     */
    private void dealWithNextToken(String tokenSource) {
        if (inclusive && option.equalsIgnoreCase("Right")) {
            destinationBuilder.append(tokenSource);
        } else if (!inclusive && option.equalsIgnoreCase("Right")) {
            sourceBuilder.append(tokenSource);
            inclusive = true;
        } else if (!inclusive && option.equalsIgnoreCase("Left")) {
            destinationBuilder.append(tokenSource);
        } else if (inclusive && option.equalsIgnoreCase("Left")) {
            sourceBuilder.append(tokenSource);
            inclusive = false;
        } else {
            sourceBuilder.append(tokenSource);
        }
    }

    /**
     * The source builder is appended to in place, since localSourceBuilder is the same
     * object.
     */
    private void processNWords(Map<String, String> inputRow, StringBuilder sourceBuilder, StringBuilder destinationBuilder) {
        StringBuilder localSourceBuilder = sourceBuilder;
        try {
            // With Right, the first words of the destination side go to destination 2, and the
            // rest join the source side in destination 1. Otherwise the last words of the source
            // side go to destination 2, and the rest, followed by the destination side, form
            // destination 1. Only single-space tokens are free; any other token, a comma included,
            // uses one word of the budget.
            int wordBudget = nWords;
            StringTokenizer destinationToken;
            String tokenSource;
            StringBuilder destinationBuilder1 = new StringBuilder();
            StringBuilder destinationBuilder2 = new StringBuilder();

            if (termPlacement.equalsIgnoreCase("Extracted")) {
                if (option.equalsIgnoreCase("Right")) {
                    // Under Extracted the term's own words sit in the counted text, so the budget
                    // grows by its word count. For example, nWords 1 with term MAIN ST and
                    // destination side "MAIN ST APT 4" sends "MAIN ST APT" to destination 2, and
                    // "4" joins the source side.
                    wordBudget += numberOfMultiword;
                    destinationToken = new StringTokenizer(destinationBuilder.toString().trim(), delimiters, true);
                    while (destinationToken.hasMoreTokens()) {
                        tokenSource = destinationToken.nextToken();
                        if (wordBudget > 0) {
                            destinationBuilder2.append(tokenSource);
                            if (!" ".equals(tokenSource)) {
                                wordBudget--;
                            }
                        } else {
                            destinationBuilder1.append(tokenSource);
                        }
                    }
                    localSourceBuilder.append(destinationBuilder1.toString().trim());
                    inputRow.put(destinationField1, localSourceBuilder.toString().trim());
                    inputRow.put(destinationField2, destinationBuilder2.toString().trim());
                } else {
                    wordBudget += numberOfMultiword;
                    destinationToken = new StringTokenizer(localSourceBuilder.toString().trim(), delimiters, true);
                    StringTokenizer destinationTokenCount = new StringTokenizer(localSourceBuilder.toString().trim(), delimiters, false);
                    int tokens = destinationTokenCount.countTokens();
                    while (destinationToken.hasMoreTokens()) {
                        tokenSource = destinationToken.nextToken();
                        // Words stay in destination 1 until the remaining word count fits the
                        // budget, so the last budget words go to destination 2. For example, "A B
                        // C" with budget 2 gives "A" and "B C".
                        if (tokens <= wordBudget) {
                            destinationBuilder2.append(tokenSource);
                        } else {
                            destinationBuilder1.append(tokenSource);
                        }
                        if (!" ".equals(tokenSource)) {
                            tokens--;
                        }
                    }
                    destinationBuilder1.append(" ").append(destinationBuilder.toString().trim());
                    inputRow.put(destinationField2, destinationBuilder2.toString().trim());
                    inputRow.put(destinationField1, destinationBuilder1.toString().trim());
                }
            } else {
                if (option.equalsIgnoreCase("Right")) {
                    destinationToken = new StringTokenizer(destinationBuilder.toString().trim(), delimiters, true);
                    while (destinationToken.hasMoreTokens()) {
                        tokenSource = destinationToken.nextToken();
                        if (wordBudget > 0) {
                            destinationBuilder2.append(tokenSource);
                            if (!" ".equals(tokenSource)) {
                                wordBudget--;
                            }
                        } else {
                            destinationBuilder1.append(tokenSource);
                        }
                    }
                    // A new builder is made here, so the caller's sourceBuilder is left unchanged.
                    localSourceBuilder = new StringBuilder(localSourceBuilder.toString().trim());
                    localSourceBuilder.append(" ").append(destinationBuilder1.toString().trim());
                    inputRow.put(destinationField1, localSourceBuilder.toString().trim());
                    inputRow.put(destinationField2, destinationBuilder2.toString().trim());
                } else {
                    destinationToken = new StringTokenizer(localSourceBuilder.toString().trim(), delimiters, true);
                    StringTokenizer destinationTokenCount = new StringTokenizer(localSourceBuilder.toString().trim(), delimiters, false);
                    int tokens = destinationTokenCount.countTokens();
                    while (destinationToken.hasMoreTokens()) {
                        tokenSource = destinationToken.nextToken();
                        // Same tail split as the Extracted case but without the term's word count,
                        // so the last nWords words move, or all of them if there are fewer.
                        if (tokens <= wordBudget) {
                            destinationBuilder2.append(tokenSource);
                        } else {
                            destinationBuilder1.append(tokenSource);
                        }
                        if (!" ".equals(tokenSource)) {
                            tokens--;
                        }
                    }
                    destinationBuilder1.append(" ").append(destinationBuilder.toString().trim());
                    inputRow.put(destinationField2, destinationBuilder2.toString().trim());
                    inputRow.put(destinationField1, destinationBuilder1.toString().trim());
                }
            }
        } catch (NumberFormatException nfe) {
        }
    }


    /**
     * Tries run lengths from the whole list downward and positions left to right, so the first
     * dictionary hit is the longest, leftmost run that starts and ends on a word. Tokens before
     * the hit go to sourceBuilder, and the term is placed by termPlacement, option and inclusive.
     * Tokens after index stop go to sourceBuilder for Exact and to destinationBuilder otherwise.
     */
    private void multiList(List<String> multiwordList) {
        sourceBuilder = new StringBuilder();
        destinationBuilder = new StringBuilder();
        extractBuilder = new StringBuilder();

        int listSize = multiwordList.size();
        String matchedTerm = "";
        int start = 0;
        int stop = 0;


        // For example, with term MAIN ST and no longer phrase in the dictionary, "12 MAIN ST APT
        // 4" (nine tokens) matches at start 2, stop 5, with numberOfMultiword 2. With Right and no
        // placement, the source side becomes "12 MAIN ST" and the other side "APT 4".
        for (int stringLength = listSize; stringLength > 0; stringLength--) {
            if (foundTerm) {
                break;
            }
            for (int position = 0; (position + stringLength) <= listSize; position++) {
                if (foundTerm) {
                    break;
                }
                int lastPosition = position + stringLength - 1;
                String lastWord = multiwordList.get(lastPosition);
                String firstWord = multiwordList.get(position);

                // contains works as a separator test because word tokens never hold a delimiter
                // character.
                if (!delimiters.contains(lastWord) && !delimiters.contains(firstWord)) {
                    StringBuilder word = new StringBuilder();
                    for (int wordNumber = position; wordNumber <= lastPosition; wordNumber++) {
                        word.append(multiwordList.get(wordNumber));
                    }

                    String wordString = word.toString();
                    String term = dictionary.get(wordString);
                    if (term != null && !foundTerm) {
                        foundTerm = true;
                        start = position;
                        matchedTerm = wordString;
                        stop = position + stringLength;
                        StringTokenizer st = new StringTokenizer(matchedTerm, delimiters, false);
                        numberOfMultiword = st.countTokens();
                    }
                }
            }
        }
        for (int a = 0; a < listSize; a++) {
            if (!foundTerm) {
                break;
            }
            String word = multiwordList.get(a);
            if (a < start) {
                sourceBuilder.append(word);
            } else if (a == start) {
                if (termPlacement.equalsIgnoreCase("Drop") && foundTerm) {
                    // the found term is dropped from the output
                } else if (foundTerm && inclusive && option.equalsIgnoreCase("Right")) {
                    // The token at start + 1 is appended too and the index moves past it; for a
                    // one-word term, that token is the separator after it.
                    destinationBuilder.append(matchedTerm);
                    if ((a + 1) < listSize) {
                        a++;
                        destinationBuilder.append(multiwordList.get(a));
                    }
                } else if (foundTerm && !inclusive && option.equalsIgnoreCase("Right")) {
                    sourceBuilder.append(matchedTerm);
                    inclusive = true;
                } else if (foundTerm && !inclusive && option.equalsIgnoreCase("Left")) {
                    destinationBuilder.append(matchedTerm);
                    if ((a + 1) < listSize) {
                        a++;
                        destinationBuilder.append(multiwordList.get(a));
                    }
                } else if (foundTerm && inclusive && option.equalsIgnoreCase("Left")) {
                    sourceBuilder.append(matchedTerm);
                    inclusive = false;
                } else {
                    // Reached for Exact and any option other than Right or Left; process reads
                    // extractBuilder only for Exact.
                    extractBuilder.append(matchedTerm);
                }
            } else if (a > stop) {
                if (option.equalsIgnoreCase("Exact")) {
                    sourceBuilder.append(word);
                } else {
                    destinationBuilder.append(word);
                }
            }
        }
    }
}
