/*
 * View delegate for the activity_comment layout. initWidget binds the input box, send button,
 * list, pull-to-refresh container and empty-state text, and none of these fields is set before it
 * runs.
 */
package com.pridavio.freetime.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class CommentUI extends AppDelegate {

    public EditText et_send;
    public Button btn_send;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout sw;
    public TextView tvNoData;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        et_send = get(R.id.et_send);
        btn_send = get(R.id.btn);
        recyclerView = get(R.id.recyclerView);
        sw = get(R.id.sw);
        // The four color resources give the refresh spinner the colors it cycles through while
        // loading.
        sw.setColorSchemeResources(
                R.color.base_swiperefresh_color1, R.color.base_swiperefresh_color2,
                R.color.base_swiperefresh_color3, R.color.base_swiperefresh_color4);
        // tvNoData is bound to tv_nodata.
        tvNoData  =  get(R.id.tv_nodata);
    }
}
