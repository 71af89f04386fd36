/*
 * Adds refresh-listener registration to the list delegate; call it only after initWidget, which
 * assigns the refresh layout.
 */
package com.dorvenor.sheep.mvp.base;

import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

public class PullListDelegate extends BaseListDelegate {

    @Override
    public void initWidget() {
        super.initWidget();
    }

    public void setOnRefreshListener(PullRefreshLayout.OnRefreshListener listener) {
        mRecyclerRefreshLayout.setOnRefreshListener(listener);
    }
}
