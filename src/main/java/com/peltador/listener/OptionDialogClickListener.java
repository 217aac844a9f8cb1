/*
 * Callbacks reporting a chosen option index plus positive and negative clicks.
 */
package com.peltador.listener;

public interface OptionDialogClickListener {
    void onOptionSelected(int selectedOption);
    void onPositiveClick();

    void onNegativeClick();
}
