/*
 * Drives MessageReceiver's three push callbacks directly with hand-built XGPush result objects on
 * the Robolectric application, then checks what each one leaves behind: messages saved through
 * SharePrefrenUtil, "remind" broadcasts, posted notifications and started activities. Shown
 * notifications are filed by the operation field of their custom JSON, pass-through text messages
 * are routed by root_type, and taps are routed by operation and root_id. Two tests follow the
 * saved messages on into real screens (MainActivity's unread dot and ListActivity's message list),
 * polling with waitFor until the views change.
 */
package com.pridavio.freetime.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.ActivityDetailActivity;
import com.pridavio.freetime.activity.ListActivity;
import com.pridavio.freetime.activity.MainActivity;
import com.pridavio.freetime.activity.ShopCaseDetailActivity;
import com.pridavio.freetime.activity.ShopDetailActivity;
import com.pridavio.freetime.activity.WebInfoActivity;
import com.pridavio.freetime.entitys.MessageInfo;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static com.pridavio.freetime.activity.CollectionActivityTest.login;
import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageReceiverTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.application;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own receiver.
     */
    private final MessageReceiver receiver = new MessageReceiver();

    /**
     * Only content and custom vary between cases; every other argument of the shown result is the
     * same in each call.
     */
    private void shown(String content, String custom) {
        receiver.onNotifactionShowedResult(app, new XGPushShowedResult(1, "小日子", content, custom, 0, ""));
    }

    /**
     * Counts every "remind" broadcast sent through the application so far; the count adds up over
     * the test, so an unchanged total shows that the last message raised none.
     */
    private int reminds() {
        int k = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if ("remind".equals(i.getAction())) k++;
        return k;
    }

    @Test
    public void aShownOfficialMessageIsSavedLightsTheDotAndIsListedInTheBox() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        final View dot = main.findViewById(R.id.ivunready);
        // The dot must start hidden after setup and a 1000 ms idle, so its turning visible later
        // can only come from the shown message.
        assertEquals(View.GONE, dot.getVisibility());

        // Operation 1 files the content as an official message, and get(0) checks that it is the
        // first one saved.
        shown("新课上线：小店选址实战课", "{\"operation\":1}");
        assertEquals("新课上线：小店选址实战课", SharePrefrenUtil.getOfficalMsg().get(0).getContent());
        waitFor("the unread dot", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });

        // The "offical_msg" action extra makes ListActivity show the saved official messages.
        final ListActivity box = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("action", "offical_msg")).setup().get();
        waitFor("the message in the box", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = box.getWindow().getDecorView();
                // Both the content and the "刚刚" time label for a message received just now must be
                // on screen.
                return withText(root, "新课上线：小店选址实战课") != null && withText(root, "刚刚") != null;
            }
        });
    }

    @Test
    public void officialMessagesAddUpWhileCommentRepliesAndPlainTextAreFiledApart() {
        // An account is logged in first; the saved comment reply is later expected to carry
        // user_id 1001.
        login("13800000001");
        shown("第一条", "{\"operation\":1}");
        shown("第二条", "{\"operation\":1}");
        shown("有人回复了你", "{\"operation\":2,\"root_id\":301}");
        // Two official messages and one comment reply give three broadcasts, one for each.
        assertEquals(3, reminds());
        // 不是 JSON 的自定义内容：仍存为官方消息，但不提醒
        shown("没有自定义内容", "");
        assertEquals(3, reminds());
        // operation 2 缺 root_id：落到官方消息
        shown("缺少 root_id", "{\"operation\":2}");
        // 其他 operation 什么也不存
        shown("未知操作", "{\"operation\":9}");

        List<MessageInfo> official = SharePrefrenUtil.getOfficalMsg();
        // Four official messages, in arrival order: the two plain ones, then the non-JSON one,
        // then operation 2 without root_id; operation 9 adds nothing.
        assertEquals(4, official.size());
        assertEquals("第一条", official.get(0).getContent());
        assertEquals("第二条", official.get(1).getContent());
        assertEquals("没有自定义内容", official.get(2).getContent());
        assertEquals("缺少 root_id", official.get(3).getContent());
        // Only the operation 2 message that has a root_id lands in the comment list.
        List<MessageInfo> comments = SharePrefrenUtil.getCommentMsg();
        assertEquals(1, comments.size());
        assertEquals(301, comments.get(0).root_id);
        assertEquals(1001, comments.get(0).user_id);

        final ListActivity box = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("action", "offical_msg")).setup().get();
        waitFor("the official messages in the box", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(box.getWindow().getDecorView(), "第一条") != null;
            }
        });
        RecyclerView list = box.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The adapter must hold all four official messages, not just the one waitFor found on
        // screen.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /**
     * Reads back the Intent wrapped in the notification's PendingIntent, which names the screen a
     * tap would open.
     */
    private Intent target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void aPassThroughMessageIsRoutedByItsRootType() {
        // Routing under test: 46 opens ActivityDetailActivity with "id", 47 opens
        // ShopCaseDetailActivity with the id under "shopId", 45 opens ShopDetailActivity with
        // "id", and 100 opens WebInfoActivity with "url".
        receiver.onTextMessage(app, new XGPushTextMessage("本周六开课", "{\"root_type\":\"46\",\"id\":701,\"title\":\"周末课程\"}"));
        receiver.onTextMessage(app, new XGPushTextMessage("新案例", "{\"root_type\":\"47\",\"id\":301,\"title\":\"案例\"}"));
        receiver.onTextMessage(app, new XGPushTextMessage("新店", "{\"root_type\":\"45\",\"id\":502,\"title\":\"好店\"}"));
        receiver.onTextMessage(app, new XGPushTextMessage("活动页", "{\"root_type\":\"100\",\"url\":\"http://127.0.0.1/h5/ad\"}"));
        // 没有 url 的广告、未知类型、没有自定义内容：都不发通知
        receiver.onTextMessage(app, new XGPushTextMessage("空广告", "{\"root_type\":\"100\"}"));
        receiver.onTextMessage(app, new XGPushTextMessage("未知", "{\"root_type\":\"9\",\"id\":1}"));
        receiver.onTextMessage(app, new XGPushTextMessage("无内容", ""));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the four routable messages post a notification, and indexes 0 to 3 follow the order
        // of the calls above.
        assertEquals(4, posted.size());
        Intent course = target(posted.get(0));
        assertEquals(ActivityDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(701, course.getIntExtra("id", 0));
        // The title comes from the JSON title and the text from the message content.
        assertEquals("周末课程", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("本周六开课", shadowOf(posted.get(0)).getContentText().toString());
        Intent theCase = target(posted.get(1));
        assertEquals(ShopCaseDetailActivity.class.getName(), theCase.getComponent().getClassName());
        assertEquals(301, theCase.getIntExtra("shopId", 0));
        Intent shop = target(posted.get(2));
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(502, shop.getIntExtra("id", 0));
        Intent ad = target(posted.get(3));
        assertEquals(WebInfoActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/ad", ad.getStringExtra("url"));
        assertTrue(ad.getBooleanExtra("isAds", false));
        // The ad's JSON has no title, so the test expects this fixed title.
        assertEquals("小日子精选", shadowOf(posted.get(3)).getContentTitle().toString());
    }

    @Test
    public void aTappedNotificationOpensTheShopOrTheMainScreen() {
        // A tap on operation 2 with a root_id opens the shop, which gets the id as the string
        // extra "shop_id".
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, "{\"operation\":2,\"root_id\":502}"));
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("502", shop.getStringExtra("shop_id"));

        // Operation 1, or operation 2 without a root_id, falls back to the main screen.
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, "{\"operation\":1,\"root_id\":0}"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, "{\"operation\":2}"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // 清除通知不打开任何页面
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_DELETED_TYPE, "{\"operation\":2,\"root_id\":502}"));
        // getNextStartedActivity consumes each started intent in turn, so null here means the
        // deleted-type click started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
