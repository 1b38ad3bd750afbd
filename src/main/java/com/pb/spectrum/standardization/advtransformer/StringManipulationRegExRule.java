/*
 * Applies a regular expression to one field of a row. The first match of the main pattern is
 * searched by each group pattern in turn, and each hit is written to that group's destination
 * field. Afterwards the source field loses the main match unless a group wrote back into it.
 * AdvancedTransformTermIdentified records whether any group matched.
 */
package com.pb.spectrum.standardization.advtransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expression rule implementation working on row associative data.
 */
public class StringManipulationRegExRule implements StringManipulationRule {
    private String sourceField = null;
    private List<RegExGroup> regExGroups = new ArrayList<RegExGroup>();
    private String pattern = null;

    /**
     * Compiled group patterns keyed by their text, kept across rows so each group regex is
     * compiled only once per rule object.
     */
    private Map<String, Pattern> patterns = new HashMap<String, Pattern>();

    public StringManipulationRegExRule() {
        super();
    }


    public void setPattern(String pattern) {
        this.pattern = pattern;
    }


    public void setRegExGroups(List<RegExGroup> groups) {
        this.regExGroups = groups;
    }

    public void setSourceField(String sourceField) {
        this.sourceField = sourceField;
    }

    public void process(Map<String, String> input) {
        boolean found = false;
        // A missing source value marks the row as not identified and leaves every other field
        // untouched.
        if (input.get(sourceField) == null) {
            input.put("AdvancedTransformTermIdentified", "No");
            return;
        }
        boolean clear = true;
        Matcher matcher = Pattern.compile(pattern).matcher(input.get(sourceField));
        if (matcher.find()) {
            String groupString = matcher.group();

            for (RegExGroup regExGroup : regExGroups) {
                String groupRegexPattern = regExGroup.getRegEx();
                Pattern groupPattern = patterns.get(groupRegexPattern);
                if (groupPattern == null) {
                    groupPattern = Pattern.compile(groupRegexPattern);
                    patterns.put(groupRegexPattern, groupPattern);
                }
                Matcher groupMatcher = groupPattern.matcher(groupString);
                if (groupMatcher.find()) {
                    found = true;
                    String matchString = groupMatcher.group();
                    String destinationField = regExGroup.getDestinationField();
                    input.put(destinationField, matchString);
                    // Removing the group's hit lets later groups search only the rest of the text.
                    // For example, main match "12 B" with groups \d+ then [A-Z]+ gives "12", and
                    // then " B" is searched and gives "B". A group whose regex equals the main
                    // pattern leaves the text whole.
                    if (!pattern.equalsIgnoreCase(groupRegexPattern)) {
                        groupString = groupMatcher.replaceFirst("");
                    }
                    if (destinationField.equalsIgnoreCase(sourceField)) {
                        clear = false;
                    }
                }
            }
            // For example, "Apt 12 B" with main match "12 B" leaves "Apt " in the source field.
            if (clear) {
                input.put(sourceField, matcher.replaceFirst(""));
            }
        }
        input.put("AdvancedTransformTermIdentified", found ? "Yes" : "No");
    }
}
