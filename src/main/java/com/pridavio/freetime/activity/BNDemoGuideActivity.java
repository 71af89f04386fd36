/*
 * Shows a route node from its launch intent as centred text: a TextView built in code is the whole
 * layout, and the node's name, longitude and latitude fill it.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 导航引导页的普通替身：百度导航（设备/宿主功能）不在此重建，
 * 这里只显示 LocationActivity 传来的路线节点（LocationActivity.ROUTE_PLAN_NODE）。
 */
public class BNDemoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);

        // The extra is required: without it node is null and the next line throws.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(LocationActivity.ROUTE_PLAN_NODE);
        textView.setText(node.getName() + "\n" + node.getLongitude() + ", " + node.getLatitude());
    }
}
