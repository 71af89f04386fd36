/*
 * Shows a paged list of shops under a title bar whose right button opens the publish screen. Each
 * resume redraws existing rows and reports the device to the server, which returns `count`. A tap
 * on a row goes through a session check when the user is logged in, then a gate: a count above 6
 * shows an open-VIP dialog for logged-out users and for non-VIP logged-in users, otherwise the
 * shop detail opens. The first successful load also flashes a banner with the number of shops
 * published today.
 */
package com.pridavio.freetime.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.ProEquityActivity;
import com.pridavio.freetime.activity.PublishActivity;
import com.pridavio.freetime.activity.ShopDetailActivity;
import com.pridavio.freetime.adapter.FindShopAdapter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.DeviceInfo;
import com.pridavio.freetime.entitys.FindShopInfo;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;

import okhttp3.Call;
import okhttp3.Response;

public class FindShopFragment extends BaseListFragment<FindShopAdapter, FindShopInfo.DataBean.ShopsDataBean.CurrentObjectsBean> {
    /**
     * True until the first successful load, which is the only time the update banner is shown.
     */
    private boolean isRfresh=true;
    private JsonCallback mJsonCallback;
    @Override
    protected FindShopAdapter getAdapter() {
        return new FindShopAdapter(getActivity(),mDatas);
    }

    @Override
    protected void bindEvenListener() {
        //设置标题
        getBaseTitleBar().setCenterTitle("找店");
        // The fragment registers itself as the button listener, so the click lands in `onClick`,
        // which opens `PublishActivity`.
        getBaseTitleBar().setRight1Button("发布小店", this);
        getBaseTitleBar().setRight1TextColor(Color.parseColor("#5A5A5A"));
    }
    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mDatas!=null&&mDatas.size()>0){
            mAdapter.notifyDataSetChanged();
        }
        // Identifies the device by brand plus pseudo-unique id; a code-1 answer stores the server
        // count that the tap gate compares with 6.
        AppContext.getApi().deviceLog(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", "0", new JsonCallback(DeviceInfo.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {

                DeviceInfo info = (DeviceInfo) o;
                if (info.getCode() == 1) {
                // `count` keeps its previous value, starting at 0, until a call succeeds, so the
                // gate uses the last value received.
                count = info.getData().getCount();
                }

            }
        });
    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getFindShopView(mPage, new JsonCallback(FindShopInfo.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                FindShopInfo shopInfo = (FindShopInfo) o;
                if (shopInfo!=null&&1==shopInfo.getCode()) {
                    if(isRfresh){
                        isRfresh = false;
                        // The banner is shown for 2000 ms through `mUiHandler` and then hidden.
                        tvUpdate.setVisibility(View.VISIBLE);
                        tvUpdate.setText("小日子更新"+shopInfo.getData().getShops_data().shop_number_of_published_today+"家小店");
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvUpdate.setVisibility(View.GONE);
                            }
                        },2000);
                    }
                    // The server's next-page value controls whether load-more stays enabled, and
                    // the page is appended to `mDatas`.
                    checkAdapterLoadMoreStatus( shopInfo.getData().getShops_data().getNextpage());
                    mDatas.addAll(shopInfo.getData().getShops_data().getCurrent_objects());
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                closeRefreshing();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    CommonDialog mDialogs;


    private int position;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        position = pos;
        // Logged-in users first go through the server session check; the gate in `checkLogin` then
        // runs once the answer arrives.
        if(SharePrefrenUtil.isLogin()){
            checkLogin();
        }else{
            if(SharePrefrenUtil.isLogin()&&!SharePrefrenUtil.getInfo().getVip_info().isIs_vip()&&count>6){
                showDialog();
            }else if(!SharePrefrenUtil.isLogin()&&count>6){
                showDialog();
            }else{
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id",mDatas.get(position).getId());
                startAnimationActivity(intent);
            }
        }
    }
    /**
     * Server-provided count from the device log in `onResume`; a value above 6 triggers the VIP
     * gate.
     */
    private int count;
    private CommonDialog dialog;
    /**
     * Open-VIP dialog: the open button starts `ProEquityActivity` without dismissing, and the
     * close icon only dismisses.
     */
    private void showDialog( ) {
        dialog = new CommonDialog(getContext(), R.layout.dialog_openvip) {
            @Override
            public void convert(DialogViewHolder mHolder) {
                mHolder.setOnClick(R.id.tv_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAnimationActivity(new Intent(getActivity(), ProEquityActivity.class));

                    }
                });
                mHolder.setOnClick(R.id.iv_cloose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        };
        // Width is three quarters of the screen minus 50 px, e.g. 1080 px gives 810 − 50 = 760 px.
        dialog.setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 3 / 4-50, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }

    @Override
    public void onClick(View v) {
        startAnimationActivity(new Intent(getActivity(), PublishActivity.class));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Same device session check as on the article list. A valid answer or a request error runs the
     * VIP gate with the stored `position`, while an invalid answer clears the local login and
     * shows the re-login prompt.
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback(LaunchNum.class) {
           @Override
            public void onSuccess(Object o, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                LaunchNum result = (LaunchNum) o;
                if (result.getCode() == 1) {
                    // Clearing the flag first means a later tap skips this check and goes straight
                    // to the logged-out gate.
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();

                    } else {
                           if(SharePrefrenUtil.isLogin()&&!SharePrefrenUtil.getInfo().getVip_info().isIs_vip()&&count>6){
                showDialog();
            }else if(!SharePrefrenUtil.isLogin()&&count>6){
                showDialog();
            }else{
                   Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                   intent.putExtra("id",mDatas.get(position).getId());
                   startAnimationActivity(intent);
            }
                    }
                }

            }

           @Override
           public void onError(Call call, Response response, Exception e) {
               super.onError(call, response, e);
               // The callback may arrive after the fragment detached, so nothing is started then.
               if (getActivity() == null) return;
               if(SharePrefrenUtil.isLogin()&&!SharePrefrenUtil.getInfo().getVip_info().isIs_vip()&&count>6){
                   showDialog();
               }else if(!SharePrefrenUtil.isLogin()&&count>6){
                   showDialog();
               }else{
                   Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                   intent.putExtra("id",mDatas.get(position).getId());
                   startAnimationActivity(intent);
               }
           }
       });
    }

    /**
     * Re-login prompt; unlike the article list version, cancel here only dismisses the dialog and
     * the screen stays open.
     */
    private void showdialog() {
        mDialogs = new CommonDialog(getActivity(), R.layout.pop_evaluate) {
            @Override
            public void convert(DialogViewHolder holder) {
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
        // Fully qualified because DensityUtil here is imported from com.dorvenor.sheep. Width is two
        // thirds of the screen.
        mDialogs.setWidthAndHeight(com.pridavio.freetime.util.DensityUtil.getScreenWidth(getActivity()) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }
}
