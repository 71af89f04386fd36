/*
 * Wires LikeLife's list, title and empty view to views found in the source on construction, and
 * clears the same three fields on unbind().
 */
package com.pridavio.freetime.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridavio.freetime.R;
import com.pridavio.freetime.view.YListView;

public class LikeLife_ViewBinding<T extends LikeLife> implements Unbinder {
  protected T target;

  @UiThread
  public LikeLife_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the layout or the view is not
    // the expected type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'listView'", YListView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.mTitle = null;
    target.emptyView = null;

    this.target = null;
  }
}
