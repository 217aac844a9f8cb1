/*
 * Butter Knife binding for DetailsFragment: the constructor finds seven views in the inflated
 * layout and assigns them to the fragment's package-private fields, and unbind sets them back to
 * null. The fields are valid only between these two calls.
 */
package com.peltador.audiosurah;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetailsFragment_ViewBinding implements Unbinder {
    private DetailsFragment target;

    @UiThread
    public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type; the string names the field in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'playBtn'", ImageButton.class);
        target.pauseBtn = Utils.findRequiredViewAsType(source, R.id.btnPause, "field 'pauseBtn'", ImageButton.class);
        target.goToBtn = Utils.findRequiredViewAsType(source, R.id.btnGoTo, "field 'goToBtn'", Button.class);
        target.stopBtn = Utils.findRequiredViewAsType(source, R.id.btnj2s, "field 'stopBtn'", ImageButton.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'nextBtn'", ImageButton.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.btnPrevious, "field 'backBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.recyclerView = null;
            target.playBtn = null;
            target.pauseBtn = null;
            target.goToBtn = null;
            target.stopBtn = null;
            target.nextBtn = null;
            target.backBtn = null;
        }
    }
}
