/*
 * Shows a paged list of collection entries from `getCollection` with type "2", appending each page
 * to the base list's `mDatas`. A tap stores the row in `pos` and asks the server whether this
 * device's session is still valid. A valid answer, or a failed request, opens the entry's detail
 * screen; an invalid answer clears the stored login and shows a re-login dialog. Detail screens
 * start with request code 104, and a returned `iscancel` flag removes the tapped row, so `pos`
 * must still point at that row when the result arrives.
 */
package com.pridavio.freetime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.ActivityDetailActivity;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.VideoDetailActivity;
import com.pridavio.freetime.activity.WebInfoActivity;
import com.pridavio.freetime.adapter.ArticleAdpter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.CollectionClassInfo;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ArticleFragment extends BaseListFragment<ArticleAdpter, CollectionClassInfo.DataBean.CollectionDataBean.CurrentObjectsBean> {


    /**
     * Holds the last parsed response and persists across requests, so a page whose result is null
     * is checked against the previous response instead.
     */
    private CollectionClassInfo mList;
    /**
     * Row index of the last tap, read later by the async `checkLogin` callbacks and by
     * `onActivityResult`.
     */
    private int pos;
    CommonDialog mDialogs;
    @Override
    protected ArticleAdpter getAdapter() {
        return new ArticleAdpter(getActivity(),mDatas);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void doRequest() {
        // `mPage` is sent as text, and every success appends to `mDatas` rather than replacing it.
        AppContext.getApi().getCollection("2", mPage+"", new JsonCallback(CollectionClassInfo.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // A null result leaves `mList` unchanged rather than clearing it.
                if(o!=null){
                    mList = (CollectionClassInfo) o;
                }
                if(mList!=null&&1==mList.getCode()){
                    // An empty page adds nothing and leaves the load-more state as it was.
                    if(mList.getData().getCollection_data().getCurrent_objects().size()!=0){
                        // The next-page value from the server decides whether the adapter keeps
                        // offering load-more.
                        checkAdapterLoadMoreStatus( mList.getData().getCollection_data().getNextpage());
                        mDatas.addAll(mList.getData().getCollection_data().getCurrent_objects());
                        mAdapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                // Runs after both success and failure, so the refresh spinner always stops.
                closeRefreshing();
            }
        });
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved before the network check because the callback needs the row after this method has
        // returned.
        pos = position;
        checkLogin();



    }
    /**
     * Asks the server whether this device's login still holds before a row is opened. A response
     * code other than 1 does nothing, while a request error still opens the detail screen.
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback(LaunchNum.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                LaunchNum result = (LaunchNum) o;
                if (result.getCode() == 1) {
                    // A false `data` means the session is no longer valid here, so the local login
                    // flag and user info are cleared before prompting.
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();

                    } else {
                        // Category id 49 routes to the video detail screen and every other id goes
                        // to the activity detail screen. In both branches the second `setClass`
                        // replaces the first, so `WebInfoActivity` is never the target.
                        if (mDatas.get(pos).getItem_data().getCategory().getId()==49) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebInfoActivity.class);
                            intent.putExtra("id", mDatas.get(pos).getItem_data().getId());
                            intent.setClass(getActivity(), VideoDetailActivity.class);
                            // Request code 104 is what `onActivityResult` matches to apply the
                            // removal.
                            startAnimationActivityForResult(intent, 104);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebInfoActivity.class);
                            intent.putExtra("id", mDatas.get(pos).getItem_data().getId());
                            intent.setClass(getActivity(), ActivityDetailActivity.class);
                            startAnimationActivityForResult(intent, 104);
                        }

                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Checked first because the callback can arrive after the fragment has detached,
                // when `getActivity()` returns null.
                if (getActivity() == null) return;
                if (mDatas.get(pos).getItem_data().getCategory().getId()==49) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebInfoActivity.class);
                    intent.putExtra("id", mDatas.get(pos).getItem_data().getId());
                    intent.setClass(getActivity(), VideoDetailActivity.class);
                    startAnimationActivityForResult(intent, 104);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebInfoActivity.class);
                    intent.putExtra("id", mDatas.get(pos).getItem_data().getId());
                    intent.setClass(getActivity(), ActivityDetailActivity.class);
                    startAnimationActivityForResult(intent, 104);
                }
            }
        });
    }
    /**
     * Re-login prompt with a fixed message and two buttons; it can only be closed through them
     * because touches outside are ignored.
     */
    private void showdialog() {
        mDialogs = new CommonDialog(getActivity(), R.layout.pop_evaluate) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                        // Declining to log in also closes the host activity, not just the dialog.
                        finishAnimationActivity();
                    }
                });
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                        startAnimationActivity(new Intent(getActivity(),NewLoginActivity.class));
                    }
                });
            }
        };
        ((TextView) mDialogs.mRootView.findViewById(R.id.text1)).setText("您的账号已在另外一个设备登录，需要重新登录");
        Button cancelButton = ((Button) mDialogs.mRootView.findViewById(R.id.feedback));
        Button loginButton = ((Button) mDialogs.mRootView.findViewById(R.id.evaluate));
        cancelButton.setText("取消");
        loginButton.setText("登录");
        // Width is two thirds of the screen, e.g. 1080 px gives 720 px; height wraps the content.
        mDialogs.setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, so the list is left as it is.
        if ( Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 104:
                    // When `iscancel` is true the row at `pos` is dropped; the adapter is
                    // refreshed either way so changes made on the detail screen show.
                    boolean isCancle = data.getBooleanExtra("iscancel", false);
                    if (isCancle) {
                        mDatas.remove(pos);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


}
