/*
 * Connects the Dynamics_events view fields to the inflated layout, and clears them again later.
 * The constructor finds the empty view, the list and the title by id in source and assigns them to
 * the target's fields. Butter Knife's required lookups throw when a view is missing. unbind sets
 * those fields and the stored target to null, so a second unbind throws IllegalStateException.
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

public class Dynamics_events_ViewBinding<T extends Dynamics_events> implements Unbinder {
  protected T target;

  @UiThread
  public Dynamics_events_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'listView'", YListView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.listView = null;
    target.mTitle = null;

    this.target = null;
  }
}
