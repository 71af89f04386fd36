/*
 * Fills the account screen from the stored login info. initWidget looks up each view by id through
 * the delegate's get and then calls initInfo, which reads SharePrefrenUtil. When logged in,
 * initInfo shows the name, a masked phone, membership text and a head photo scaled to the app
 * icon's size. Otherwise it hides the login row and the to_out view. initInfo can run again to
 * refresh, and it reuses the cached icon bitmap.
 */
package com.pridavio.freetime.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.SharePrefrenUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class SettingUI extends AppDelegate {

    public RelativeLayout login;
    public CircleImageView user_logo;
    public TextView woset1, woset4, woset5, to_out, tv_identity;
    private View btnOutLogin;
    public RelativeLayout worl;
    /**
     * Decoded lazily from the app icon resource and kept across initInfo calls; its width and
     * height set the size every avatar thumbnail is cropped to.
     */
    private Bitmap appIcon;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_myinfo;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        login = get(R.id.login_type);
        user_logo = get(R.id.user_logo);
        woset1 = get(R.id.woset1);
        woset4 = get(R.id.woset4);
        woset5 = get(R.id.woset5);
        to_out = get(R.id.to_out);
        tv_identity = get(R.id.tv_identity);
        // Same view as to_out, held in a second field that initInfo hides when logged out.
        btnOutLogin = get(R.id.to_out);
        worl = get(R.id.worl);
        // Runs after every lookup, because initInfo writes to these fields.
        initInfo();
    }

    public void initInfo() {
        if (SharePrefrenUtil.isLogin()) {
            if (SharePrefrenUtil.getInfo().getName() != null) {
                woset1.setText(SharePrefrenUtil.getInfo().getName());
            } else {
                woset1.setText(" ");
            }
            if (!TextUtil.isEmpty(SharePrefrenUtil.getInfo().getOpen_id())) {
                // A non-empty open_id hides the worl row; nothing here makes it visible again.
                worl.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(SharePrefrenUtil.getInfo().getPhone())) {
                StringBuffer phone = new StringBuffer(SharePrefrenUtil.getInfo().getPhone());
                // Replaces characters 3 to 6 with four asterisks, e.g. 12345678901 becomes
                // 123****8901.
                phone.replace(3, 7, "****");
                woset4.setText(phone);
            } else {
                // With no phone only the hint is set, so any text already in the view stays.
                woset4.setHint("绑定手机号");
            }

            // Only a livehouse value of exactly 1 shows VIP; every other value shows the upgrade
            // prompt.
            if (SharePrefrenUtil.getInfo().getLivehouse() == 1) {
                woset5.setText("VIP");
            } else {
                woset5.setText("开通VIP，享会员特权");
            }

            if (appIcon == null) {
                appIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.app_icon);
            }

            String image = SharePrefrenUtil.getInfo().getHead_photo();
            //头像为网络图片
            if (image.startsWith("http://")) {
                Glide.with(getActivity()).load(SharePrefrenUtil.getInfo().getHead_photo()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // extractThumbnail scales and center-crops the download to exactly the
                        // icon's dimensions.
                        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(resource, appIcon.getWidth(), appIcon.getHeight());
                        user_logo.setImageBitmap(thumbnail);
                    }
                });
            }

            //头像为本地图片
            else if (!"".equals(image)) {
                // Any other non-empty value is treated as a local file path; if the file is
                // missing, the current avatar is left unchanged.
                File file = new File(image);
                if (file.exists()) {
                    Bitmap bit = BitmapFactory.decodeFile(image);
                    bit = ThumbnailUtils.extractThumbnail(bit, appIcon.getWidth(), appIcon.getHeight());
                    user_logo.setImageBitmap(bit);
                }
            }
        } else {
            // Logged out: the login row and the to_out view are hidden instead of filled.
            login.setVisibility(View.GONE);
            btnOutLogin.setVisibility(View.GONE);
        }
    }
}
