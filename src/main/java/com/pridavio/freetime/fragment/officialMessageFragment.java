/*
 * Lists the official messages stored locally, refilled from preferences on every refresh.
 */
package com.pridavio.freetime.fragment;

import android.view.View;

import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.pridavio.freetime.adapter.MessageAdapter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.MessageInfo;
import com.pridavio.freetime.util.SharePrefrenUtil;

/**
 * Message list that never hits the server. doRequest shows the official messages MessageReceiver
 * saved, and taps do nothing.
 */
public class officialMessageFragment extends BaseListFragment<MessageAdapter, MessageInfo> {

    @Override
    protected MessageAdapter getAdapter() {
        return new MessageAdapter(mDatas);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void doRequest() {
        // Clearing first makes each refresh replace the list instead of appending a second copy of
        // the stored messages.
        mDatas.clear();
        // A null result means nothing has been stored yet, and the list is left empty.
        if (SharePrefrenUtil.getOfficalMsg() != null) mDatas.addAll(SharePrefrenUtil.getOfficalMsg());
        mAdapter.notifyDataSetChanged();
        // No request is made, so the refresh indicator is closed straight away.
        closeRefreshing();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }




}
