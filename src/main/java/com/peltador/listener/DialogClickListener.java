/*
 * Callbacks a three-button dialog invokes on positive, negative or neutral clicks.
 */
package com.peltador.listener;

public interface DialogClickListener {
    void onPositiveClick();

    void onNegativeClick();

    void onNeutralClick();
}
