/*
 * Lays out its children in rows of four equal-width columns, with column width derived from the
 * screen width rather than the view's own width. Each child's height comes from an unspecified
 * measure. A row wraps once the running right edge passes the view's width. After placing
 * children, onLayout stores the total height in heights and replaces its own layout params with
 * that height. onFinishInflate applies whatever heights holds at that time.
 */
package com.pridavio.freetime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridavio.freetime.util.DensityUtil;

public class TextGroup_subscriptionViewTags extends ViewGroup {

    private static final String TAG = "MyViewGroup";
    public int heights;
    /**
     * Both constructors replace this default with a dp-based gap (3dp from code, 6dp from XML).
     */
    public int viewMargin = 30;

    /**
     * Zero-size UNSPECIFIED specs let each child report its natural size.
     */
    int init_w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int init_h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    public TextGroup_subscriptionViewTags(Context context) {
        super(context);
        viewMargin = DensityUtil.dp2px(context,3);
    }

    public TextGroup_subscriptionViewTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewMargin = DensityUtil.dp2px(context,6);
    }

    /**
     * 将自身高度设为当前计算出的 heights
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                heights);
        this.setLayoutParams(ll);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int index = 0; index < this.getChildCount(); index++) {
            final View child = this.getChildAt(index);
            child.measure(0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int lengthX = 0;
        int lengthY = 0;
        int x = 0;
        int y = 0;
        int row = 0;
        heights = 0;
        // 每行四个等宽子控件
        int w = (this.getResources().getDisplayMetrics().widthPixels - (viewMargin * 5)) / 4;

        int width = getWidth();
        int paddingTop = getPaddingTop();
        lengthX = lengthY = paddingTop;
        int paddingLeft =getPaddingLeft();
        x = lengthX = paddingLeft;
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            child.measure(init_w, init_h);

            int width1 = w;
            int height = child.getMeasuredHeight();
            if (i == 0) {
                x = lengthX = lengthX + width1 + viewMargin;
            } else {
                x = lengthX = lengthX + width1 + viewMargin;
            }

            // y is the row's bottom edge; each row uses the current child's height plus a margin,
            // so rows line up only if children share one height.
            y = lengthY = (height + viewMargin) * row + height + viewMargin + paddingTop;

            // 超出宽度时换行
            if (lengthX > width) {
                // On wrap the child goes to the first column, and the running edge restarts from
                // its right side.
                x = lengthX = width1 + paddingLeft + viewMargin;
                row++;
                y = lengthY = (height + viewMargin) * row + height + viewMargin + paddingTop;
            }

            // x and y are right and bottom edges, so the width and height are subtracted to get
            // the left and top.
            child.layout(x - width1, y - height, x, y);
        }
        // With no children, lengthY stays paddingTop, so the height is the top padding, plus one
        // margin, plus the bottom padding.
        heights = lengthY + viewMargin + getPaddingBottom();
        ViewGroup.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heights);
        this.setLayoutParams(ll);
    }
}
