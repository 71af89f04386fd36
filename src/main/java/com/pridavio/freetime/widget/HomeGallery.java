/*
 * Makes a Gallery move one item per fling. Each fling is turned into a single left or right D-pad
 * key press instead of the default momentum scroll.
 */
package com.pridavio.freetime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class HomeGallery extends Gallery {
    private static final String TAG = HomeGallery.class.getSimpleName();
    public HomeGallery(Context context) {
        super(context);
    }

    public HomeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        int keyCode = isScrollLeft(e1, e2) ?
				KeyEvent.KEYCODE_DPAD_LEFT:
				KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
		return true;
	}

	private boolean isScrollLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger moved right, which maps to DPAD_LEFT and so brings in the item on
		// the left.
		return e2.getX() > e1.getX();
	}
}
