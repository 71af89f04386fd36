/*
 * View delegate for the main page: supplies the shared tabbed layout as its root and binds only
 * the unread indicator after the base widgets are set up.
 */
package com.pridavio.freetime.view;

import android.widget.ImageView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

/**
 * 主页视图：底部四个标签和碎片容器。MainActivity 自己绑定标签控件，这里只绑定未读提示 ivunready。
 */
public class MainDelegate extends AppDelegate {

    public ImageView ivunready;

    @Override
    protected int getRootLayoutId() {
        // 与 MainActivityUI 共用主页布局：碎片容器 + 底部四个标签
        return R.layout.layout_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ivunready = get(R.id.ivunready);
    }
}
