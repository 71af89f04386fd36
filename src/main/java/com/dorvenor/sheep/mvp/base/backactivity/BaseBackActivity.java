package com.dorvenor.sheep.mvp.base.backactivity;

import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.mvp.view.IDelegate;

/**
 * Base of the secondary screens, the ones a user leaves with a back button. Each subclass sets
 * its own back button on the title bar and closes with finishAnimationActivity().
 */
public abstract class BaseBackActivity<T extends IDelegate> extends BaseActivity<T> {
}
