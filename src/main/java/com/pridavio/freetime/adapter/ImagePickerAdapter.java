/*
 * Grid adapter for the images picked for a post. It keeps its own copy of the selected ImageItem
 * list and shows one extra "add" cell after them while fewer than maxImgCount are chosen. Each
 * view holder stores, at bind time, either the image's index or IMAGE_ITEM_ADD, and reports that
 * value to the click listener.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.pridavio.freetime.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的已选图片九宫格。图片不足 maxImgCount 张时末尾多一个“添加”格，点它回调的 position 为 -1。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private static final int IMAGE_ITEM_ADD = -1;

    private final Context mContext;
    private final int maxImgCount;
    /**
     * setImages copies the caller's list into this one, and getImages hands out a copy, so outside
     * changes never touch the grid's data.
     */
    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    /**
     * 替换当前图片并刷新
     */
    public void setImages(List<ImageItem> data) {
        mImages.clear();
        if (data != null) {
            mImages.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 已选图片（不含“添加”格）
     */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mImages);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    private boolean showAddItem() {
        // For example, with maxImgCount 9, eight images give nine cells including the add cell,
        // while nine images give exactly nine image cells. A maxImgCount of 0 never shows the add
        // cell.
        return mImages.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        return mImages.size() + (showAddItem() ? 1 : 0);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new SquareImageView(mContext);
        // Converts 4 dp to pixels. At density 3.0 that is 12 px; the cast truncates fractions.
        int margin = (int) (4 * mContext.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        iv.setLayoutParams(lp);
        return new SelectedPicViewHolder(iv);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iv_img;
        /**
         * Reported as-is on click, so it reflects the last bind, not the holder's current adapter
         * position.
         */
        private int clickPosition;

        public SelectedPicViewHolder(ImageView view) {
            super(view);
            iv_img = view;
            iv_img.setOnClickListener(this);
        }

        void bind(int position) {
            // position can equal mImages.size() only when the add cell is counted, because
            // getItemCount is then size plus one.
            if (position == mImages.size()) {
                // 最后一格为“添加”
                Glide.clear(iv_img);
                iv_img.setBackgroundColor(0xFFEEEEEE);
                iv_img.setScaleType(ImageView.ScaleType.CENTER);
                iv_img.setImageResource(android.R.drawable.ic_input_add);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                // Background and scale type are reset because holders are reused between add cells
                // and image cells.
                iv_img.setBackgroundColor(0);
                iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(mImages.get(position).path)
                        .placeholder(R.mipmap.placeholdermid).into(iv_img);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    /**
     * 宽高相等的格子
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec for both dimensions, so the measured height equals the width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
