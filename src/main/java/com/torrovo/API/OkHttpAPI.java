/*
 * Sends one blocking POST, built from string fields and optional files on a shared OkHttp client,
 * and returns the answer's body as text. With no files the fields are URL-form-encoded. With at
 * least one file the fields and files go together as a multipart form. A non-2xx status becomes an
 * IOException naming the code, so callers only get the bodies of successful answers.
 */
package com.torrovo.API;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form fields to the server and returns the body of its answer. Files, when given, go with
 * the fields as one multipart request.
 */
public class OkHttpAPI {

    /**
     * Every call shares this client, so connections and threads are reused rather than built for
     * each request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static String getAPIResponse(String url, HashMap<String, String> headers, HashMap<String, String> fields, Hashtable<String, File> files) throws Exception {
        RequestBody body;
        // A null file table and an empty one both take the form branch; both branches iterate
        // fields, so it must not be null.
        if (files != null && !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // A null value is sent as an empty string rather than dropped, here and in the
                // form branch.
                multipart.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // Each file part carries the file's own name and a generic binary type, whatever
                // the file holds.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
            body = form.build();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response, so the body has to be read inside this block.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Server error " + response.code());
            }
            return response.body().string();
        }
    }
}
