/*
 * Reports the visible frame height and the keyboard height each time KeyBoardHeightUtil sees the
 * keyboard height change.
 */
package com.pelbelia.common.interfaces;

public interface KeyBoardHeightChangeListener {
    void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight);
}
