/*
 * Checks the advanced transformer's table-data and regular-expression extraction through the same
 * JSON-to-engine chain the example uses. Each test appends rule text to a shared prefix, runs it
 * on a row holding only Name, and asserts on the fields the engine leaves in that row. The table
 * used maps DR to DR and NEW YORK to NY.
 */
package com.pb.spectrum.standardization.advtransformer;

import com.pb.spectrum.matching.tablemgt.runtime.LibraryRuntime;
import com.pb.spectrum.standardization.advtransformer.dynamicrules.AdvTransformerConfigurationFactory;
import com.pb.spectrum.standardization.advtransformer.dynamicrules.AdvTransformerJsonRuleConverter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Runs rules as the example does: JSON, factory, converter, RuleFactory, then the engine on tables
 * in a folder.
 */
class StringManipulationEngineTest {
    @TempDir
    File tables;

    /** Rules are written with single quotes; the row has one field, Name. */
    private Map<String, String> run(String rules, String name) throws Exception {
        // The table is written before LibraryRuntime reads the folder, since its constructor loads
        // every csv file at once.
        Files.write(new File(tables, "Titles.csv").toPath(), "DR,DR\nNEW YORK,NY\n".getBytes(StandardCharsets.UTF_8));
        List<StringManipulationRule> manipulationRules = new RuleFactory().createRules(new AdvTransformerJsonRuleConverter()
                .ruleConfigFromAdvTransformerConfig(new AdvTransformerConfigurationFactory()
                        .advanceTransformerConfigFromJson(("{'rules':[" + rules + "]}").replace('\'', '"'))));
        // A LinkedHashMap keeps insertion order, so toString lists Name first and then the fields
        // in the order the engine added them, which the string comparisons rely on.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Name", name);
        new StringManipulationEngine(new LibraryRuntime(tables)).manipulation(manipulationRules, row);
        return row;
    }

    /**
     * Left open with a trailing comma, so callers must append the remaining keys and the closing
     * brace.
     */
    private static final String TABLE_DATA = "{'extractionType':'TableData','source':'Name','nonExtractedData':'Rest',"
            + "'extractedData':'Term','tableName':'Titles',";

    private static String nWords(String extract, String includeTermWith) {
        return TABLE_DATA + "'extract':'" + extract + "','includeTermWith':'" + includeTermWith + "','wordsToExtract':1}";
    }

    @Test
    void extractTermSplitsTermFromTheRest() throws Exception {
        assertEquals("{Name=DR JOHN SMITH, Rest=JOHN SMITH, Term=DR, AdvancedTransformTermIdentified=Yes}",
                run(TABLE_DATA + "'extract':'ExtractTerm'}", "DR JOHN SMITH").toString());
    }

    @Test
    void extractNWordsLeftAndRight() throws Exception {
        // In "A B DR C D" the term is DR; one word to its left is B, which becomes Term, while DR
        // stays in Rest because the term goes with the non-extracted data.
        Map<String, String> left = run(nWords("ExtractNWordsLeft", "NonExtractedData"), "A B DR C D");
        assertEquals("B", left.get("Term"));
        assertEquals("A DR C D", left.get("Rest"));
        Map<String, String> right = run(nWords("ExtractNWordsRight", "NonExtractedData"), "A B DR C D");
        assertEquals("C", right.get("Term"));
        assertEquals("A B DR D", right.get("Rest"));
    }

    @Test
    void termPlacementWithExtractedDataOrNeither() throws Exception {
        // With ExtractedData the term joins the extracted word, giving "DR C"; with TermNeither it
        // lands in neither field, so Rest is "A B D" in both cases.
        Map<String, String> extracted = run(nWords("ExtractNWordsRight", "ExtractedData"), "A B DR C D");
        assertEquals("DR C", extracted.get("Term"));
        assertEquals("A B D", extracted.get("Rest"));
        Map<String, String> dropped = run(nWords("ExtractNWordsRight", "TermNeither"), "A B DR C D");
        assertEquals("C", dropped.get("Term"));
        assertEquals("A B D", dropped.get("Rest"));
    }

