/*
 * View delegate for the activity_mine_order layout. initWidget binds the list, the no-data text
 * and the pull-refresh container, then sets refresh style 5 on that container. These fields stay
 * null until initWidget runs.
 */
package com.pridavio.freetime.view;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.dorvenor.sheep.widget.EmptyLayout;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;
import com.pridavio.freetime.R;

public class MineOrderActivityUI extends AppDelegate {

    public RecyclerView recyclerView;
    public TextView tvNoData;
    public PullRefreshLayout sw;
    EmptyLayout mEmptyLayout;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        recyclerView = get(R.id.recyclerView);
        tvNoData = get(R.id.tv_nodata);
        sw = get(R.id.refreshlayout);
        sw.setRefreshStyle(5);
    }
}
