/*
 * View delegate for the fragment_mine layout; initWidget binds the avatar image and user-name text
 * views so callers can fill them after setup.
 */
package com.pridavio.freetime.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class MineFragmentUI extends AppDelegate {
    public TextView user_name;
    public ImageView user_avatar;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        user_avatar = get(R.id.user_avatar);
        user_name = get(R.id.user_name);
    }
}
