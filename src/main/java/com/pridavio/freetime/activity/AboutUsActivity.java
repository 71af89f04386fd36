/*
 * Shows the about-us screen with the app version and a partner WeChat line, and closes on back.
 * bindEventListener sets the title and back button, looks up the views and writes a fallback
 * WeChat text. initData asks the API for contact info and overwrites that text when the first
 * entry qualifies. The callback writes tvWechat, so bindEventListener must have run before the
 * response arrives.
 */
package com.pridavio.freetime.activity;

import android.view.View;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.ContactInfo;
import com.pridavio.freetime.view.AboutUsActivityUI;

import okhttp3.Call;
import okhttp3.Response;

public class AboutUsActivity extends BaseBackActivity<AboutUsActivityUI> {

    /**
     * 关于我们
     */
    public static final String ABOUT_US = "1";
    /**
     * 预订协议
     */
    public static final String BOOKING_AGREEMENT = "2";
    /**
     * 退订说明
     */
    public static final String TO_UNSUBSCRIBE = "3";
    /**
     * 公司实体店申请说明
     */
    public static final String OPEN_SHOP_DEPOSIT = "4";

    @Override
    protected boolean isShowTitleBar() {
        // The title bar must be shown because bindEventListener sets its title and back button.
        return true;
    }

    TextView tvWechat;

    private View mAboutUs;
    private TextView mDesc;
    private TextView mVersionText;

    private String mBookingStr = "1.在预订前请仔细阅读本协议，您预订的行程价格，以最终支付的金额为准，目前不提供纸质订单及发票。\n\n" +
            "2.下单之前，请仔细阅读行程详情页中的费用包括及不包括的内容，以免造成不必要的误解。\n\n" +
            "3.尊重并保护用户隐私，用户信息只会用于协助用户预订旅游产品；\n\n" +
            "4.据国家相关法规，若因人力不可抗拒的因素而造成对行程的影响，将协助游客进行解决，但不承担相应损失，若因此而增加的费用 ，敬请游客自己承担。\n\n" +
            "5.每条路线设有最低成团人数，如未达最低成团人数，工作人员会在出行前1天20:00前（出发地当地时间）通知您并全额退款。";


    private String mUnsubscribeStr = "1.使用日期前1天18: 00（北京时间）前，免费退订或更改；\n\n" +
            "2.使用日期前1天18:00至22: 00（北京时间）之间退订，收取30%损失费；\n\n" +
            "3.使用日期前1天22: 00（北京时间）之后退订，收取100%损失费。\n\n" +
            "4.如需退款请拨打客服电话：13000000000，或添加微信号：service_account01";

    private String mOpenShopDeposit = "元诚意咨询金，让生意长长久久。\n支付诚意咨询金后，表示您对小日子所提倡的理想生活方式的赞同，支付后将有专人通过您留下的微信与您联系，与您1对1沟通理想生活事宜，向您提供更多店铺投资项目；" +
            "\n*若您所选项目成功，诚意咨询金可抵用项目投资款；\n*若您改变想法，您可在1个月后的任意工作日内提出退款申请；";

    @Override
    protected void initData() {
        // The raw JsonCallback is given ContactInfo.class, so the parsed object arrives as Object
        // and is cast below.
        AppContext.getApi().getWechat(new JsonCallback(ContactInfo.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                ContactInfo contactInfo = (ContactInfo) o;
                // Only a code of 1 with a non-null, non-empty data list is used, and only its
                // first entry is checked; anything else leaves the fallback text.
                if (contactInfo.getCode() == 1) {
                    if (contactInfo.getData() != null) {
                        if (contactInfo.getData().size() > 0) {
                            if (contactInfo.getData().get(0).getService_type() == 0) {
                                tvWechat.setText("店铺推广/合作：微信 " + contactInfo.getData().get(0).getNumber());
                            }
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("关于我们");
        // An empty label with this activity as listener routes the back tap to onClick.
        getBaseTitleBar().setLeftBackButton("", this);
        tvWechat = mViewDelegate.get(R.id.abtx3);
        mAboutUs = mViewDelegate.get(R.id.ll_about_us);
        mDesc = mViewDelegate.get(R.id.tv_desc);
        mVersionText = mViewDelegate.get(R.id.version);
        mVersionText.setText("当前版本: v" + AppContext.getVersionName());
        tvWechat.setText("店铺推广/合作：微信 partner_account01");
    }

    @Override
    protected Class<AboutUsActivityUI> getDelegateClass() {
        return AboutUsActivityUI.class;
    }

    @Override
    public void onClick(View v) {
        // The id is not checked, so any view this activity listens to closes the screen with the
        // exit animation.
        v.getId();
        finishAnimationActivity();
    }
}
