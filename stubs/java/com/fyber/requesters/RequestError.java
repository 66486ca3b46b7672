// Stand-in for the Fyber SDK (not served): why an ad request failed.
package com.fyber.requesters;

public enum RequestError {
    /**
     * Fyber's enum lists many more errors.
     */
    NULL_CONTEXT_REFERENCE("The context reference cannot be null."),
    UNKNOWN_ERROR("An unknown error occurred.");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
