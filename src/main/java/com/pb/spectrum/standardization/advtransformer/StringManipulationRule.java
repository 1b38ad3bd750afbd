/*
 * Common contract for rules that read and rewrite fields of one row map in place.
 */
package com.pb.spectrum.standardization.advtransformer;

import java.io.IOException;
import java.util.Map;

public interface StringManipulationRule {
    public void process(Map<String, String> map) throws IOException;
}
