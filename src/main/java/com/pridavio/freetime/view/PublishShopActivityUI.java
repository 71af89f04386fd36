/*
 * Binds the shop publishing form's fields (title, name, address, hours, type, description and
 * business contact) to public fields so callers can read and fill them. mShopType is a plain
 * TextView; all the other fields are EditTexts.
 */
package com.pridavio.freetime.view;

import android.widget.EditText;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class PublishShopActivityUI extends AppDelegate {

    public EditText mShopTitle;
    public EditText mShopName;
    public EditText mShopAddr;
    public EditText mShopHours;
    public TextView mShopType;
    public EditText mShopContent;
    public EditText mBizName;
    public EditText mBizPhone;
    public EditText mBizChat;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_publish_shop;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mShopTitle = get(R.id.shop_title);
        mShopName = get(R.id.shop_name);
        mShopAddr =  get(R.id.shop_addr);
        mShopHours = get(R.id.shop_hours);
        mShopType = get(R.id.shop_type);
        mShopContent =  get(R.id.et_content);
        // The hint is set in code after binding, so it replaces any hint the layout gives this
        // field.
        mShopContent.setHint("写下关于小店的完美介绍 一定要配上优质的图片哦！(至少50字)");
        mBizName =  get(R.id.biz_name);
        mBizPhone =  get(R.id.biz_phone);
        mBizChat = get(R.id.biz_chat);
    }
}
