/*
 * Declares no methods; implementers share this type but receive no callbacks.
 */
package com.peltador.listener;

public interface SelectedItemListener {
}
