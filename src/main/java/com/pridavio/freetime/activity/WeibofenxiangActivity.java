/*
 * Lets the user edit a Weibo share of a link and image passed in the Intent, then post it.
 * onCreate builds and registers a ShareWb helper. initData fills the comment with a topic tag plus
 * the short URL and shows how many characters remain, and a TextWatcher keeps that count current
 * against a 280-unit budget in which characters outside single-byte range count twice. The share
 * button runs fenxiang, which checks the network and the length, starts authorization when there
 * is no valid saved token, loads the picture with Glide or falls back to the app icon, and sends
 * the title, bitmap and a_url through wb.sendMultiMessage. onNewIntent passes Weibo's reply to
 * onResponse, and onActivityResult forwards SSO results.
 */
package com.pridavio.freetime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.AccessTokenKeeper;
import com.pridavio.freetime.util.ShareWb;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.view.WeiboShareUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class WeibofenxiangActivity extends BaseBackActivity<WeiboShareUI> implements IWeiboHandler.Response{
    public String picurl;
    public String sname;
    /**
     * Length budget in half-character units: ASCII counts 1 and wider characters count 2, so 280
     * units allow 140 wide characters, and the tip shows remaining units divided by 2.
     */
    public int num = 280;
    public boolean mark = true;
    /**
     * Tip colour used when the remaining count reaches zero or below; csl_n is the normal black.
     */
    public ColorStateList csl_h;
    public ColorStateList csl_n;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an app key, a redirect URL and a comma-separated permission scope; registration
        // must happen before any send or auth call on wb.
        wb = new ShareWb(WeibofenxiangActivity.this, "YOUR_WEIBO_APP_KEY", "http://share.example",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        wb.registerWb();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes the reply from the Weibo client back to this activity's onResponse through the
        // shared static API object.
        ShareWb.mWeiboShareAPI.handleWeiboResponse(intent,this);
    }


    ShareWb wb;

    private String mWordTip;

    @Override
    protected void initData() {
        Intent it = getIntent();
        mShorturl = it.getStringExtra("info");
        picurl = it.getStringExtra("pic");
        title = it.getStringExtra("title");
        a_url = it.getStringExtra("a_url");
        csl_h = getResources().getColorStateList(R.color.share_texttoast_color);
        csl_n = getResources().getColorStateList(android.R.color.black);

        share_url = it.getStringExtra("share_url");

        // A missing, empty or literal "null" picture URL is normalised to null and the preview is
        // hidden, so fenxiang later uses the app icon.
        if (picurl == null || "".equals(picurl) || "null".equals(picurl)) {
            picurl = null;
            mViewDelegate.ivshare.setVisibility(View.GONE);
        }
        mViewDelegate.comment_view.setText("#小日子#" + mShorturl);

        // Example: the tag plus a 20-character ASCII short URL is 5 + 20 = 25 chars, 3 of them
        // wide, giving 28 units; 280 - 28 = 252, and the tip shows 126.
        int ns = num - getCharacterNum(mViewDelegate.comment_view.getText().toString());
        mWordTip = String.format(getResources().getString(R.string.share_text_tip), ns / 2 + "");
        mViewDelegate.zishu_textView.setText(mWordTip);
        // Integer division truncates toward zero, so a remaining count of -1 still gives 0 here.
        if (ns / 2 <= 0) {
            Utils.showToast("字数过多,请编辑后再分享……");
            mViewDelegate.zishu_textView.setTextColor(csl_h);
        } else {
            mViewDelegate.zishu_textView.setTextColor(csl_n);
        }
    }

    /**
     * Example: "a小" has length 2 and one wide character, giving 3 units.
     */
    public static int getCharacterNum(String content) {
        if (content == null || "".equals(content)) {
            return 0;
        } else {
            return content.length() + getChineseNum(content);
        }
    }

    // Counts characters that don't fit in a single byte; they count double toward the limit.
    public static int getChineseNum(String s) {
        int num = 0;
        char[] myChar = s.toCharArray();
        for (int i = 0; i < myChar.length; i++) {
            // Casting to byte keeps only the low 8 bits, and casting back sign-extends, so only
            // chars 0 to 127 and those from 0xFF80 up survive the round trip unchanged; every
            // other char is counted.
            if ((char) (byte) myChar[i] != myChar[i]) {
                num++;
            }
        }
        return num;
    }

    String share_url = "";

    public String mShorturl = "";

    public String title = "";

    String a_url = "";

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("微博分享");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimationActivity();
            }
        });
        mViewDelegate.comment_view.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit, so the tip and its colour always follow the current
                // text.
                int number = num - getCharacterNum(mViewDelegate.comment_view.getText().toString());
                mWordTip = String.format(getResources().getString(R.string.share_text_tip), number / 2 + "");
                mViewDelegate.zishu_textView.setText(mWordTip);
                if (number / 2 <= 0) {
                    mViewDelegate.zishu_textView.setTextColor(csl_h);
                } else {
                    mViewDelegate.zishu_textView.setTextColor(csl_n);
                }
                selectionStart = mViewDelegate.comment_view.getSelectionStart();
                selectionEnd = mViewDelegate.comment_view.getSelectionEnd();
                // Trimming only happens when the overflow is 0 or 1 unit (number/2 truncates to
                // 0): it deletes the char before the cursor. A larger overflow, such as from a
                // paste, is left in place, and fenxiang then refuses it.
                if (getCharacterNum(mViewDelegate.comment_view.getText().toString()) >= num) {
                    if (number / 2 >= 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionEnd;
                        // setText fires this watcher again, which recomputes the tip for the
                        // shortened text; the saved selectionEnd restores the cursor.
                        mViewDelegate.comment_view.setText(s);
                        mViewDelegate.comment_view.setSelection(tempSelection);
                    }
                }
            }
        });
    }

    @Override
    protected Class<WeiboShareUI> getDelegateClass() {
        return WeiboShareUI.class;
    }

    /**
     * Ignores text that is blank after trimming. Any exception from fenxiang is swallowed, and the
     * keyboard is hidden whether or not sending started.
     */
    public void things(View v) {
        if (v.getId() == R.id.share_btn) {
            if (!mViewDelegate.comment_view.getText().toString().trim()
                    .equals("")) {
                try {
                    fenxiang();
                } catch (Exception e) {
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewDelegate.comment_view
                        .getWindowToken(), 0);
            } else {
                Utils.showToast("分享内容不能为空");
            }
        }
    }

    private Oauth2AccessToken accessToken;
    /**
     * The edited comment text only gates this method through the length check; the message itself
     * carries title, image and a_url.
     */
    private void fenxiang() throws Exception {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(R.string.network_error);
        } else {
            int ns = num - getCharacterNum(mViewDelegate.comment_view.getText().toString());

            // ns / 2 < 0 needs ns of -2 or less, so one unit over the limit still passes, matching
            // the watcher's trimming window.
            if (ns / 2 < 0) {
                Utils.showToast("字数不能超过140个字，请编辑后再进行分享");
            } else {
                accessToken = AccessTokenKeeper.readAccessToken(this);
                // A valid saved token goes straight to sending. Otherwise wb.authWb() starts
                // authorization first, and the send after it runs without waiting for that to
                // finish.
                if (accessToken.isSessionValid()) {
                    View v = getWindow().peekDecorView();
                    if (v != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(),
                                0);
                    }

                    if (!("".equals(picurl)) && picurl != null) {
                        Glide.with(this).load(picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // If Glide hands over an unusable bitmap, the image is downloaded
                                // as a 500x500 file and decoded directly; if that fails, loadImage
                                // retries through Glide.
                                if (resource != null && !resource.isRecycled()) {
                                    wb.sendMultiMessage(WeibofenxiangActivity.this.title, "", resource, a_url, "");
                                } else {
                                    // FutureTarget.get() blocks until the download completes or
                                    // fails; interruption and execution errors are only logged,
                                    // and nothing is sent.
                                    FutureTarget<File> target = Glide.with(WeibofenxiangActivity.this).load(picurl).downloadOnly(500, 500);
                                    try {
                                        File file = target.get();
                                        if (file != null) {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPurgeable = true;
                                            options.inInputShareable = true;
                                            try {
                                                InputStream in = new FileInputStream(file);
                                                Rect r = new Rect();
                                                Bitmap loadedImage = BitmapFactory.decodeStream(in, r, options);
                                                if (loadedImage != null) {
                                                    wb.sendMultiMessage(WeibofenxiangActivity.this.title, "", loadedImage, a_url, "");
                                                } else {
                                                    loadImage();
                                                }
                                                in.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            loadImage();
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        // Without a picture URL, the bundled app icon stands in as the share
                        // image.
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                        wb.sendMultiMessage(title, "", icon, a_url, "");
                    }

                } else {
                    wb.authWb();
                    View v = getWindow().peekDecorView();
                    if (v != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(),
                                0);
                    }
                    if (!("".equals(picurl)) && picurl != null) {
                        // The 500x500 centre-cropped bitmap is loaded asynchronously (get() may not
                        // run on the main thread) and sent from Glide's callback.
                        Glide.with(getApplicationContext()).load(picurl).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(500, 500) {
                            @Override
                            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (loadedImage != null && !loadedImage.isRecycled()) {
                                    wb.sendMultiMessage(title, "", loadedImage, a_url, "");
                                } else {
                                    FutureTarget<File> target = Glide.with(WeibofenxiangActivity.this).load(picurl).downloadOnly(500, 500);
                                    try {
                                        File file = target.get();
                                        if (file != null) {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inPurgeable = true;
                                            options.inInputShareable = true;
                                            try {
                                                InputStream in = new FileInputStream(file);
                                                Rect r = new Rect();
                                                Bitmap loadImage = BitmapFactory.decodeStream(in, r, options);
                                                if (loadImage != null) {
                                                    wb.sendMultiMessage(title, "", loadImage, a_url, "");
                                                } else {
                                                    loadImage();
                                                }
                                                in.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            loadImage();
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
                        wb.sendMultiMessage(title, "", icon, a_url, "");
                    }
                }
            }
        }
    }

    /**
     * Last resort: sends whatever bitmap Glide delivers, with no null or recycled check.
     */
    public void loadImage() {
        Glide.with(this).load(picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                wb.sendMultiMessage(title, "", resource, a_url, "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mSsoHandler is static on ShareWb and set only once authorization has started, so results
        // reach it only after authWb has run.
        if (ShareWb.mSsoHandler != null) {
            ShareWb.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }



    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 map to success, cancel and failure toasts, and each closes the screen;
        // any other code is ignored and the screen stays open.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtil.showTextToast("分享成功");
                finishAnimationActivity();
                break;
            case 1:
                ToastUtil.showTextToast("分享取消");
                finishAnimationActivity();
                break;
            case 2:
                ToastUtil.showTextToast("分享失败");
                finishAnimationActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the helper reference; the static API and SSO handler on ShareWb are not cleared
        // here.
        if(wb != null){
            wb = null;
        }
    }
}
