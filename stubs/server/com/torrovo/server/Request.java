package com.torrovo.server;

import java.util.Map;

/**
 * Part of the stand-in for the club's server.
 * The form fields of one POST, and the URLs of the files that came with it (already stored and
 * served under /files/).
 */
public class Request {

    private final Map<String, String> fields;
    private final Map<String, String> fileUrls;

    Request(Map<String, String> fields, Map<String, String> fileUrls) {
        this.fields = fields;
        this.fileUrls = fileUrls;
    }

    /** The field's value, "" when it was not sent. */
    public String get(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** The URL of the file sent in this part, null when none was sent. */
    public String fileUrl(String name) {
        return fileUrls.get(name);
    }
}
