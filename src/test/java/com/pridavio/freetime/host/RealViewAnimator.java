package com.pridavio.freetime.host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code. Robolectric's ShadowViewAnimator keeps the shown child in a
 * field of its own and leaves ViewAnimator.mWhichChild at 0, so ViewSwitcher.getNextView (and with
 * it ImageSwitcher.setImageResource) always fills the second child, whichever one is shown.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
