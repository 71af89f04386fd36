/*
 * Requests an event's detail from DYNAMIC_DETAIL, parses the JSON body with Gson into
 * DynamicDetail and passes its image list to BannerLayout's setViewUrls for the carousel. The
 * load-complete listener runs only after setViewUrls, so it must be registered before the response
 * arrives to be told about it.
 */
package com.pridavio.freetime.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.widget.BannerLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 活动详情页顶部的轮播图：按活动 id 取图片，交给 BannerLayout 轮播。
 */
public class SlideShowView extends BannerLayout {

    /**
     * Null until setOnLoadCompeteLinstener is called. A null listener is skipped when the images
     * arrive.
     */
    private OnLoadCompleteListerer mOnLoadCompleteListerer;

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 请求该活动的详情，取其中的图片列表开始轮播；加载完回调 OnLoadCompleteListerer
     */
    public void initimgs(int eventId) {
        // The id is sent as its decimal string, so eventId 15 goes out as id=15.
        OkHttpUtils.get().url(ApiUrl.DYNAMIC_DETAIL)
                .addParams("id", "" + eventId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) return;
                        DynamicDetail detail = new Gson().fromJson(response, DynamicDetail.class);
                        // If any level is missing (detail, data or imgs), the method returns
                        // before setViewUrls. The banner keeps its current images and the listener
                        // is not called.
                        if (detail == null || detail.getData() == null || detail.getData().getImgs() == null) return;
                        setViewUrls(detail.getData().getImgs());
                        if (mOnLoadCompleteListerer != null) {
                            mOnLoadCompleteListerer.onComplete();
                        }
                    }
                });
    }

    public void setOnLoadCompeteLinstener(OnLoadCompleteListerer listener) {
        mOnLoadCompleteListerer = listener;
    }

    /**
     * 图片加载完成的回调
     */
    public interface OnLoadCompleteListerer {
        void onComplete();
    }
}
