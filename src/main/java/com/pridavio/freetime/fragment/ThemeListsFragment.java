/*
 * Shows a paged list of collection entries, requested as type "3", and appends each page's items
 * to mDatas. A tap does not open the detail screen directly: it stores the position and runs a
 * server device check. If the device is no longer valid, the check clears the saved login and
 * offers a re-login dialog. Otherwise, when count is above 6 and the user is not logged in or is
 * not a VIP, it shows the VIP dialog instead. Otherwise it opens the case detail with request code
 * 103, and onActivityResult removes the tapped row when that screen reports "iscancel".
 */
package com.pridavio.freetime.fragment;

import android.app.Activity;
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
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.ProEquityActivity;
import com.pridavio.freetime.activity.ShopCaseDetailActivity;
import com.pridavio.freetime.adapter.ThemesAdapter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.CollectionCaseInfo;
import com.pridavio.freetime.entitys.DeviceInfo;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ThemeListsFragment extends BaseListFragment<ThemesAdapter, CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean> {
    /**
     * Holds the last non-null page response. A null response leaves the previous one in place for
     * the check in doRequest.
     */
    private CollectionCaseInfo mList;
    CommonDialog mDialogs;
    /**
     * Filled by the deviceLog call in each onResume. It stays 0 until the first successful answer
     * and keeps its old value if a later call fails.
     */
    private int count;
    /**
     * Tapped row, shared by the async checkLogin callbacks and onActivityResult, because neither
     * gets the position passed in.
     */
    private int pos;
    private CommonDialog dialog;


    @Override
    protected ThemesAdapter getAdapter() {
        return new ThemesAdapter(getActivity(), mDatas);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device key is the brand name joined directly to the pseudo-unique id. The answer
        // only refreshes count, which gates detail access in checkLogin.
        AppContext.getApi().deviceLog(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", "0", new JsonCallback<DeviceInfo>(DeviceInfo.class) {

            @Override
            public void onSuccess(DeviceInfo deviceInfo, Call call, Response response) {
                if (deviceInfo.getCode() == 1) {
                    count = deviceInfo.getData().getCount();
                }
            }
        });
    }

    @Override
    protected void doRequest() {
        // mPage is kept by the base class and sent as a string. Each successful page is appended
        // rather than replacing the list.
        AppContext.getApi().getCollection("3", "" + mPage, new JsonCallback<CollectionCaseInfo>(CollectionCaseInfo.class) {

            @Override
            public void onSuccess(CollectionCaseInfo listInfo, Call call, Response response) {
                if (listInfo != null) {
                    mList = listInfo;
                }
                // Items are appended only for code 1 with a non-empty list. An empty or failed
                // page leaves both the list and the load-more state unchanged.
                if (mList != null && 1 == mList.getCode() && mList.getData().getCollection_data().getCurrent_objects() != null && mList.getData().getCollection_data().getCurrent_objects().size() != 0) {
                    // The server's nextpage value goes to the base class, which decides from it
                    // whether load-more stays enabled.
                    checkAdapterLoadMoreStatus(mList.getData().getCollection_data().getNextpage());
                    mDatas.addAll(mList.getData().getCollection_data().getCurrent_objects());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(@Nullable CollectionCaseInfo collectionCaseInfo, @Nullable Exception e) {
                super.onAfter(collectionCaseInfo, e);
                // onAfter runs after success and after failure, so the refresh indicator is closed
                // in both cases.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pos = position;
        // The detail screen is only reached through checkLogin's callbacks, so a tap with no
        // server answer opens nothing.
        checkLogin();

    }

    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {

            @Override
            public void onSuccess(LaunchNum launchNum, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                if (launchNum.getCode() == 1) {
                    // Code 1 with false data means the account is no longer valid on this device.
                    // The saved login flag and user info are cleared before the re-login dialog is
                    // offered.
                    if (!launchNum.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();
                    } else {
                        // Worked case: logged in, not VIP, count 7 shows the VIP dialog. With
                        // count 6, or as a VIP, the detail screen opens instead.
                        if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                            showDialog();
                        } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                            showDialog();
                        } else {
                            CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean dataBean = mDatas.get(pos).getItem_data();
                            Intent intent = new Intent(getActivity(), ShopCaseDetailActivity.class);
                            intent.putExtra("shopId", dataBean.getId());
                            // Request code 103 is the one onActivityResult checks before it
                            // removes a row.
                            startAnimationActivityForResult(intent, 103);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // When the device check fails, the same VIP gate is applied without the
                // device-validity step, so a network error does not block access by itself.
                super.onError(call, response, e);
                if (getActivity() == null) return;
                if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                    showDialog();
                } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                    showDialog();
                } else {
                    CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean dataBean = mDatas.get(pos).getItem_data();
                    Intent intent = new Intent(getActivity(), ShopCaseDetailActivity.class);
                    intent.putExtra("shopId", dataBean.getId());
                    startAnimationActivityForResult(intent, 103);
                }
            }
        });
    }

    /**
     * Re-login dialog. Both buttons dismiss it, and only the evaluate button, relabelled "登录",
     * goes on to the login screen.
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
                        startAnimationActivity(new Intent(getActivity(), NewLoginActivity.class));
                    }
                });
            }
        };
        TextView title = (TextView) mDialogs.mRootView.findViewById(R.id.text1);
        // The title and button texts are set after the dialog is built, so they replace whatever
        // the shared pop_evaluate layout shows.
        title.setText("您的账号已在另外一个设备登录，需要重新登录");
        Button cancelButton = (Button) mDialogs.mRootView.findViewById(R.id.feedback);
        Button loginButton = (Button) mDialogs.mRootView.findViewById(R.id.evaluate);
        cancelButton.setText("取消");
        loginButton.setText("登录");
        // Width is two thirds of the screen in integer pixels, for example 1080 * 2 / 3 = 720, and
        // touches outside do not close it.
        mDialogs.setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();

    }

    private void showDialog() {
        // VIP dialog. The open button starts ProEquityActivity and leaves the dialog up, while the
        // close button only dismisses it, so the list stays open.
        dialog = new CommonDialog(getContext(), R.layout.dialog_openvip) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startAnimationActivity(new Intent(getActivity(), ProEquityActivity.class));
                    }
                });
                holder.setOnClick(R.id.iv_cloose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        };
        // Multiplication happens before the integer division, for example 1080 * 3 / 4 - 50 = 760
        // pixels.
        dialog.setWidthAndHeight(com.dorvenor.sheep.common.utils.DensityUtil.getScreenWidth(getActivity()) * 3 / 4 - 50, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result for request 103, the detail screen started from checkLogin, is
            // handled.
            if (requestCode == 103) {
                boolean iscancel = data.getBooleanExtra("iscancel", false);
                if (iscancel)
                    mDatas.remove(pos);
                mAdapter.notifyDataSetChanged();
            }

        }

    }
}
