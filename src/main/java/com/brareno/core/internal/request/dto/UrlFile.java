/*
 * Immutable pair; both fields are final, set once by the constructor and not checked for null.
 */
package com.brareno.core.internal.request.dto;

import java.io.File;

/**
 * A downloaded file together with the URL it came from.
 */
public class UrlFile {

    public final File file;
    public final String url;

    public UrlFile(File file, String url) {
        this.file = file;
        this.url = url;
    }
}
