// A stand-in for OkGo's HttpParams, for this project: text fields and files to send with a request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> texts = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        texts.put(key, value);
    }

    public void put(String key, File file) {
        files.put(key, file);
    }

    public Map<String, String> getTexts() {
        return texts;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
