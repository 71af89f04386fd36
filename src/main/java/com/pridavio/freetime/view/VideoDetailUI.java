/*
 * Supplies the activity_video_detail layout as this delegate's root view, with no widget setup.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class VideoDetailUI  extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_video_detail;
    }
}
