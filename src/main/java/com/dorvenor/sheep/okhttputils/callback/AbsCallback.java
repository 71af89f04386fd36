package com.dorvenor.sheep.okhttputils.callback;

import com.dorvenor.sheep.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of one request. onBefore runs on the calling thread before the request is queued,
 * parseNetworkResponse on the network thread, and onSuccess / onError / onAfter on the main
 * thread. Subclasses are often anonymous classes inside activities, so this class keeps no
 * fields and no other members that could hide the activity's own.
 */
public abstract class AbsCallback<T> {

    /**
     * 请求发出前调用（调用 execute 的线程）
     */
    public void onBefore(BaseRequest request) {
    }

    /**
     * 在子线程把响应转换成结果
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * 请求成功、解析完成（主线程）
     */
    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * 网络错误、非 2xx 响应或解析异常（主线程）；response 在没有响应时为 null
     */
    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * 成功或失败之后都会调用（主线程）；成功时 e 为 null，失败时 t 为 null
     */
    public void onAfter(T t, Exception e) {
    }
}
