/*
 * Converts an OkHttp response body into the callback's result type and reports request failures to
 * the user as a toast. parseNetworkResponse reads the body as text and either parses it with
 * GsonTool into the class given to the constructor or hands back the text itself. onError lets
 * AbsCallback run first and then picks a message by network state.
 */
package com.dorvenor.sheep.okhttputils.callback;

import android.text.TextUtils;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.common.application.AbstrsctApp;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String jsonStr = response.body().string();
        // An empty body gives a null result instead of a parse attempt.
        if (TextUtils.isEmpty(jsonStr)) return null;
        if (clazz != null)
            return GsonTool.parseOneFromJson(jsonStr, clazz);
        // without a target class the raw body is handed back
        else return (T) jsonStr;
    }

    /**
     * call的异常
     *
     * @param call
     * @param response
     * @param e
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbstrsctApp.resources()
                    .getString(R.string.common_check_network));
        } else {
            ToastUtil.showTextToast(AbstrsctApp.resources().getString(
                    R.string.common_net_error));
        }
    }
}
