/*
 * Single callback reporting a clicked item's position as an int index.
 */
package com.peltador.listener;

public interface onItemListener {
    void onItemClick(int position);
}
