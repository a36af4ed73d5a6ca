// Stand-in for xUtils' RequestParams: the files to send as multipart/form-data parts.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
