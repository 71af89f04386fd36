/*
 * Shows share dialogs and sends content to WeChat chats or Moments, QQ, Qzone, a Weibo share
 * screen, or the clipboard. fenxiang builds a list-style dialog once and reuses it. newFenxiang
 * builds a new shop card dialog with a QR code on every call and can also share a screenshot of
 * that card. Both first call setQQ, which fills the qq and qqZone fields that the QQ buttons read
 * later. WeChat buttons set weixin_type and then call handleMessage or handleImgMessage, which
 * pass the content to WeiXinShareUtil. The Context given to the constructor must be an Activity,
 * because every share path casts it.
 */
package com.pridavio.freetime.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.tauth.Tencent;
import com.dorvenor.sheep.common.application.AbstrsctApp;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.imageloder.ImageLoaderUtil;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.WeibofenxiangActivity;
import com.pridavio.freetime.entitys.ShopDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class ThirdShareUtils {
    /**
     * Values for weixin_type. handleMessage and handleImgMessage map WEIXIN_QUAN to true for the
     * Moments flag and any other value to false.
     */
    public static final int WEIXIN_ONE = 0;// 直接分享
    public static final int WEIXIN_QUAN = 1;// 加入朋友圈
    /**
     * Each WeChat button sets this just before it shares. handleMessage reads it later, inside the
     * Glide callback, so the value in force when the image arrives decides chat or Moments.
     */
    public int weixin_type = WEIXIN_ONE;
    AlertDialog ad;
    /**
     * Holds the last bitmap delivered to handleMessage's Glide callback and is overwritten on
     * every WeChat link share.
     */
    Bitmap bitmap;
    Context mContext;
    CommonDialog mShare;
    public QQ qq;
    public QQ qqZone;
    public Tencent tencent;
    /**
     * Reused for every analytics event: each click clears it and puts one "type" entry before
     * calling UmengUtils.onEvent.
     */
    HashMap<String, String> map = new HashMap<String, String>();
    /**
     * The share buttons read this at click time, but setQQ and setQQZone copy its effect into the
     * QQ and Qzone bundles when they run. Changing it later does not reach bundles that are
     * already built.
     */
    private boolean isShowImg = true;// 是否显示分享的图片,默认显示
    /**
     * Summary text for every target. The QQ and Qzone bundles copy it when setQQ runs, while
     * WeChat shares read it at share time.
     */
    private String sendinfo = "每日一个特色、文艺小店，周末好玩推荐，近期演出播报，炼匠心，习美学生活，懂生活的人都在这里。";
    /**
     * QQ SDK instance made once per object and passed to setQQ. setQQ also copies it into the
     * public tencent field, which the QQ buttons query.
     */
    private final Tencent mTencent;
    /**
     * Shop card dialog. Unlike mShare, it is rebuilt on every newFenxiang call.
     */
    private CommonDialog mNewShare;

    /**
     * 分享工具类
     *
     * @param context 上下文
     */
    public ThirdShareUtils(Context context) {
        // The SDK instance gets the application context. mContext keeps the Activity for dialogs,
        // intents and casts.
        this.mContext = context;
        final String mAppid = "YOUR_QQ_APP_ID";
        mTencent = Tencent.createInstance(mAppid, context.getApplicationContext());
    }

    /**
     * 设置是否显示图片
     *
     * @param isShow true 显示  false 不显示
     */
    public void setIsShowImg(boolean isShow) {
        isShowImg = isShow;
    }

    /**
     * 获取发送的消息内容
     */
    public String getSendinfo() {
        return sendinfo;
    }

    public void setSendinfo(String sendinfo) {
        // WeChat picks up the new text at once. QQ and Qzone see it only at the next setQQ call,
        // which fenxiang makes only while mShare is still null.
        this.sendinfo = sendinfo;
    }

    /**
     * @param title    标题
     * @param _icon    选择分享图片url
     * @param url_     新浪微博及复制用的链接
     * @param name     副标题
     * @param shareurl url全路径
     */
    public void fenxiang(final String title, final String _icon, final String url_, final String name, final String shareurl,
            final WeiXinShareUtil wx) {

        // 对话框只创建一次,之后复用
        if (mShare == null) {
            // setQQ runs only while mShare is null. The QQ and Qzone bundles therefore keep the
            // first call's shareurl, title, name and icon for the life of this object.
            setQQ(((Activity) mContext), mTencent, shareurl, title, name, isShowImg ? _icon : "");
            // The click listeners capture this call's final arguments. Every later fenxiang call
            // therefore shows the same dialog sharing the same content, whatever arguments it
            // passes.
            mShare = new CommonDialog(mContext, R.layout.share_dailog) {
                @Override
                public void convert(DialogViewHolder holder) {

                    holder.setOnClick(R.id.ll_friend, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The type must be set before handleMessage, because the Moments flag
                            // is read from this field and not passed in. The dialog is dismissed
                            // even when the share throws.
                            weixin_type = WEIXIN_QUAN;
                            try {
                                handleMessage(title, (isShowImg ? _icon : ""), name, shareurl, wx);
                                map.clear();
                                map.put("type", "朋友圈");
                                UmengUtils.onEvent(mContext, "rshare", map);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            mShare.dismiss();
                        }
                    });

                    holder.setOnClick(R.id.ll_wx, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            weixin_type = WEIXIN_ONE;
                            try {
                                handleMessage(title, (isShowImg ? _icon : ""), name, shareurl, wx);
                                map.clear();
                                map.put("type", "微信");
                                UmengUtils.onEvent(mContext, "share", map);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            mShare.dismiss();
                        }
                    });
                    holder.setOnClick(R.id.ll_sina, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String info;
                            String titl;
                            // With an empty name the title is used alone. Otherwise title and name
                            // are joined with no separator: title "Cafe" and name "Nook" give
                            // "CafeNook".
                            if (TextUtil.isEmpty(name)) {
                                info = title;
                                titl = title;
                            } else {
                                info = title + name;
                                titl = title + name;
                            }
                            String a_url = "";
                            try {
                                // Only info gets the link, with one space before it and two after.
                                // With url_ "u", the example's info becomes "CafeNook u  ", while
                                // the title extra stays "CafeNook".
                                info += " " + url_ + "  ";
                                a_url = url_;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setClass(mContext, WeibofenxiangActivity.class);
                            intent.putExtra("pic", (isShowImg ? _icon : ""));
                            intent.putExtra("info", info);
                            intent.putExtra("title", titl);
                            intent.putExtra("a_url", a_url);
                            mContext.startActivity(intent);
                            //设置出现的动画
                            ((Activity) mContext)
                                    .overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);

                            map.clear();
                            map.put("type", "新浪微博");
                            UmengUtils.onEvent(mContext, "share", map);
                            mShare.dismiss();
                        }
                    });


                    holder.setOnClick(R.id.ll_space, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 检查QQ客户端是否支持SSO
                            if (tencent.isSupportSSOLogin((Activity) mContext)) {
                                if (qqZone != null && qqZone.tencent != null && qqZone.params != null) {
                                    // The listener argument is null, so no result of the Qzone
                                    // share comes back here.
                                    qqZone.tencent
                                            .shareToQzone((Activity) mContext, qqZone.params, null);
                                } else {
                                    ToastUtil.showTextToast("未设置QQ分享相关参数");
                                }

                            } else {
                                ToastUtil.showTextToast("未安装QQ客户端或版本不支持");
                            }
                            mShare.dismiss();
                        }
                    });
                    holder.setOnClick(R.id.ll_qq, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 检查QQ客户端是否支持SSO
                            if (tencent.isSupportSSOLogin((Activity) mContext)) {
                                if (qq != null && qq.tencent != null && qq.params != null) {
                                    qq.tencent.shareToQQ((Activity) mContext, qq.params, null);
                                } else {
                                    ToastUtil.showTextToast("未设置QQ分享相关参数");
                                }

                            } else {
                                ToastUtil.showTextToast("未安装QQ客户端或版本不支持");
                            }
                            mShare.dismiss();

                        }
                    });

                    holder.setOnClick(R.id.ll_code, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies url_, the same link Weibo uses, not shareurl. The boolean
                            // result is ignored.
                            setShareUrlToClipData(url_);
                            mShare.dismiss();
                        }
                    });
                    holder.setOnClick(R.id.cancle_btn, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mShare.dismiss();
                        }
                    });

                }
            };
        }
        // Size and display settings are applied on every call, whether the dialog was just built
        // or reused. Width is nine tenths of the screen (1080 px gives 972 px) and height wraps
        // the content.
        mShare
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 9 / 10,
                        ViewGroup.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(true)
                .fromTopToMiddleBottomOut().showDialog();

    }

    /**
     * qq 数据
     *
     * @param context 上下文
     * @param url     内容地址
     * @param title   标题
     * @param summary 副标题
     * @param img_url 图片
     */
    public void setQQ(Activity context, Tencent mTencent, String url, String title,
            String summary, String img_url) {
        // Joins title and summary the same way the share buttons do. The joined text becomes the
        // title of both QQ bundles, while each bundle's summary field is sendinfo.
        String titl;
        if (TextUtil.isEmpty(summary)) {
            titl = title;
        } else {
            titl = title + summary;
        }
        tencent = mTencent;
        // When the QQ client lacks SSO support, qq and qqZone keep their previous values (null on
        // first use), and the QQ buttons then show the missing-parameters toast.
        boolean qqInstall = tencent.isSupportSSOLogin(context);

        if (qqInstall) {
            // 分享内容Bundle
            final Bundle bundle = new Bundle();
            bundle.putString("title", titl);// 标题
            // isShowImg is applied again here, so an image hidden by the caller or by the flag
            // gives an empty imageUrl.
            bundle.putString("imageUrl", (isShowImg ? img_url : ""));// 网络图片地址
            bundle.putString("summary", sendinfo);// 摘要
            bundle.putString("appName", "小日子");// 应用名称
            bundle.putString("targetUrl", url);// 内容地址
            bundle.putInt("req_type", 1);
            qq = new QQ();
            qq.params = bundle;
            qq.tencent = mTencent;
            // Qzone receives the already joined title, so its title matches the QQ one.
            setQQZone(mTencent, url, titl, summary, img_url);
        }
    }


    private void setQQZone(Tencent mTencent, String url, String title, String summary, String img_url) {
        // Qzone takes a list of image addresses instead of one string. An empty or null image,
        // including one blanked by isShowImg, is replaced by a fixed default icon address, so the
        // list always holds exactly one entry.
        img_url = isShowImg ? img_url : "";
        Bundle bundle = new Bundle();
        ArrayList<String> urlList = new ArrayList<String>();
        if (img_url == null || img_url.length() == 0) {
            urlList.add("http://share-icons.example/html/Icon-180.png");
        } else {
            urlList.add(img_url);
        }
        bundle.putStringArrayList("imageUrl", urlList);
        bundle.putString("title", title);
        bundle.putString("summary", sendinfo);
        bundle.putString("appName", "小日子");
        bundle.putString("targetUrl", url);
        qqZone = new QQ();
        qqZone.params = bundle;
        qqZone.tencent = mTencent;
    }

    /**
     * Pairs a parameter bundle with the SDK instance that sends it. The QQ buttons require both to
     * be non-null before sharing.
     */
    class QQ {
        public Bundle params;
        public Tencent tencent;
    }

    /**
     * 复制Uri地址
     *
     * @param url 要复制的链接
     * @return 是否复制成功
     */

    private boolean setShareUrlToClipData(String url) {
        // Returns false when there is no context, or when the clipboard reads back no primary
        // clip. The success toast appears only in the true case.
        boolean isSuccess = false;
        if (mContext == null) {
            ToastUtil.showTextToast("拷贝失败!");
            return false;
        } else {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Stores the link as a raw URI clip labelled "url".
            final ClipData mClipData=ClipData.newRawUri("url",Uri.parse(url));
            cm.setPrimaryClip(mClipData);
            // Success is judged by reading the clipboard back after the write.
            if(cm.getPrimaryClip()!=null){
                ToastUtil.showTextToast("拷贝链接成功");
                isSuccess = true;
            }
        }
        return isSuccess;
    }


    public enum ShowImageSize {
        SIZE_M(300, 300);
        private int w;
        private int h;

        private ShowImageSize(int w, int h) {
            this.w = w;
            this.h = h;
        }

        @Override
        public String toString() {
            return "@" + w + "w_" + h + "h_1c_1e.jpg";
        }
    }


    public void newFenxiang(String title, final String icon, final String url_, final String name, final String shareurl, final WeiXinShareUtil wx, final ShopDetail.DataBean.ShopDataBean shopData) {
        // Unlike fenxiang, setQQ runs on every call, so the QQ and Qzone bundles always match this
        // call's arguments. icon is passed unfiltered because setQQ applies isShowImg itself.
        setQQ(((Activity) mContext), mTencent, shareurl, title, name, icon);
        // A new dialog is built each time and assigned to mNewShare, so the listeners below
        // dismiss the most recent one.
        mNewShare = new CommonDialog(mContext, R.layout.share_shop_dialog) {
            @Override
            public void convert(DialogViewHolder holder) {
                RelativeLayout relativeLayout = holder.getView(R.id.fl_sharecontent);
                // The card is sized to three fifths of the screen in each direction (1080 x 1920
                // px gives 648 x 1152 px), placed below the close button and centred. The
                // screenshot buttons capture this same view.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(com.dorvenor.sheep.common.utils.DensityUtil.getScreenWidth((Activity) mContext) * 3 / 5, com.dorvenor.sheep.common.utils.DensityUtil.getScreenHeight((Activity) mContext) * 3 / 5);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.img_close);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                relativeLayout.setLayoutParams(layoutParams);
                //二维码
                RxQRCode.builder(shareurl).backColor(mContext.getResources().getColor(R.color.color_white)).codeColor(mContext.getResources().getColor(android.R.color.black)).into(((ImageView) holder.getView(R.id.iv_QR)));
                //加载图片
                final ImageView iv = holder.getView(R.id.img);
                // GONE takes the picture out of the layout, so a screenshot of the card also
                // leaves it out. The picture is still loaded below.
                if (!isShowImg) {
                    iv.setVisibility(View.GONE);
                }
                // Height is three fifths of 200 dp in pixels: 600 px at density 3 gives 360 px.
                // Width fills the card.
                iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.dorvenor.sheep.common.utils.DensityUtil.dip2px(mContext, 200.0F) * 3 / 5));
                // Loads the shop picture from shopData, not icon, so the card can show a different
                // image from the one shared with the link.
                ImageLoaderUtil.getInstance().loadImage(AbstrsctApp.context(), new ImageLoader.Builder().url(shopData.getImg()).placeHolder(R.drawable.placeholder).imgView(iv).build());
                holder.setText(R.id.tv_meetting, shopData.getName()).setText(R.id.tv_adrss, shopData.getAddress());
                // An empty shop time hides its row instead of showing a blank line.
                if (!TextUtils.isEmpty(shopData.getShop_time())) {
                    holder.setText(R.id.tv_time, shopData.getShop_time());
                } else {
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                }


                // 分享内容
                holder.setOnClick(R.id.img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNewShare.dismiss();
                    }
                });
                holder.setOnClick(R.id.img_wechat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            weixin_type = WEIXIN_ONE;
                            // icon is passed without the isShowImg check that fenxiang applies, so
                            // the WeChat link carries it even when images are hidden. A null icon
                            // throws inside handleMessage, the exception is caught here, and the
                            // dialog still closes.
                            handleMessage(title, icon, name, shareurl, wx);
                            map.clear();
                            map.put("type", "微信");
                            UmengUtils.onEvent(mContext, "share", map);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        mNewShare.dismiss();
                    }
                });

                holder.setOnClick(R.id.img_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            weixin_type = WEIXIN_QUAN;
                            handleMessage(title, icon, name, shareurl, wx);
                            map.clear();
                            map.put("type", "朋友圈");
                            UmengUtils.onEvent(mContext, "rshare", map);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        mNewShare.dismiss();
                    }
                });


                holder.setOnClick(R.id.img_sina, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String info = "";
                        String titl = "";
                        // Joins title and name as fenxiang does, but the link is not appended to
                        // info here. It travels only in the a_url extra.
                        if (TextUtil.isEmpty(name)) {
                            info = title;
                            titl = title;
                        } else {
                            info = title + name;
                            titl = title + name;
                        }

                        String a_url = "";
                        try {
                            a_url = url_;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, WeibofenxiangActivity.class);
                        // pic is the raw icon, again without the isShowImg check.
                        intent.putExtra("pic", icon);
                        intent.putExtra("info", info);
                        intent.putExtra("title", titl);
                        intent.putExtra("a_url", a_url);
                        mContext.startActivity(intent);
                        //设置出现的动画
                        ((Activity) mContext)
                                .overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);

                        map.clear();
                        map.put("type", "新浪微博");
                        UmengUtils.onEvent(mContext, "share", map);
                        mNewShare.dismiss();
                    }
                });
                holder.setOnClick(R.id.img_qq, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 检查QQ客户端是否支持SSO
                        if (tencent.isSupportSSOLogin((Activity) mContext)) {
                            if (qq != null && qq.tencent != null && qq.params != null) {
                                qq.tencent.shareToQQ((Activity) mContext, qq.params, null);
                            } else {
                                ToastUtil.showTextToast("未设置QQ分享相关参数");
                            }

                        } else {
                            ToastUtil.showTextToast("未安装QQ客户端或版本不支持");
                        }
                        mNewShare.dismiss();
                    }
                });
                holder.setOnClick(R.id.img_space, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 检查QQ客户端是否支持SSO
                        if (tencent.isSupportSSOLogin((Activity) mContext)) {
                            if (qqZone != null && qqZone.tencent != null && qqZone.params != null) {
                                qqZone.tencent
                                        .shareToQzone((Activity) mContext, qqZone.params, null);
                            } else {
                                ToastUtil.showTextToast("未设置QQ分享相关参数");
                            }

                        } else {
                            ToastUtil.showTextToast("未安装QQ客户端或版本不支持");
                        }
                        mNewShare.dismiss();
                    }
                });

                // 以截图方式分享
                holder.setOnClick(R.id.tv_wechat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            weixin_type = WEIXIN_ONE;
                            // Captures the card as laid out at click time, including the QR code
                            // and shop text, and sends it as an image instead of a link.
                            Bitmap mViewBp = getViewBp(relativeLayout);
                            handleImgMessage(title, mViewBp, name, wx);
                            map.clear();
                            map.put("type", "微信");
                            UmengUtils.onEvent(mContext, "share", map);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        mNewShare.dismiss();
                    }
                });

                holder.setOnClick(R.id.tv_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            weixin_type = WEIXIN_QUAN;
                            Bitmap mViewBp = getViewBp(relativeLayout);

                            handleImgMessage(title, mViewBp, name, wx);
                            map.clear();
                            map.put("type", "朋友圈");
                            UmengUtils.onEvent(mContext, "rshare", map);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        mNewShare.dismiss();
                    }
                });
            }
        };
        // fullScreen takes the place of the fixed width used by fenxiang. The card size inside
        // comes from the layout params set in convert.
        mNewShare.fullScreen().setCanceledOnTouchOutside(true).fromTopToMiddleBottomOut().showDialog()
        ;

    }

    public void handleImgMessage(String title, Bitmap icon, String name, WeiXinShareUtil wx) throws Exception {

        // Joins title and name as the other paths do, then shares the bitmap with sendinfo as its
        // description. WEIXIN_QUAN maps to true for Moments and anything else to false.
        String titl = "";
        if (TextUtil.isEmpty(name)) {
            titl = title;

        } else {
            titl = title + name;
        }
        wx.share2Image(icon, titl, sendinfo, weixin_type == WEIXIN_QUAN ? true : false);
    }

    /**
     * Loads a thumbnail, then shares a WeChat link article once it arrives. The share happens only
     * inside Glide's onResourceReady callback, so this method returns before anything is sent.
     */
    public void handleMessage(final String title, final String icon, final String name, final String Shareurl, final WeiXinShareUtil wx) throws Exception {

        String titl = "";
        if (TextUtil.isEmpty(name)) {
            titl = title;

        } else {
            titl = title + name;
        }
        // titl is assigned twice, so it is not effectively final. This final copy is what the
        // anonymous Glide targets can capture.
        final String finalTitl = titl;

        // A null icon throws here before any loading starts. An empty one takes the else branch
        // and uses the bundled app icon instead.
        if (!icon.equals("")) {
            Glide.with(mContext).load(icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap = resource;
                    // The install check runs only after the image has loaded. When WeChat is
                    // missing, a dialog offers to open the market page for the WeChat package and
                    // nothing is shared.
                    if (!wx.api.isWXAppInstalled()) {
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("尚未安装“微信”，无法使用此功能").setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    // If no installed app handles the market scheme, startActivity
                                    // throws. The catch only logs it, and the dialog still closes.
                                    Uri content_url = Uri.parse("market://details?id=com.tencent.mm");
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                    } else {
                        // Falls back to the app icon when the stored bitmap is null, so
                        // share2Article always receives an image.
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                    R.mipmap.app_icon);
                        }
                        wx.share2Article(bitmap, finalTitl, sendinfo, Shareurl, weixin_type == WEIXIN_QUAN ? true
                                : false);
                    }
                }
            });
        } else {
            // Same flow as the branch above, but the loaded image is the app icon, so the null
            // fallback below decodes that same resource.
            Glide.with(mContext).load(R.mipmap.app_icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap = resource;
                    // 微信
                    if (!wx.api.isWXAppInstalled()) {
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("尚未安装“微信”，无法使用此功能").setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("market://details?id=com.tencent.mm");
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                    } else {
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                                    R.mipmap.app_icon);
                        }
                        wx.share2Article(bitmap, finalTitl, sendinfo, Shareurl, weixin_type == WEIXIN_QUAN ? true
                                : false);
                    }
                }
            });

        }
    }


    /**
     * Snapshots a view into a bitmap. Returns null only for a null view.
     */
    public static Bitmap getViewBp(View v) {
        if (null == v) {
            return null;
        }
        // The drawing cache is built first. The view is then measured and laid out again, and the
        // bitmap is cut from the cache at the measured size.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // Android 3.0以上使用新方法保证view的大小正确
            // From API 11 on, the view is measured at exactly its current width and height and
            // laid out in place, so a 648 x 1152 card yields a 648 x 1152 bitmap.
            v.measure(MeasureSpec.makeMeasureSpec(v.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(v.getHeight(), MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(), (int) v.getX() + v.getMeasuredWidth(),
                    (int) v.getY() + v.getMeasuredHeight());
        } else {
            // Older versions measure with no limit and lay the view out at the origin, so the
            // bitmap takes the view's own unconstrained size.
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap b =
                Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return b;
    }

}
