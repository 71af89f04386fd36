/*
 * Checks the price range and the starting total on the order-creation screen, first for the entity
 * passed in the intent and then after the view delegate is refilled with other tickets. order
 * builds an OrderEntity from JSON with unquoted names and single quotes, which Gson reads; only
 * the tickets vary.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;

import com.dorvenor.sheep.mvp.presenter.ActivityPresenter;
import com.google.gson.Gson;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.OrderEntity;
import com.pridavio.freetime.view.OrderCreateUI;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class OrderCreateActivityTest extends OrderTestBase {

    private static OrderEntity order(String tickets) {
        return new Gson().fromJson("{type: 1, title: '小店财务入门', tag: '课程', imgs: ['/img/vip_card.jpg'], tickets: "
                + tickets + "}", OrderEntity.class);
    }

    @Test
    public void aSoldOutFirstTicketIsNotPickedAndNewTicketsShowOnlyTheirPrices() throws Exception {
        login("13800000001", "123456");
        OrderCreateActivity a = Robolectric.buildActivity(OrderCreateActivity.class, new Intent().putExtra("OrderEntity",
                order("[{id: 1, name: '早鸟', price: 5, item_type: 2, discount: 1}, {id: 2, name: '单人', price: 12, stock: 3, discount: 1}]")))
                .setup().get();
        // The range runs from the lowest to the highest price over both tickets. The total starts
        // at ¥12, because the first ticket (item_type 2, no stock) is passed over for the second.
        assertEquals("¥5 ~ ¥12", text(a, R.id.order_item_price));
        assertEquals("¥12", text(a, R.id.order_total));

        // mViewDelegate is private to ActivityPresenter, so it is read by reflection to call
        // fillData the way a refresh would.
        Field delegate = ActivityPresenter.class.getDeclaredField("mViewDelegate");
        delegate.setAccessible(true);
        ((OrderCreateUI) delegate.get(a)).fillData(a, order("[{id: 3, name: '双人', price: 20, stock: 3, discount: 1}, "
                + "{id: 4, name: '团体', price: 30, stock: 3, discount: 1}]"), a);
        // After the refill, the range and total follow only the new tickets; the first new ticket,
        // with stock 3, is picked, giving ¥20.
        assertEquals("¥20 ~ ¥30", text(a, R.id.order_item_price));
        assertEquals("¥20", text(a, R.id.order_total));
    }
}
