/*
 * Turns the touch stream of a RecyclerView into item clicks. Every event goes through a gesture
 * detector. A single tap is mapped to the child under the finger and its adapter position, then
 * passed to the subclass's SimpleOnItemClick. The listener never intercepts, so scrolling and the
 * children's own touch handling carry on as usual.
 */
package com.pridavio.freetime.view.recyclerviewhelper.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pridavio.freetime.view.recyclerviewhelper.BaseQuickAdapter;

/**
 * 用 addOnItemTouchListener 挂到 RecyclerView 上，单击数据条目时回调 SimpleOnItemClick；
 * 点到脚部或空视图不回调。
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetector;
    private RecyclerView mRecyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is built on the first event and rebuilt whenever events come from a
        // different RecyclerView, so taps are looked up in the list that produced them.
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetectorCompat(rv.getContext(), new ItemGestureListener());
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so the list still scrolls normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            // Taps on empty space, or on a list whose adapter is not a BaseQuickAdapter, are not
            // reported.
            if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
            int position = mRecyclerView.getChildAdapterPosition(child);
            // NO_POSITION covers a child that has no adapter position at the moment. Positions at
            // or past the data size are rows after the data; for example, with 5 data items a tap
            // on position 5 is ignored.
            if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size()) {
                return false;
            }
            SimpleOnItemClick(adapter, child, position);
            return true;
        }
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
