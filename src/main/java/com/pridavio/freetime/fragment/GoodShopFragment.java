/*
 * Shows a paged list of collected shops and guards opening each one behind a device check and a
 * VIP gate. Tapping an item stores its index in pos and calls deviceCheck. The result leads to one
 * of three outcomes: a re-login dialog, a VIP dialog, or ShopDetailActivity started with request
 * code 101. onResume refreshes count from deviceLog, and that count feeds the VIP gate. doRequest
 * appends each fetched page to mDatas, and onActivityResult drops the tapped item when the detail
 * screen reports it with "iscancel".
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
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.ProEquityActivity;
import com.pridavio.freetime.activity.ShopDetailActivity;
import com.pridavio.freetime.adapter.CollectionFindShopAdapter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.CollectionShopInfo;
import com.pridavio.freetime.entitys.DeviceInfo;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;

import okhttp3.Call;
import okhttp3.Response;

public class GoodShopFragment extends BaseListFragment<CollectionFindShopAdapter, CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean> {

    /**
     * Last collection response; only doRequest writes it.
     */
    private CollectionShopInfo mList;
    /**
     * Index into mDatas of the last tapped item, read later by the async check callbacks and by
     * onActivityResult.
     */
    private int pos;
    /**
     * Kept in a field so the close listener inside the dialog can dismiss it.
     */
    private CommonDialog dialog;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the network call because the callback runs later and needs the index.
        pos = position;
        checkLogin();
    }

    public void checkLogin() {
        // Only code 1 is acted on; any other code leaves the tap without effect.
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum launchNum, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                if (launchNum.getCode() == 1) {
                    if (!launchNum.isData()) {
                        // Session is no longer valid on this device: clear it and ask to log in again
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();
                    } else {
                        // Non-VIP users past the free view count get the VIP prompt
                        if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                            showDialog();
                        } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                            showDialog();
                        } else {
                            // The shop id of the tapped item goes out as extra "id"; request code
                            // 101 must match the check in onActivityResult.
                            CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean info = mDatas.get(pos).getItem_data();
                            Intent intent = new Intent();
                            intent.putExtra("id", info.getShop_id());
                            intent.setClass(getActivity(), ShopDetailActivity.class);
                            startAnimationActivityForResult(intent, 101);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // When the check fails, the session is not cleared and the same VIP gate as the
                // success branch decides the outcome.
                super.onError(call, response, e);
                if (getActivity() == null) return;
                if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                    showDialog();
                } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                    showDialog();
                } else {
                    CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean info = mDatas.get(pos).getItem_data();
                    Intent intent = new Intent();
                    intent.putExtra("id", info.getShop_id());
                    intent.setClass(getActivity(), ShopDetailActivity.class);
                    startAnimationActivityForResult(intent, 101);
                }
            }
        });
    }

  /**
   * Held as a field so the button listeners built inside the dialog can dismiss it.
   */
  CommonDialog mDialogs;
    private void showdialog() {
        // Reuses the pop_evaluate layout, relabeling its feedback and evaluate buttons as cancel
        // and login below.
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
                        // Dismisses first, then opens the login screen.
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
        // Width is two thirds of the screen, so a 1080 px screen gives 720 px. Outside touches
        // cannot dismiss the dialog, so a button must be used.
        mDialogs.setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }


    private void showDialog() {
        dialog = new CommonDialog(getContext(), R.layout.dialog_openvip) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the VIP page without dismissing the prompt, so the prompt is still
                        // showing on return.
                        startAnimationActivity(new Intent(getActivity(), ProEquityActivity.class));
                    }
                });
                holder.setOnClick(R.id.iv_cloose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the VIP prompt only dismisses it; the list stays open.
                        dialog.dismiss();
                    }
                });
            }
        };
        // Three quarters of the screen width minus 50, so a 1080 px screen gives 810 - 50 = 760
        // px. This uses the library's DensityUtil, not the app's.
        dialog.setWidthAndHeight((int) (com.dorvenor.sheep.common.utils.DensityUtil.getScreenWidth(getActivity()) * 3 / 4 - 50), LinearLayout.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    @Override
    protected CollectionFindShopAdapter getAdapter() {
        // The adapter is built over mDatas itself, so every change to that list must be followed
        // by notifyDataSetChanged.
        return new CollectionFindShopAdapter(getActivity(), mDatas);
    }

    /**
     * Stays 0 until the first successful deviceLog reply, so the count > 6 gate cannot trigger
     * before then.
     */
    private int count;

    @Override
    public void onResume() {
        super.onResume();
        // The device key is the brand joined with the pseudo-unique id. This runs on every resume,
        // so count is refreshed after returning from the detail or VIP screens.
        AppContext.getApi().deviceLog(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", "0", new JsonCallback<DeviceInfo>(DeviceInfo.class) {

            @Override
            public void onSuccess(DeviceInfo o, Call call, Response response) {
                if (o.getCode() == 1) {
                    count = o.getData().getCount();
                }
            }
        });
    }

    @Override
    protected void doRequest() {
        // The page number is sent as a string built from mPage.
        AppContext.getApi().getCollection("1", mPage + "", new JsonCallback<CollectionShopInfo>(CollectionShopInfo.class) {
            @Override
            public void onSuccess(CollectionShopInfo data, Call call, Response response) {
                mList = data;
                // A non-1 code or an empty page leaves the list and the load-more state untouched.
                if (mList != null && 1 == mList.getCode() && mList.getData().getCollection_data().getCurrent_objects().size() > 0) {
                    // The base class uses nextpage to decide whether more pages can be loaded.
                    checkAdapterLoadMoreStatus(mList.getData().getCollection_data().getNextpage());
                    mDatas.addAll(mList.getData().getCollection_data().getCurrent_objects());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(@Nullable CollectionShopInfo shopInfo, @Nullable Exception e) {
                super.onAfter(shopInfo, e);
                // onAfter runs after both success and failure, so the refresh indicator stops
                // either way.
                closeRefreshing();
            }
        });
    }

    @Override
    protected boolean isShowTitleBar() {
        // No title bar is shown for this list.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the detail launch in checkLogin are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // When the detail screen reports cancellation, the entry at pos is removed. The list
            // is redrawn in both cases.
            boolean isCancle = data.getBooleanExtra("iscancel", false);
            if (isCancle) {
                mDatas.remove(pos);
            }
            mAdapter.notifyDataSetChanged();
        }

    }
}