    @Test
    void multipleTermLookupAndTokenizationCharacters() throws Exception {
        // The two-word term is found as a whole, and Term holds the source words NEW YORK rather
        // than the table value NY.
        Map<String, String> multi = run(TABLE_DATA + "'extract':'ExtractTerm','multipleTermLookup':true}", "I LOVE NEW YORK CITY");
        assertEquals("NEW YORK", multi.get("Term"));
        assertEquals("I LOVE CITY", multi.get("Rest"));
        assertEquals("DR", run(TABLE_DATA + "'extract':'ExtractTerm','tokenizationCharacters':'-'}", "SMITH-DR").get("Term"));
        // Without '-' as a separator, SMITH-DR is one token that the table lacks, so the value
        // stays whole in Rest and the flag is No.
        Map<String, String> whitespaceOnly = run(TABLE_DATA + "'extract':'ExtractTerm'}", "SMITH-DR");
        assertEquals("SMITH-DR", whitespaceOnly.get("Rest"));
        assertEquals("No", whitespaceOnly.get("AdvancedTransformTermIdentified"));
    }

    @Test
    void wholeFieldHitMovesTheValueAndIsFlagged() throws Exception {
        String rule = TABLE_DATA + "'extract':'ExtractTerm','tokenize':false}";
        // A whole-field hit empties Name and puts the value in Rest with no Term field; a miss
        // leaves Name untouched and adds only the flag.
        assertEquals("{Name=, Rest=DR, AdvancedTransformTermIdentified=Yes}", run(rule, "DR").toString());
        assertEquals("{Name=DR JOHN, AdvancedTransformTermIdentified=No}", run(rule, "DR JOHN").toString());
    }

    @Test
    void regularExpressionGroupsFillTheirFields() throws Exception {
        // The doubled escapes reach the JSON as \\d and become \d once parsed. The pattern matches
        // 12B; \d+ takes 12 into Number, [A-Z] then takes B into Unit, and Name keeps " MAIN ST"
        // with its leading space.
        String rule = "{'extractionType':'RegularExpression','source':'Name','pattern':'\\\\d+[A-Z]?',"
                + "'groups':[{'groupExpression':'\\\\d+','destinationField':'Number'},{'groupExpression':'[A-Z]','destinationField':'Unit'}]}";
        assertEquals("{Name= MAIN ST, Number=12, Unit=B, AdvancedTransformTermIdentified=Yes}", run(rule, "12B MAIN ST").toString());
    }

    @Test
    void regularExpressionGroupMatchIsTakenOutBeforeTheNextGroup() throws Exception {
        String rule = "{'extractionType':'RegularExpression','source':'Name','pattern':'\\\\d+',"
                + "'groups':[{'groupExpression':'\\\\d','destinationField':'First'},{'groupExpression':'\\\\d','destinationField':'Second'}]}";
        // The pattern matches 12; the first \d takes 1, and since that match is taken out, the
        // second \d finds 2 rather than 1 again.
        Map<String, String> row = run(rule, "A 12");
        assertEquals("1", row.get("First"));
        assertEquals("2", row.get("Second"));
        assertEquals("{Name=MAIN, AdvancedTransformTermIdentified=No}", run(rule, "MAIN").toString());
    }

    @Test
    void badJsonAndInvalidRulesAreRejected() {
        assertThrows(AdvTransformerException.class, () -> run("{'extractionType':", "X"));
        // Every failed check is collected into one message, in the order shown, instead of
        // stopping at the first.
        AdvTransformerException tableData = assertThrows(AdvTransformerException.class,
                () -> run("{'extractionType':'TableData','extract':'ExtractNWordsLeft','wordsToExtract':-1}", "X"));
        assertEquals("[Source field should not be null or blank., Non-extracted data field should not be null or blank., "
                + "Extracted data field should not be null or blank., Table name should not be null or blank., "
                + "IncludeTermWith should not be null or blank., WordToExtract should not be less than 0.]", tableData.getMessage());
        AdvTransformerException regEx = assertThrows(AdvTransformerException.class,
                () -> run("{'extractionType':'RegularExpression','source':'Name'}", "X"));
        assertEquals("[Pattern should not be null or blank., Expression rule should not be null or blank.]", regEx.getMessage());
    }
}
