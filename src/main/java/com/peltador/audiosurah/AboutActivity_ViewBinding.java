/*
 * Binds and releases AboutActivity's toolbar field. The constructor looks up the toolbar view and
 * stores it in the activity. unbind clears both references, and a second unbind throws
 * IllegalStateException.
 */
package com.peltador.audiosurah;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // The lookup throws if no view with this id exists in source.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind call fails the null check above.
        this.target = null;
        target.mToolbar = null;
    }
}
