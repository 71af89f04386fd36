/*
 * A RelativeLayout title bar whose buttons, icons and title text come from its inflated layout.
 * Once inflation finishes, init looks the child views up by id into public fields. Each setter
 * then fills one view, attaches a click listener and makes it visible, and reset blanks and hides
 * most of them for reuse. Setters must not run before onFinishInflate, because until then the
 * fields are null.
 */
package com.dorvenor.sheep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenor.sheep.R;

public class BaseTitleBar extends RelativeLayout {
    /**
     * Filled by init from the layout; left null when the layout has no view with that id.
     */
    public TextView left1, right1, right2, title, left_back;
    public ImageView btn_img_left_1, btn_img_right_1, btn_img_right_2;

    public BaseTitleBar(Context context) {
        super(context);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the lookups happen here and not in the
        // constructors.
        init();
    }

    public void init() {
        left1 = (TextView) findViewById(R.id.btn_left_1);
        right1 = (TextView) findViewById(R.id.btn_right_1);
        right2 = (TextView) findViewById(R.id.btn_right_2);
        title = (TextView) findViewById(R.id.txt_title);
        left_back = (TextView) findViewById(R.id.btn_left_back);
        btn_img_left_1 = (ImageView) findViewById(R.id.btn_img_left_1);
        btn_img_right_1 = (ImageView) findViewById(R.id.btn_img_right_1);
        btn_img_right_2 = (ImageView) findViewById(R.id.btn_img_right_2);
    }

    /**
     * Sets the label and listener before showing the view, so it never appears without them.
     */
    public void setLeftBackButton(String lable, OnClickListener clickListener) {
        left_back.setText(lable);
        left_back.setOnClickListener(clickListener);
        left_back.setVisibility(View.VISIBLE);
    }

    public void setLeft1Button(String lable, OnClickListener clickListener) {
        left1.setText(lable);
        left1.setOnClickListener(clickListener);
        left1.setVisibility(View.VISIBLE);
    }

    public void setRight1Button(String lable, OnClickListener clickListener) {
        right1.setText(lable);
        right1.setOnClickListener(clickListener);
        right1.setVisibility(View.VISIBLE);
    }

    public void setRight2Button(String lable, OnClickListener clickListener) {
        right2.setText(lable);
        right2.setOnClickListener(clickListener);
        right2.setVisibility(View.VISIBLE);
    }

    public void setRightIcon1Button(int res, OnClickListener clickListener) {
        btn_img_right_1.setImageResource(res);
        btn_img_right_1.setOnClickListener(clickListener);
        btn_img_right_1.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps only the image; the listener and visibility set earlier are kept.
     */
    public void setRightIcon1ButtonImageResource(int res) {
        btn_img_right_1.setImageResource(res);
    }

    public void setLeftIcon1Button(int res, OnClickListener clickListener) {
        btn_img_left_1.setImageResource(res);
        btn_img_left_1.setOnClickListener(clickListener);
        btn_img_left_1.setVisibility(View.VISIBLE);
    }

    public void setRightIcon2Button(int res, OnClickListener clickListener) {
        btn_img_right_2.setImageResource(res);
        btn_img_right_2.setOnClickListener(clickListener);
        btn_img_right_2.setVisibility(View.VISIBLE);
    }

    public void setCenterTitle(String lable) {
        // A null label leaves the title as it was, visibility included; an empty string still
        // shows it.
        if (lable != null) {
            title.setText(lable);
            title.setVisibility(View.VISIBLE);
        }
    }


    public void setRight1TextColor(int color) {
        right1.setTextColor(color);
    }

    /**
     * Clears the three text buttons and the title and hides them with the two right icons;
     * left_back and btn_img_left_1 keep their state, and no listener is removed.
     */
    public void reset() {
        left1.setText("");
        right1.setText("");
        right2.setText("");
        title.setText("");
        left1.setVisibility(GONE);
        right1.setVisibility(GONE);
        right2.setVisibility(GONE);
        title.setVisibility(GONE);
        btn_img_right_1.setVisibility(GONE);
        btn_img_right_2.setVisibility(GONE);
    }

}
