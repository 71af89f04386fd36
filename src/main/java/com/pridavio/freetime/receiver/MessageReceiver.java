/*
 * Handles callbacks from the XG push service. When a notification is shown, its custom JSON
 * "operation" decides where it is saved: 1 goes to the official message list, 2 to the comment
 * message list, and a JSON error also goes to the official list. After a save for operation 1 or
 * 2, a "remind" broadcast is sent. Tapping a notification opens ShopDetailActivity for operation 2
 * and MainActivity otherwise. Pass-through text messages become a PushBean and are handed to
 * PushReceiverUtils.toGoalActivity. The other callbacks only log.
 */
package com.pridavio.freetime.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.pridavio.freetime.activity.MainActivity;
import com.pridavio.freetime.activity.ShopDetailActivity;
import com.pridavio.freetime.entitys.MessageInfo;
import com.pridavio.freetime.entitys.PushBean;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.XGNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "TPushReceiver";

    /**
     * Only writes to the debug log. The context is not used.
     */
    private void show(Context context, String text) {
        Log.d(LogTag, text);
    }

    /**
     * Both fields are overwritten by each callback that parses custom content and are not read
     * across calls.
     */
    private int operation;
    private int root_id;

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                Calendar.getInstance().getTime()));
        show(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());
        MessageInfo info;
        try {
            JSONObject json = new JSONObject(
                    notifiShowedRlt.getCustomContent());
            // A missing or non-integer "operation" throws JSONException, so the message is saved
            // by the catch block below.
            operation = json.getInt("operation");

            // Values other than 1 and 2 save nothing and send no broadcast.
            if (operation == 1) {
                    info = new MessageInfo(notifiShowedRlt.getContent(), new Date(), "");
                    // Null means no official message has been stored yet, so a new one-element
                    // list is started.
                    if (SharePrefrenUtil.getOfficalMsg() == null) {
                        List<MessageInfo> msg = new ArrayList<>();
                        msg.add(info);
                        SharePrefrenUtil.setOfficalMsg(msg);
                    } else {
                        // The whole stored list is read, extended by one entry and written back.
                        List<MessageInfo> msg = SharePrefrenUtil.getOfficalMsg();
                        msg.add(info);
                        SharePrefrenUtil.setOfficalMsg(msg);
                    }
                    Intent i = new Intent();
                    // The "remind" broadcast tells listening screens that a new message was
                    // stored.
                    i.setAction("remind");
                    context.sendBroadcast(i);
            } else if (operation == 2) {
                    info = new MessageInfo(notifiShowedRlt.getContent(), new Date(), "");
                    // If "root_id" is missing, JSONException skips the comment save and the catch
                    // stores the message in the official list instead.
                    info.root_id = json.getInt("root_id");
                    info.user_id = SharePrefrenUtil.getInfo().getUser_id();
                    if (SharePrefrenUtil.getCommentMsg() == null) {
                        List<MessageInfo> msg = new ArrayList<>();
                        msg.add(info);
                        SharePrefrenUtil.setCommentMsg(msg);
                    } else {
                        List<MessageInfo> msg =  SharePrefrenUtil.getCommentMsg();
                        msg.add(info);
                        SharePrefrenUtil.setCommentMsg(msg);
                    }
                    Intent i = new Intent();
                    i.setAction("remind");
                    context.sendBroadcast(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info = new MessageInfo(notifiShowedRlt.getContent(), new Date(), "");
            if (SharePrefrenUtil.getOfficalMsg() == null) {
                List<MessageInfo> msg = new ArrayList<>();
                msg.add(info);
                SharePrefrenUtil.setOfficalMsg(msg);
            } else {
                List<MessageInfo> msg = SharePrefrenUtil.getOfficalMsg();
                msg.add(info);
                SharePrefrenUtil.setOfficalMsg(msg);
            }

        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // An error code of 0 means success. Any other value is appended to the failure text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            text = "通知被打开 :" + message;
            String customContent = message.getCustomContent();
            try {
                JSONObject json = new JSONObject(
                        message.getCustomContent());
                operation = json.getInt("operation");
                // root_id is read for every operation, so a tap without it fails here and the
                // catch opens MainActivity.
                root_id = json.getInt("root_id");
                Intent intent;
                if (operation == 2) {
                    intent = new Intent(context, ShopDetailActivity.class);
                    // The shop id is passed as a string extra under "shop_id".
                    intent.putExtra("shop_id", root_id + "");
                } else {
                    intent = new Intent(context, MainActivity.class);
                }
                //独立的Activity, 使用通知来打开应用(=该Activity放在一个新Task中)
                int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                intent.addFlags(flag);
                // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK, which
                // both this path and the catch path add.
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else if(message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE){
            //通知被删除
            text = "通知被清除 :" + message;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            String token = message.getToken(); // 获取TPush返回的token
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        System.out.println(text);
        String customContent = message.getCustomContent();
        // Messages with empty custom content are only logged.
        if (customContent != null && customContent.length() != 0) {
            PushBean bean = GsonTool.parseOneFromJson(customContent, PushBean.class);
            // Unparseable custom content returns early, so the log line below is skipped as well.
            if (bean == null) return;
            PushReceiverUtils.toGoalActivity(context, bean, message.getContent());
        }
        show(context, text);

    }
}
