/*
 * Pairs a status code with the raw response text. parseContent reads the text as a
 * KSResponseResult or a JSONObject, and returns it unchanged for any other class. A parse failure
 * returns null and overwrites the error code with 1, so getErrorCode after parseContent can differ
 * from the constructor value.
 */
package com.telvovex.plugin.task.result;

import com.telvovex.plugin.entity.KSResponseResult;
import com.telvovex.plugin.util.PluginUtils;

import org.json.JSONObject;

public final class TaskResult {
    private int errorCode;
    private String content;

    public TaskResult(int errorCode, String content) {
        this.errorCode = errorCode;
        this.content = content;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final Object parseContent(Class<?> cls) {
        Object response = null;
        try {
            if (cls == KSResponseResult.class) {
                response = PluginUtils.parseJson(this.content, KSResponseResult.class);
            } else if (cls == JSONObject.class) {
                response = new JSONObject(this.content);
            } else {
                response = this.content;
            }
        } catch (Exception e) {
            this.errorCode = 1;
            response = null;
        }
        return response;
    }

}
