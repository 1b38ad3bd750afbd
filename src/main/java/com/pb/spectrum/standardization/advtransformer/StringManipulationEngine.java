/*
 * Runs a list of rules in order against one row held as a field-name-to-value map, so each rule
 * sees what earlier rules wrote.
 */
package com.pb.spectrum.standardization.advtransformer;

import com.pb.spectrum.matching.tablemgt.TableManagementException;
import com.pb.spectrum.matching.tablemgt.runtime.LibraryRuntime;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Helper engine for advanced transformations.
 */
public class StringManipulationEngine {

    private LibraryRuntime library;

    public StringManipulationEngine(LibraryRuntime library) {
        this.library = library;
    }

    public void manipulation(List<StringManipulationRule> rules, Map<String, String> map) throws IOException, TableManagementException {
        for (StringManipulationRule rule : rules) {
            if (rule instanceof StringManipulationScanExtractRule) {
                // Scan-extract rules get their dictionary from the library by table name just
                // before processing, because their process call looks terms up in it. A lookup
                // exception propagates and skips the remaining rules.
                String tableName = ((StringManipulationScanExtractRule)rule).getTableName();
                ((StringManipulationScanExtractRule)rule).setDictionary(library.getDictionary(tableName));
            }
            rule.process(map);
        }
    }
}
