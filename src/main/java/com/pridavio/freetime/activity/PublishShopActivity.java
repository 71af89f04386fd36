/*
 * Drives a screen where the user fills in shop details, picks three to nine photos and publishes
 * the shop. Photos chosen through the image picker go into selImageList, which the grid adapter
 * displays. Tapping commit runs attemptObj, which validates the fields and then schedules one
 * upload per photo. Each upload first shrinks and saves the image, then sends it to cloud object
 * storage, and its result listener posts a success or fail code that handleUiMessage counts. When
 * every photo has succeeded, image tags holding the returned URLs are appended to the description
 * and publishShop sends the form, after which a confirmation dialog closes the screen.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.DialogCallback;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.ImagePickerAdapter;
import com.pridavio.freetime.entitys.ShopTagResponse;
import com.pridavio.freetime.util.AnimationUtil;
import com.pridavio.freetime.util.Constants;
import com.pridavio.freetime.util.FileUtils;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.ViewUtils;
import com.pridavio.freetime.view.PublishShopActivityUI;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description： 发布小店
 */
public class PublishShopActivity extends BaseBackActivity<PublishShopActivityUI>
        implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Last list returned by the picker or preview screen; it is only used to copy its items into
     * selImageList.
     */
    private ArrayList<ImageItem> images = null;
    /**
     * Upper bound on selected photos; the picker limit is this minus what is already chosen, so
     * with 4 selected the picker allows 5 more.
     */
    private int maxImgCount = 9;
    /**
     * Count of uploads reported successful in the current batch. It is reset to 0 when a batch
     * starts or any upload fails, and compared with selImageList.size() to decide when to publish.
     */
    private int UPLOAD_IMG_SUCCESS_COUNT = 0;
    /**
     * Collects one newline plus img tag per uploaded photo. It is appended to content before
     * publishing, so it is recreated before each batch.
     */
    private StringBuffer mUploadImgUrl;
    private CommonDialog mImageDialog;
    private CommonDialog mPublishAfterDialog;
    private ProgressDialog mDialog;

    /**
     * Message codes posted by the upload result listener and handled in handleUiMessage.
     */
    private final int UPLOAD_IMG_SUCCESS = 1;
    private final int UPLOAD_IMG_FAIL = 2;
    private ArrayList<ImageItem> selImageList;
    private ImagePickerAdapter adapter;
    private PopupWindow popwindow;
    private ShopTagResponse mShopTagResponse;
    /**
     * Index of the chosen tag, used by TypeAdapter to highlight one cell; as an int it starts at
     * 0, so the first tag shows highlighted before any choice is made.
     */
    private int selectPos;
    private String title;
    private String name;
    private String address;
    private String shop_time;
    private String user_id;
    private String content;
    /**
     * Set only when a tag is tapped in the popup; attemptObj refuses to submit while it is empty.
     */
    private String tag_id;
    private String shopkeepername;
    private String phone;
    private String wechat;
    private String city;
    /**
     * Vertical offset for the popup's in and out animations, computed once from the measured popup
     * height.
     */
    private int fromY;

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Success path: with 3 photos, the third success message makes the count equal 3, so the
        // spinner closes, the collected img tags are added to the description and the form is
        // sent.
        if (msg.what == UPLOAD_IMG_SUCCESS) {
            UPLOAD_IMG_SUCCESS_COUNT++;
            if (UPLOAD_IMG_SUCCESS_COUNT == selImageList.size()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                content = content + mUploadImgUrl.toString();
                publishShop();
            }
        } else if (msg.what == UPLOAD_IMG_FAIL) {
            // Failure path: clears the count and the collected tags so the next commit starts a
            // fresh batch, closes the spinners and tells the user; nothing is published.
            UPLOAD_IMG_SUCCESS_COUNT = 0;
            mUploadImgUrl = new StringBuffer();
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // uploadPic(Activity, String) opened this one for the upload
            Utils.dismissProcessDialog();
            ToastUtil.showTextToast("上传图片失败，请稍后再试！");
        }
    }

    @Override
    protected void initData() {
        // Records an analytics event for opening this screen.
        UmengUtils.onEvent(mContext, "publish_shop");
    }

    @Override
    protected void bindEventListener() {
        // Clicks on the back button reach onClick's default branch, which finishes the activity.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("发布小店");

        // Clicks on commit, preview and shop type are all handled in onClick.
        mViewDelegate.setOnClickListener(this, R.id.commit);
        mViewDelegate.setOnClickListener(this, R.id.preview);
        mViewDelegate.setOnClickListener(this, R.id.shop_type);
        initWidget();
    }

    @Override
    protected Class<PublishShopActivityUI> getDelegateClass() {
        return PublishShopActivityUI.class;
    }

    private void initWidget() {
        // The selected list is shared by reference with the adapter, and onActivityResult hands it
        // back through setImages after each change. The grid shows four cells per row.
        RecyclerView recyclerView = mViewDelegate.get(R.id.recyclerView);
        selImageList = new ArrayList<ImageItem>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void getShopTagId() {
        // Fetches the shop type tags. The popup is only built when the response code is 1 and it
        // carries at least one tag, so on failure or an empty list the popup stays null and the
        // next tap on shop type fetches again.
        AppContext.getApi().getShopTagId(new JsonCallback<ShopTagResponse>(ShopTagResponse.class) {
            @Override
            public void onSuccess(ShopTagResponse shopTagResponse, Call call, Response response) {
                if (shopTagResponse != null) {
                    mShopTagResponse = shopTagResponse;
                }
                if (mShopTagResponse != null && 1 == mShopTagResponse.getCode()
                        && mShopTagResponse.getTagdata() != null
                        && mShopTagResponse.getTagdata().size() > 0) {
                    initPopSelect();
                }
            }
        });
    }

    /**
     * Each value read here is stored in a field that publishShop later sends. The photo count
     * check (at least 3) reports its error on the description field.
     */
    private void attemptObj() {
        boolean cancel = false;
        View focusView = null;

        // 依次校验，遇到第一个错误即提示并停止
        title = mViewDelegate.mShopTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            mViewDelegate.mShopTitle.setError("请输入店铺标题");
            mViewDelegate.mShopTitle.requestFocus();
            return;
        }

        name = mViewDelegate.mShopName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mViewDelegate.mShopName.setError("请输入店铺名称");
            mViewDelegate.mShopName.requestFocus();
            return;
        }

        address = mViewDelegate.mShopAddr.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            mViewDelegate.mShopAddr.setError("请输入店铺地址");
            mViewDelegate.mShopAddr.requestFocus();
            return;
        }

        shop_time = mViewDelegate.mShopHours.getText().toString().trim();
        if (TextUtils.isEmpty(shop_time)) {
            mViewDelegate.mShopHours.setError("请输入营业时间");
            mViewDelegate.mShopHours.requestFocus();
            return;
        }

        // The type has no text to read; tag_id is filled only by choosing from the popup.
        if (TextUtils.isEmpty(tag_id)) {
            mViewDelegate.mShopType.setError("请选择店铺类型");
            mViewDelegate.mShopType.requestFocus();
            return;
        }

        content = mViewDelegate.mShopContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mViewDelegate.mShopContent.setError("请输入店铺描述");
            mViewDelegate.mShopContent.requestFocus();
            return;
        }
        // 判断用户选择照片
        if (selImageList.size() < 3) {
            mViewDelegate.mShopContent.setError("至少3张图片哦！");
            mViewDelegate.mShopContent.requestFocus();
            return;
        }

        shopkeepername = mViewDelegate.mBizName.getText().toString().trim();
        if (TextUtils.isEmpty(shopkeepername)) {
            mViewDelegate.mBizName.setError("请输入店主姓名");
            mViewDelegate.mBizName.requestFocus();
            return;
        }

        phone = mViewDelegate.mBizPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mViewDelegate.mBizPhone.setError("请输入联系电话");
            mViewDelegate.mBizPhone.requestFocus();
            return;
        }

        wechat = mViewDelegate.mBizChat.getText().toString().trim();
        if (TextUtils.isEmpty(wechat)) {
            mViewDelegate.mBizChat.setError("请输入微信号");
            mViewDelegate.mBizChat.requestFocus();
            return;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // 有图片就上传，没有图片直接传
            if (selImageList.size() > 0) {
                // Starts a fresh batch and staggers the uploads 200 ms apart, so with 3 photos
                // they start at 0, 200 and 400 ms. Each runnable reads its own index through the
                // final copy finalI.
                mUploadImgUrl = new StringBuffer();
                UPLOAD_IMG_SUCCESS_COUNT = 0;
                for (int i = 0; i < selImageList.size(); i++) {
                    final int finalI = i;
                    getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadPic(selImageList.get(finalI).path);
                        }
                    }, i * 200);
                }
            } else {
                publishShop();
            }

        }

    }

    /**
     * Sends the validated fields plus the stored city pinyin and user id; when called from
     * handleUiMessage, content already carries the img tags. The dialog callback shows the
     * confirmation dialog only on success.
     */
    private void publishShop() {
        DialogCallback<BaseEntity> callback = new DialogCallback<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity entity, Call call, Response response) {
                UmengUtils.onEvent(mContext, "publish_shop_sucess");
                showPublishDialog();
            }
        };
        AppContext.getApi().publishShop(title, name, address, shop_time, content,
                SharePrefrenUtil.getCityPinyin(), SharePrefrenUtil.getInfo().getUser_id() + "",
                shopkeepername, tag_id, phone, wechat, callback);
    }

    /**
     * Builds the tag popup once and reuses it; later calls only show it if it is hidden. The title
     * row of the shared layout is hidden here.
     */
    private void initPopSelect() {
        if (popwindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select, null);
            GridView gv = (GridView) contentView.findViewById(R.id.gv);
            contentView.findViewById(R.id.rl_title).setVisibility(View.GONE);

            final TypeAdapter adapter = new TypeAdapter();
            gv.setAdapter(adapter);
            popwindow = new PopupWindow(this);
            popwindow.setContentView(contentView);
            popwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popwindow.setBackgroundDrawable(null);
            popwindow.setOutsideTouchable(false);
            // The popup animates from above by its own height plus 40, so a content height of 300
            // gives fromY = -340.
            int contentHeight = ViewUtils.getViewMeasuredHeight(contentView);
            fromY = -contentHeight - 40;

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a tag records its position, name and id, redraws the grid so the
                    // highlight moves, then animates the popup out.
                    selectPos = position;
                    mViewDelegate.mShopType.setText(mShopTagResponse.getTagdata().get(position).getName() + "");
                    tag_id = mShopTagResponse.getTagdata().get(position).getId() + "";
                    adapter.notifyDataSetChanged();
                    hidePop();
                }
            });

            popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            popwindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, fromY));
        }

        if (popwindow != null && !popwindow.isShowing()) {
            popwindow.showAsDropDown(mViewDelegate.mShopType, 0, 0);
        }
    }

    /**
     * Plays the out animation and waits 600 ms before dismissing so the animation can be seen;
     * dismissing at once would cut it off.
     */
    private void hidePop() {
        popwindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(this, fromY));
        popwindow.getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                popwindow.dismiss();
            }
        }, 600);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 opens the camera or album chooser. Any other position opens the preview
        // screen with request code 101, where photos can be deleted.
        switch (position) {
            case -1:
                showImageDialog();
                break;
            default:
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the picker, and its items are appended to the current list.
        // Request 101 comes from the preview, and its returned list replaces the current one,
        // which applies any deletions made there.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Creates the chooser dialog once. Both branches size it to two thirds of the screen width and
     * one third of its height (720 by 640 on a 1080 by 1920 screen) and block dismissal by outside
     * touch. Its three buttons report to onClick.
     */
    private void showImageDialog() {
        if (mImageDialog == null) {
            mImageDialog = new CommonDialog(mContext, R.layout.view_dialog_select) {

                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.mBtn_Camera, PublishShopActivity.this);
                    holder.setOnClick(R.id.mBtn_Photo, PublishShopActivity.this);
                    holder.setOnClick(R.id.mBtn_Cancel, PublishShopActivity.this);
                }

            };
            mImageDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3,
                    DensityUtil.getScreenHeight((Activity) mContext) / 3)
                    .setCanceledOnTouchOutside(false).showDialog();
        } else {
            mImageDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3,
                    DensityUtil.getScreenHeight((Activity) mContext) / 3)
                    .setCanceledOnTouchOutside(false).showDialog();
        }

    }

    /**
     * Confirmation shown after a successful publish; its OK button reaches onClick, which closes
     * the dialog and the screen.
     */
    private void showPublishDialog() {
        if (mPublishAfterDialog == null) {
            mPublishAfterDialog = new CommonDialog(mContext, R.layout.dialog_publish_shop) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.publish_ok, PublishShopActivity.this);
                }
            };

            mPublishAfterDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3,
                    DensityUtil.getScreenHeight((Activity) mContext) / 3)
                    .setCanceledOnTouchOutside(false).showDialog();
        } else {
            mPublishAfterDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3,
                    DensityUtil.getScreenHeight((Activity) mContext) / 3)
                    .setCanceledOnTouchOutside(false).showDialog();
        }
    }

    /**
     * Prepares one photo: decodes it, scales it with a factor of 0.5, saves the copy under a
     * millisecond timestamp name, then uploads that copy, or the original path if saving returned
     * null. Both bitmaps are recycled before the upload, which only needs the file path.
     */
    private void uploadPic(String path) {
        String headImagePath = path;
        try {
            // 读取原图
            Bitmap bmOrg = BitmapFactory.decodeFile(path);
            // 调整大小
            Bitmap bm = BitmapUtil.bitmapZoomByPercent(bmOrg, 0.5);
            // 保存本地
            String tmpPath = FileUtils.saveFile(bm, System.currentTimeMillis() + ".jpg");
            if (tmpPath != null) {
                headImagePath = tmpPath;
            }
            TLog.log("调整后图片在路径:" + headImagePath);
            bmOrg.recycle();
            bm.recycle();

            if (mDialog == null) {
                initUploadDialog();
            }
            // The shared spinner is shown only when the window has focus and it is not already up,
            // so later photos in a batch reuse the one already showing.
            if (mDialog != null && !mDialog.isShowing() && this.hasWindowFocus()) {
                mDialog.show();
            }
            uploadPic(this, headImagePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while preparing are only toasted; no fail message is sent, so the batch count
            // is not reset here.
            Utils.showToast("上传失败");
        }
    }

    private void initUploadDialog() {
        mDialog = new ProgressDialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("正在上传图片中...");
    }


    /**
     * Builds a new storage client and transfer manager on every call, with a short-lived
     * credential provider of 300 seconds, and uploads the file under a timestamp-based key.
     * Results come back through listeners: success appends an img tag for the returned URL and
     * posts the success code, and failure posts the fail code.
     */
    public void uploadPic(Activity context, String path) {
        try {
            Utils.showProcessDialog(context, "上传中...");

            // 初始化 COSXMLService
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setAppidAndRegion(Constants.SIGN_APP_ID, "ap-shanghai")
                    .setDebuggable(true)
                    .builder();

            // 简单临时密钥
            QCloudCredentialProvider cosCredentialProvider =
                    new ShortTimeCredentialProvider(Constants.SecretId, Constants.SecretKey, 300);
            CosXmlSimpleService cosXmlService = new CosXmlSimpleService(context, serviceConfig,
                    cosCredentialProvider);

            TransferConfig transferConfig = new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
            String bucket = "xiaorizi-YOUR_APP_ID";

            String cosPath = System.currentTimeMillis() + ".jpg";
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, path, null);
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    // Percent done as a float: 512 of 2048 bytes gives 25.
                    float progress = 1.0f * complete / target * 100;
                    Log.d("TEST", String.format("progress = %d%%", (int) progress));
                }
            });
            //设置返回结果回调
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    String url = "http://" + result.accessUrl;
                    Log.d("TEST", "Success: " + result.printResult() + "url" + url);
                    mUploadImgUrl.append("\n").append("<img style=\"width:768px;\" src=\"").append(url).append("\">");
                    sendEmptyUiMessage(UPLOAD_IMG_SUCCESS);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception,
                                   CosXmlServiceException serviceException) {
                    // Logs whichever exception is present, preferring the client one; in either
                    // case the fail code is posted.
                    Log.d("TEST", "Failed: " +
                            (exception == null ? serviceException.getMessage() : exception.toString()));
                    sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                }
            });

            cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                    Log.d("TEST", "Task state:" + state.name());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showToast("上传失败");
        }
    }

    /**
     * Grid adapter over the fetched tag list; initPopSelect only creates it after checking that
     * mShopTagResponse holds tags. The cell at selectPos is enabled and white, and every other
     * cell is disabled and light gray.
     */
    private class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mShopTagResponse.getTagdata().size();
        }

        @Override
        public Object getItem(int position) {
            return mShopTagResponse.getTagdata().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell and inflates a new one only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(PublishShopActivity.this).inflate(R.layout.item_shoptype, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.tv_type);
            String name = mShopTagResponse.getTagdata().get(position).getName();
            tv.setText(name);
            if (selectPos == position) {
                tv.setEnabled(true);
                tv.setTextColor(getResources().getColor(R.color.color_white));
            } else {
                tv.setEnabled(false);
                tv.setTextColor(getResources().getColor(R.color.tv_light_gray));
            }
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Single click handler for the screen, its dialogs and the title bar; any id not listed
        // falls to the default branch, which finishes the activity.
        switch (v.getId()) {
            case R.id.btn_right_2:
                ToastUtil.showTextToast("发布规则");
                break;
            case R.id.shop_type:
                // The first tap fetches tags and builds the popup; later taps toggle it between
                // shown and dismissed.
                if (popwindow == null) {
                    getShopTagId();
                } else if (popwindow != null && !popwindow.isShowing()) {
                    popwindow.showAsDropDown(mViewDelegate.mShopType, 0, 0);
                } else if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                }
                break;
            case R.id.commit:
                attemptObj();
                break;
            case R.id.preview:
                ToastUtil.showTextToast("请完善上述资料！");
                break;
            case R.id.publish_ok:
                if (mPublishAfterDialog != null) {
                    mPublishAfterDialog.dismiss();
                    finishAnimationActivity();
                }
                break;
            case R.id.mBtn_Camera:
                //相机
                ImagePicker.getInstance().setMultiMode(true);
                // Both picker entries use multi-select and cap the selection at the remaining
                // slots, and the camera entry also sets the TAKE extra. Results return to
                // onActivityResult with request code 100.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intentTake = new Intent(this, ImageGridActivity.class);
                intentTake.putExtra("TAKE", true); // 是否是直接打开相机
                startAnimationActivityForResult(intentTake, 100);
                mImageDialog.dismiss();
                break;
            case R.id.mBtn_Cancel:
                mImageDialog.dismiss();
                break;
            case R.id.mBtn_Photo:
                //相册
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startAnimationActivityForResult(intent, 100);
                mImageDialog.dismiss();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }


    /**
     * Only defers to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
