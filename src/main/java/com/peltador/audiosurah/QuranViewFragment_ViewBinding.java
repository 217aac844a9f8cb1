/*
 * Butter Knife binder that fills QuranViewFragment.viewPager from the fragment's view and clears
 * it on unbind. A missing or mistyped R.id.viewPager view fails at binding time, and a second
 * unbind throws.
 */
package com.peltador.audiosurah;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuranViewFragment_ViewBinding implements Unbinder {
  private QuranViewFragment target;

  @UiThread
  public QuranViewFragment_ViewBinding(QuranViewFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuranViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
