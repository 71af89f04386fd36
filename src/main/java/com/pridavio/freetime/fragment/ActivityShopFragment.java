/*
 * Shows a paged list of course entries from the server, adding each page to the base class's list
 * mDatas and refreshing the adapter. Tapping an entry opens a video or activity detail screen,
 * chosen by the entry's category id. When the stored login flag is set, the tap first asks the
 * server whether this device's login still holds. If it does not, the stored login is cleared and
 * a dialog offers to log in again. The tapped index is kept in a field because the device-check
 * callbacks read it only after the answer arrives.
 */
package com.pridavio.freetime.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pridavio.freetime.adapter.ActivityListAdapter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.CityWalkResponse;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityShopFragment extends BaseListFragment<ActivityListAdapter,CityWalkResponse.DataBean.CoursesDataBean.CurrentObjectsBean> {

    private CityWalkResponse mCityWalkResponse;
    private JsonCallback mJsonCallback;
    private int position;
    CommonDialog mDialogs;
    @Override
    protected ActivityListAdapter getAdapter() {
        // The adapter wraps the same mDatas list that doRequest appends to, so calling
        // notifyDataSetChanged after addAll is what makes new rows appear.
        return new ActivityListAdapter(getActivity(),mDatas);
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void bindEvenListener() {
        getBaseTitleBar().setCenterTitle("课程");
    }

    @Override
    protected void doRequest() {
        // Built once and reused for every page request, so each later page goes through the same
        // callback instance.
        if (mJsonCallback == null) {
            mJsonCallback = new JsonCallback(CityWalkResponse.class) {

                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    mCityWalkResponse = (CityWalkResponse) o;
                    if (mCityWalkResponse != null) {
                        if (1 == mCityWalkResponse.getCode() ) {
                            // An empty page leaves both the list and the load-more status
                            // untouched, as does any response whose code is not 1.
                            if (mCityWalkResponse.getData().getCourses_data().getCurrent_objects().size() > 0) {
                                // The load-more state is updated from nextpage before the new rows
                                // are appended.
                                checkAdapterLoadMoreStatus(mCityWalkResponse.getData().getCourses_data().getNextpage());
                                mDatas.addAll(mCityWalkResponse.getData().getCourses_data().getCurrent_objects());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onAfter(@Nullable Object o, @Nullable Exception e) {
                    super.onAfter(o, e);
                    // Placed in onAfter rather than onSuccess, so the refresh indicator is closed
                    // even when the page adds no rows, e.g. when the code is 0.
                    closeRefreshing();
                }
            };
        }

        // mPage comes from the base class and selects which page the server returns.
        AppContext.getApi().getBSActivityList(mPage,mJsonCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // Kept in a field so the asynchronous callbacks in checkLogin can index mDatas once the
        // network answer comes back; they read whatever index the latest tap stored.
        position = pos;
        // A stored login goes through the server device check first; without a stored login the
        // detail screen opens straight away.
        if (SharePrefrenUtil.isLogin()){
            checkLogin();
        }else {
            // Entries whose category id is 49 open VideoDetailActivity and all others open
            // ActivityDetailActivity; the same choice is repeated in both checkLogin callbacks.
            if (mDatas.get(position).getCategory().getId() == 49){
                // Reuses the host activity's own Intent and retargets it with setClass, so any
                // extras it already carries travel along with the new "id".
                Intent intent = getActivity().getIntent();
                intent.putExtra("id",mDatas.get(position).getId());
                intent.setClass(getActivity(), VideoDetailActivity.class);
                startAnimationActivity(intent);
            }else {
                Intent intent = getActivity().getIntent();
                intent.putExtra("id",mDatas.get(position).getId());
                intent.setClass(getActivity(), ActivityDetailActivity.class);
                startAnimationActivity(intent);
            }
        }
    }
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback(LaunchNum.class){
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                LaunchNum result = (LaunchNum) o;
                // A code other than 1 does nothing at all: no screen opens and no dialog is shown.
                if (result.getCode() == 1){
                    if (!result.isData()){
                        // The flag and user info are cleared before the dialog appears, so the
                        // next tap skips the device check and opens the detail screen directly.
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();
                    }else {//如果没有过期
                        if (mDatas.get(position).getCategory().getId() == 49){
                            Intent intent = getActivity().getIntent();
                            intent.putExtra("id",mDatas.get(position).getId());
                            intent.setClass(getActivity(), VideoDetailActivity.class);
                            startAnimationActivity(intent);
                        }else {
                            Intent intent = getActivity().getIntent();
                            intent.putExtra("id",mDatas.get(position).getId());
                            intent.setClass(getActivity(), ActivityDetailActivity.class);
                            startAnimationActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getActivity() == null) return;
                if (mDatas.get(position).getCategory().getId() == 49){
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("id",mDatas.get(position).getId());
                    intent.setClass(getActivity(), VideoDetailActivity.class);
                    startAnimationActivity(intent);
                }else {
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("id",mDatas.get(position).getId());
                    intent.setClass(getActivity(), ActivityDetailActivity.class);
                    startAnimationActivity(intent);
                }
            }
        });
    }

    private void showdialog() {
        // Both buttons dismiss the dialog; only the evaluate button also opens NewLoginActivity.
        // The button labels are set after construction.
        mDialogs = new CommonDialog(getActivity(), R.layout.pop_evaluate) {
            @Override
            public void convert(final DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                    }
                });
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                        startAnimationActivity(new Intent(getActivity(), NewLoginActivity.class));
                    }
                });

            }
        };
        ((TextView) mDialogs.mRootView.findViewById(R.id.text1)).setText("您的账号已在另外一个设备登录，需要重新登录");
        Button cancelButton = (Button) mDialogs.mRootView.findViewById(R.id.feedback);
        Button loginButton = (Button) mDialogs.mRootView.findViewById(R.id.evaluate);
        cancelButton.setText("取消");
        loginButton.setText("登录");
        // Width is two thirds of the screen, with the multiplication done before the integer
        // division: 1080 gives 2160 / 3 = 720, and 1081 gives 2162 / 3 = 720. Touching outside the
        // dialog does not close it.
        mDialogs.setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }
}
