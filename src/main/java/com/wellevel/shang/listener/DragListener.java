/*
 * Callback interface with two boolean notifications: drag state and delete state.
 */
package com.wellevel.shang.listener;

public interface DragListener {
    void deleteState(boolean isDelete);
    void dragState(boolean state);
}
