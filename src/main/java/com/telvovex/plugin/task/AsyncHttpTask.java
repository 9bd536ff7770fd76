/*
 * Runs an HTTP call on an AsyncTask worker. The subclass turns the first Payload into a request
 * body, and HttpClient sends it to the URL given at construction. The subclass then wraps the
 * status code and response text in a TaskResult. Of the constructor arguments, only url is kept.
 */
package com.telvovex.plugin.task;

import android.content.Context;
import android.os.AsyncTask;

import com.telvovex.plugin.core.Payload;
import com.telvovex.plugin.http.HttpClient;
import com.telvovex.plugin.task.result.TaskResult;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public abstract class AsyncHttpTask extends AsyncTask {
    private String url;

    public AsyncHttpTask(Context context, String url, boolean show) {
        this.url = url;
    }

    protected abstract TaskResult createResult(int code, String ret);

    protected abstract String buildRequestBody(Payload payload);

    private TaskResult executeRequest(Payload... params) {
        String text = this.buildRequestBody(params[0]);
        String response = "";
        // 1001: request failed, 1002: timeout, 0: success
        int code = 1001;
        try {
            response = HttpClient.request(this.url, text);
            code = 0;
        } catch (SocketTimeoutException e) {
            // Timeouts get their own code; connection refusals and every other exception leave
            // 1001 with an empty response.
            code = 1002;
        } catch (ConnectException e) {
        } catch (Exception e) {
        }

        return this.createResult(code, response);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.executeRequest(Arrays.copyOf(params, params.length, Payload[].class));
    }
}
