/*
 * Shows a paged list of cases under a "案例" title bar, and each time the screen resumes it reports
 * the device to the server and stores the count it returns. That count gates the case detail
 * screen: above 6, a logged-out user or a logged-in non-VIP gets a membership dialog instead. For
 * a user marked as logged in, a tap first asks the server whether the device session is still
 * valid. An invalid session clears the stored login and shows a re-login prompt. Opening a detail
 * screen relies on position, saved at tap time, and count, refreshed on resume.
 */
package com.pridavio.freetime.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pridavio.freetime.activity.ShopCaseDetailActivity;
import com.pridavio.freetime.adapter.ShopCaseAdapter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.CaseInfo;
import com.pridavio.freetime.entitys.DeviceInfo;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;

import okhttp3.Call;
import okhttp3.Response;

public class ShopCaseFragment extends BaseListFragment<ShopCaseAdapter, CaseInfo.DataBean.CasesDataBean.CurrentObjectsBean> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Light grey background behind the case list.
        mRecyclerView.setBackgroundColor(Color.parseColor("#F3F3F3"));
    }

    @Override
    protected ShopCaseAdapter getAdapter() {
        return new ShopCaseAdapter(getActivity(), mDatas);
    }

    @Override
    protected void bindEvenListener() {
        getBaseTitleBar().setCenterTitle("案例");
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Device key is the brand joined with a pseudo-unique ID; the returned count is refreshed
        // on every resume and stays 0 until the first answer arrives.
        AppContext.getApi().deviceLog(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", "0", new JsonCallback<DeviceInfo>(DeviceInfo.class) {
            @Override
            public void onSuccess(DeviceInfo info, Call call, Response response) {
                if (info.getCode() == 1) {
                    count = info.getData().getCount();
                }
            }
        });

    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getShopCase(mPage, new JsonCallback<CaseInfo>(CaseInfo.class) {
            @Override
            public void onSuccess(CaseInfo caseInfo, Call call, Response response) {
                // A null body or a code other than 1 appends nothing.
                if (caseInfo != null && 1 == caseInfo.getCode()) {
                    // Passes the server's own next-page value instead of advancing mPage here.
                    checkAdapterLoadMoreStatus(caseInfo.getData().getCases_data().getNextpage());
                    mDatas.addAll((caseInfo.getData().getCases_data().getCurrent_objects()));
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onAfter(@Nullable CaseInfo o, @Nullable Exception e) {
                super.onAfter(o, e);
                closeRefreshing();
            }
        });
    }

    private int position;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        position = pos;
        if (SharePrefrenUtil.isLogin()) {
            checkLogin();
        } else {
            if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                showDialog();
            } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                showDialog();
            } else {
                Intent intent = new Intent(getActivity(), ShopCaseDetailActivity.class);
                intent.putExtra("shopId", mDatas.get(position).getId());
                startAnimationActivity(intent);
            }
        }
    }

    private CommonDialog dialog;
    /**
     * Last count returned by deviceLog; only values above 6 trigger the membership dialog.
     */
    private int count;

    /**
     * tv_open opens ProEquityActivity and leaves this dialog showing; iv_cloose only dismisses it.
     */
    private void showDialog() {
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
        // Three quarters of the screen width minus 50 px, e.g. 1080 px gives 760 px.
        dialog
                .setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 3 / 4 - 50, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }

    /**
     * Same session check as the tap path; a valid session then applies the count and VIP gate
     * before opening the case.
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum result, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                if (result.getCode() == 1) {
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();
                    } else {

                        // Reaching this branch means the session was valid, so a non-VIP user with
                        // a count over 6 gets the dialog.
                        if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                            showDialog();
                        } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                            showDialog();
                        } else {
                            Intent intent = new Intent(getActivity(), ShopCaseDetailActivity.class);
                            intent.putExtra("shopId", mDatas.get(position).getId());
                            startAnimationActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getActivity() == null) return;
                if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                    showDialog();
                } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                    showDialog();
                } else {
                    Intent intent = new Intent(getActivity(), ShopCaseDetailActivity.class);
                    intent.putExtra("shopId", mDatas.get(position).getId());
                    startAnimationActivity(intent);
                }

            }
        });
    }

    CommonDialog mDialogs;

    /**
     * Re-login prompt; here Cancel only closes the dialog and leaves the case list open.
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
        TextView textView = (TextView) mDialogs.mRootView.findViewById(R.id.text1);
        textView.setText("您的账号已在另外一个设备登录，需要重新登录");
        Button cancelButton = (Button) mDialogs.mRootView.findViewById(R.id.feedback);
        Button loginButton = (Button) mDialogs.mRootView.findViewById(R.id.evaluate);
        cancelButton.setText("取消");
        loginButton.setText("登录");
        mDialogs
                .setWidthAndHeight(com.pridavio.freetime.util.DensityUtil.getScreenWidth(getActivity()) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }
}
