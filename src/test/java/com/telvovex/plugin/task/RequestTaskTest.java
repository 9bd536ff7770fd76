/*
 * Feeds three replies to the point log request's post-execute step and counts callbacks. Only the
 * reply that parses as JSON with errNum 0 and a complete contentBody should call back.
 */
package com.telvovex.plugin.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telvovex.plugin.core.PluginConfig;
import com.telvovex.plugin.loader.LoaderEnvironment;
import com.telvovex.plugin.log.point.PointLogRequest;
import com.telvovex.plugin.task.result.TaskResult;
import com.telvovex.sdk.export.entity.KSAppEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    @Test
    public void onlyAWellFormedReplyIsASuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoaderEnvironment environment = new LoaderEnvironment(activity, new PluginConfig(new KSAppEntity()));
        int[] successes = {0};
        // The replies are a valid one, an HTML page, and JSON whose inner contentBody stops
        // mid-object. One success out of three is expected.
        String[] replies = {
                "{\"errNum\":0,\"contentBody\":\"{\\\"bcode\\\":\\\"80\\\"}\"}",
                "<html>busy</html>",
                "{\"errNum\":0,\"contentBody\":\"{\\\"bcode\\\":\"}"};

        for (String reply : replies) {
            // A new request for each reply means every callback is registered and counted
            // separately.
            PointLogRequest request = new PointLogRequest(environment);
            request.setCallback(() -> successes[0]++);
            request.onPostExecute(new TaskResult(0, reply));
        }

        assertEquals(1, successes[0]);
    }
}
