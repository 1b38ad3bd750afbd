/*
 * Checked exception for the advanced transformer, with the usual four constructors: no arguments,
 * a message, a cause, or both.
 */
package com.pb.spectrum.standardization.advtransformer;

public class AdvTransformerException extends Exception {
    public AdvTransformerException() {
        super();
    }

    public AdvTransformerException(String message) {
        super(message);
    }

    public AdvTransformerException(Throwable cause) {
        super(cause);
    }

    public AdvTransformerException(String message, Throwable cause) {
        super(message, cause);
    }

}
