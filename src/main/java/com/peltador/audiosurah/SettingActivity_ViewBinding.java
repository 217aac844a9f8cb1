/*
 * Binds SettingActivity's annotated view fields to views found by ID under a given root view, and
 * clears those fields again on unbind.
 */
package com.peltador.audiosurah;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.translationBtn = Utils.findRequiredViewAsType(source, R.id.translations_switch, "field 'translationBtn'", SwitchButton.class);
    target.transletrationBtn = Utils.findRequiredViewAsType(source, R.id.trasletration_switch, "field 'transletrationBtn'", SwitchButton.class);
    target.englishTranslationBtn = Utils.findRequiredViewAsType(source, R.id.trasletration_chk, "field 'englishTranslationBtn'", CheckBox.class);
    target.urduTranslationBtn = Utils.findRequiredViewAsType(source, R.id.urdu_trasletration_chk, "field 'urduTranslationBtn'", CheckBox.class);
    target.selectQari_sp = Utils.findRequiredViewAsType(source, R.id.selectQari_sp, "field 'selectQari_sp'", Spinner.class);
    target.dailyNotification = Utils.findRequiredViewAsType(source, R.id.d_switch, "field 'dailyNotification'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references stops the activity from holding its views; only bound fields
    // are cleared, not qariNames or dailyChecked.
    target.mToolbar = null;
    target.translationBtn = null;
    target.transletrationBtn = null;
    target.englishTranslationBtn = null;
    target.urduTranslationBtn = null;
    target.selectQari_sp = null;
    target.dailyNotification = null;
  }
}
