/*
 * Binds the loading_progress view to Objection's dialog field at construction and clears it again
 * in unbind.
 */
package com.pridavio.freetime.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridavio.freetime.R;

public class Objection_ViewBinding<T extends Objection> implements Unbinder {
  protected T target;

  @UiThread
  public Objection_ViewBinding(T target, View source) {
    this.target = target;

    target.dialog = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'dialog'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialog = null;

    this.target = null;
  }
}
