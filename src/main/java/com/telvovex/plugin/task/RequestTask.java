/*
 * Base for typed requests built on AsyncHttpTask. buildRequestBody wraps the environment's device
 * entity, a copied app entity and an optional signed payload into KSBodyEntity JSON. onPostExecute
 * parses the returned TaskResult back into a status. The response entity type is read by
 * reflection from the concrete subclass's last generic argument, so a subclass must extend
 * RequestTask with concrete type arguments. The callback fires only when the final status is 0, so
 * setCallback must be called before the task completes.
 */
package com.telvovex.plugin.task;

import com.telvovex.plugin.apk.HashUtil;
import com.telvovex.plugin.core.Payload;
import com.telvovex.plugin.entity.KSBaseEntity;
import com.telvovex.plugin.entity.KSBodyEntity;
import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.plugin.entity.KSResponseResult;
import com.telvovex.plugin.util.PluginUtils;
import com.telvovex.plugin.callback.Callback;
import com.telvovex.plugin.device.PluginEnvironment;
import com.telvovex.plugin.task.result.TaskResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RequestTask<T extends KSBaseEntity, V extends KSBaseEntity> extends AsyncHttpTask {
    private PluginEnvironment environment;
    private Callback<V> callback;
    /**
     * Static cached pool shared by every RequestTask and handed out by getExecutor; nothing in
     * this class submits to it.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return RequestTask.executor;
    }

    public RequestTask(PluginEnvironment environment, String url) {
        this(environment, url, false);
    }

    private RequestTask(PluginEnvironment environment, String url, boolean displayMsg) {
        super(environment.getContext(), url, false);
        this.environment = environment;
    }

    protected PluginUtils<V> buildResponse(TaskResult taskResult) {
        PluginUtils<V> utils = new PluginUtils<>();
        // Transport failures keep their code (1001 or 1002). An envelope that fails to parse gets
        // status 4; otherwise the server's errNum is used.
        if (taskResult.getErrorCode() != 0) {
            utils.setStatus(taskResult.getErrorCode());
        } else {
            KSResponseResult res = (KSResponseResult) taskResult.parseContent(KSResponseResult.class);
            if (res == null) {
                utils.setStatus(4);
            } else {
                String body = res.getContentBody();
                utils.setStatus(res.getErrNum());
                // the last type argument of the subclass is the response entity class
                Type type = this.getClass().getGenericSuperclass();
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                // Example: for a subclass extending RequestTask<A, B>, types is [A, B] and the
                // body is parsed as B.
                utils.parseJsonQuietly(body, (Class) (types[types.length - 1]));
            }
        }
        return utils;
    }

    @Override
    protected TaskResult createResult(int code, String ret) {
        return new TaskResult(code, ret);
    }

    @Override
    protected String buildRequestBody(Payload payload) {
        KSDeviceEntity deviceEntity = this.environment.getDeviceEntity();
        KSBodyEntity reqBody = new KSBodyEntity();
        reqBody.setSignMethod(1);
        reqBody.setApp(this.environment.copyAppEntity());
        reqBody.setDevice(deviceEntity);
        reqBody.setVersion("3.2");
        if (payload != null && payload.getEntity() != null) {
            KSBaseEntity ksBaseEntity = payload.getEntity();
            // The sign is the 16 characters at indexes 8 to 23 of the hash of the entity's
            // toString output, taken before the sign is set on the entity.
            String str = HashUtil.hash(ksBaseEntity.toString());
            String md5 = str.substring(8, 24);
            ksBaseEntity.setSign(md5);
            String bodyJson = PluginUtils.toJson(ksBaseEntity);
            reqBody.setContentBody(bodyJson);
        }

        return PluginUtils.toJson(reqBody);
    }

    public final void setCallback(Callback<V> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Object result) {
        PluginUtils<V> utils = this.buildResponse((TaskResult) result);
        int status = utils.getStatus();
        boolean success = status == 0;
        if (success) {
            this.callback.onSuccess();
        }
    }
}
