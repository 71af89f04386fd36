/*
 * Turns a parsed pass-through push into a local notification whose tap opens the screen chosen by
 * root_type, and resets the device's push tag. toGoalActivity picks the target activity and
 * extras, then posts the notification under a fresh id. Unknown types, and ads without a URL,
 * return without posting anything.
 */
package com.pridavio.freetime.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tencent.android.tpush.XGPushManager;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.ActivityDetailActivity;
import com.pridavio.freetime.activity.MainActivity;
import com.pridavio.freetime.activity.ShopCaseDetailActivity;
import com.pridavio.freetime.activity.ShopDetailActivity;
import com.pridavio.freetime.activity.WebInfoActivity;
import com.pridavio.freetime.entitys.PushBean;

public class PushReceiverUtils {
    /**
     * Process-wide counter, incremented before each use, so the first notification gets 1. It
     * serves as both the PendingIntent request code and the notification id, and restarts at 0
     * with the process.
     */
    private static int notice_id = 0;

    /**
     * 透传自定义类型消息处理
     */
    public static void toGoalActivity(Context context, PushBean bean, String msg) {
        Intent intent = new Intent();
        // Switching on a String throws NullPointerException when root_type is null.
        switch (bean.getRoot_type()) {
            case "100": //跳转到广告的详情页
                if (StringUtils.isEmpty(bean.getUrl()))return;
                intent.setClass(context, WebInfoActivity.class);
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("isAds", true);
                break;
            case "45"://商家
                intent.putExtra("id", bean.getId());
                intent.setClass(context, ShopDetailActivity.class);
                break;
            case "46"://活动
                intent.putExtra("id", bean.getId());
                intent.setClass(context, ActivityDetailActivity.class);
                break;
            case "47"://案例

                // Case details use the "shopId" extra key, while shop and activity details use
                // "id".
                intent.putExtra("shopId", bean.getId());
                intent.setClass(context, ShopCaseDetailActivity.class);
                break;
            default:
                intent.setClass(context, MainActivity.class);
                // The return skips posting, so unknown types show no notification even though a
                // target class was set.
                return;
        }
        notice_id++;
        String title = bean.getTitle();
        // Empty titles fall back to a fixed app title, used for both the title and the ticker.
        if (TextUtil.isEmpty(title)) {
            title = "小日子精选";
        }
        // 每条通知用自己的请求码，避免后来的通知覆盖先前通知的跳转目标
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notice_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.home_btn)
                        .setContentText(msg)
                        .setContentTitle(title)
                        .setTicker(title);

        mBuilder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing notice_id as the notification id means each push shows as its own entry instead
        // of replacing the previous one.
        mNotifyMgr.notify(notice_id, mBuilder.build());
    }


    public static void setTag(String tag) {
        // Earlier tags are cleared first. The timestamp makes each clean operation's name unique
        // before the single new tag is set.
        XGPushManager.cleanTags(AppContext.context(), "cleanTags:" + System.currentTimeMillis());
        XGPushManager.setTag(AppContext.context(), tag);

    }

}
