/*
 * EditText that draws a horizontal rule under each text line and keeps drawing rules down to the
 * bottom of the view, even below the text. In the two-argument constructor the line colour and
 * width come from the lineColor and lineWidth styled attributes. onDraw reuses one Paint and one
 * Rect on every frame.
 */
package com.pridavio.freetime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pridavio.freetime.R;

/**
 * 带有白色横线的EditText
 *
 */
public class LinedEditText extends EditText {
    private static final int MARGIN = 5;
    private Paint mPaint = new Paint();

    private Rect rect = new Rect();

    /**
     * Built in code, the paint keeps its defaults, so the rules are black hairlines.
     */
    public LinedEditText(Context context) {
        super(context);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LinedEditText);
        int color = array.getColor(R.styleable.LinedEditText_lineColor, 0xFFF9F9F9);
        float lineWidth = array.getDimension(R.styleable.LinedEditText_lineWidth, 1);

        mPaint.setColor(color);
        mPaint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect r = rect;
        Paint paint = mPaint;

        Layout layout = getLayout();

        // Nothing is drawn when the clip is empty; otherwise the rules span the clip width, inset
        // by MARGIN on each side.
        if (canvas.getClipBounds(r)) {
            float left = r.left + MARGIN;
            float right = r.right - MARGIN;

            int lineCount = layout.getLineCount();

            float textSize = getTextSize();

            int lineHeight = getLineHeight();

            // Number of rows the padded height holds, rounded up: 80 px of content with 30 px rows
            // gives 2 remainder 20, so 3.
            int canvasHeightLine = (getHeight() - getPaddingBottom() - getPaddingTop()) % lineHeight == 0
                    ? (getHeight() - getPaddingBottom() - getPaddingTop()) / lineHeight
                    : (getHeight() - getPaddingBottom() - getPaddingTop()) / lineHeight + 1;
            int length = lineCount < canvasHeightLine ? canvasHeightLine : lineCount;
            float offset = textSize / 6;
            for (int index = 1; index <= length; index++) {
                // Each rule sits a sixth of the text size below a row boundary: 30 px rows and 36
                // px text give rules at 36, 66 and 96.
                int baseline = (int) (index * lineHeight + offset);
                canvas.drawLine(left, baseline, right, baseline, paint);
            }
        }
    }
}
