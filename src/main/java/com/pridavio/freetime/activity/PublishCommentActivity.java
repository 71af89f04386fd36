/*
 * Lets the user write a comment on root_id with up to nine images and post it. Images are picked
 * in ImageGridActivity through a reused source dialog and reviewed or removed in
 * ImagePreviewDelActivity. onActivityResult feeds the results into selImageList, the list the
 * adapter shows. Sending uploads the selected images one at a time in uploadPic, advancing pos and
 * appending to imgs from the upload callback, and calls publishComment only after the last upload;
 * without images publishComment is called directly. A successful post sets result code 120 and
 * finishes.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.ImagePickerAdapter;
import com.pridavio.freetime.util.Constants;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.view.PublishUI;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PublishCommentActivity extends BaseBackActivity<PublishUI> implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * The position reported for the add tile; onItemClick opens the source dialog for it and a
     * preview for any other position.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Holds the list returned by the picker or the preview until it is copied into selImageList.
     */
    private ArrayList<ImageItem> images = null;
    private ImagePickerAdapter adapter;
    /**
     * The selected images in display and upload order; it is the same list object given to the
     * adapter.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Upper bound on selected images; each picker launch is limited to the slots left, so 4 chosen
     * leaves 5.
     */
    private int maxImgCount = 9;
    /**
     * Comma-separated uploaded image URLs, sent as the comment's image field.
     */
    StringBuffer imgs = new StringBuffer();
    private CommonDialog mDialog;
    int root_id;
    private String msg;
    boolean isend;
    /**
     * Index into selImageList of the image being uploaded; it advances only on a successful
     * upload.
     */
    private int pos;

    @Override
    protected void initData() {
        root_id = getIntent().getIntExtra("root_id", 0);
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setRightIcon2Button(R.mipmap.img_send, this);
        getBaseTitleBar().setCenterTitle("发布评论");
        initWidget();
    }

    private void initWidget() {
        RecyclerView recyclerView = mViewDelegate.get(R.id.recyclerView);
        selImageList = new ArrayList<>();
        // The literal 9 given to the adapter equals maxImgCount.
        adapter = new ImagePickerAdapter(this, selImageList, 9);
        adapter.setOnItemClickListener(this);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Class<PublishUI> getDelegateClass() {
        return PublishUI.class;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                showDialog();
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * 弹出对话框
     */
    private void showDialog() {
        // The dialog is built once and reused. Both branches size it to 2/3 of the screen width
        // and 1/3 of its height, giving 720×640 on a 1080×1920 screen, and taps outside it do not
        // dismiss it.
        if (mDialog == null) {
            mDialog = new CommonDialog(mContext, R.layout.view_dialog_select) {
                @Override
                public void convert(DialogViewHolder holder) {
                    // The three buttons route to this activity's onClick, which starts the picker
                    // or dismisses the dialog.
                    holder.setOnClick(R.id.mBtn_Camera, PublishCommentActivity.this);
                    holder.setOnClick(R.id.mBtn_Photo, PublishCommentActivity.this);
                    holder.setOnClick(R.id.mBtn_Cancel, PublishCommentActivity.this);
                }
            };
            mDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3, DensityUtil.getScreenHeight((Activity) mContext) / 3)
                    .setCanceledOnTouchOutside(false)
                    .showDialog();
        } else {
            mDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3, DensityUtil.getScreenHeight((Activity) mContext) / 3)
                    .setCanceledOnTouchOutside(false)
                    .showDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Picker result: the new picks are appended to the current selection.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else

        //预览图片返回
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Preview result: the returned list is the whole selection after any deletions, so
                // it replaces selImageList instead of being added to it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);

                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_img_right_2:
                msg = mViewDelegate.et_content.getText().toString();
                // An empty message stops here with a toast, and no upload or request is made.
                if (TextUtil.isEmpty(msg)) {
                    ToastUtil.showTextToast("不能发布空评论");
                    break;
                } else {
                    UmengUtils.onEvent(mContext, "publish_comment");
                    Utils.showProcessDialog(mContext, "发布中...");
                    if (selImageList.size() > 0) {
                        // Restarting pos at 0 and emptying imgs lets a send after a failed upload
                        // begin again from the first image without keeping old URLs.
                        pos = 0;
                        imgs.setLength(0);
                        uploadPic();
                    } else {
                        publishComment();
                    }
                }
                break;
            case R.id.mBtn_Camera:
                // 打开选择
                ImagePicker.getInstance().setMultiMode(true);
                // Each launch allows only the slots left; with 2 images selected the limit is 9 −
                // 2 = 7.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent1 = new Intent(PublishCommentActivity.this, ImageGridActivity.class);
                // The "TAKE" extra is the only difference from the mBtn_Photo branch.
                intent1.putExtra("TAKE", true);
                startAnimationActivityForResult(intent1, REQUEST_CODE_SELECT);
                // mDialog exists here because these buttons live inside it; it is dismissed after
                // the picker starts.
                mDialog.dismiss();
                break;
            case R.id.mBtn_Photo:
                // 打开选择
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent2 = new Intent(PublishCommentActivity.this, ImageGridActivity.class);
                startAnimationActivityForResult(intent2, REQUEST_CODE_SELECT);
                mDialog.dismiss();
                break;
            case R.id.mBtn_Cancel:
                mDialog.dismiss();
                break;

            default:
                finishAnimationActivity();
                break;
        }
    }


    /**
     * 像 PublishShopActivity 一样经腾讯云 COS 上传，一张传完再传下一张（pos 沿 selImageList 走），
     * 地址用逗号连进 imgs，最后一张传完才发布评论
     */
    private void uploadPic() {
        // A new config, service and TransferManager are built for every image, using short-term
        // credentials with a 300-second lifetime.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Constants.SIGN_APP_ID, "ap-shanghai")
                .builder();
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(mContext, serviceConfig,
                new ShortTimeCredentialProvider(Constants.SecretId, Constants.SecretKey, 300));
        TransferManager transferManager = new TransferManager(cosXmlService, new TransferConfig.Builder().build());
        // The object key is the current time in milliseconds plus ".jpg", and the upload source is
        // the local path of the image at pos.
        COSXMLUploadTask task = transferManager.upload("xiaorizi-YOUR_APP_ID", System.currentTimeMillis() + ".jpg",
                selImageList.get(pos).path, null);
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                imgs.append(pos == 0 ? "" : ",").append("http://").append(result.accessUrl);
                // The pre-increment moves to the next image before the size check. With 3 images,
                // after pos 2 succeeds pos becomes 3 and publishComment runs.
                if (++pos < selImageList.size()) {
                    uploadPic();
                } else {
                    publishComment();
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // A failure stops the chain: no later image is uploaded and no comment is posted.
                Utils.dismissProcessDialog();
                ToastUtil.showTextToast("上传图片失败，请稍后再试！");
            }
        });
    }

    public void publishComment() {
        // Sends the fixed first argument "4", root_id as text, msg and the joined image URLs.
        AppContext.getApi().pushComment("4", "" + root_id, msg, imgs.toString(), new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                Utils.dismissProcessDialog();
                if (baseEntity.getCode() == 1) {
                    ToastUtil.showTextToast("发布成功");
                    // Result code 120 is what the caller receives for a successful post.
                    setResult(120);
                    finishAnimationActivity();
                } else {
                    ToastUtil.showTextToast("发布失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Utils.dismissProcessDialog();
                ToastUtil.showTextToast("发布失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
