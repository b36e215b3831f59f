/*
 * Tracks the soft keyboard height from the root view's visible window frame on each global layout,
 * and passes changes to a KeyBoardHeightChangeListener. start registers with the root's view tree
 * observer. release unregisters and drops the listener, so later layouts report nothing.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelbelia.common.interfaces.KeyBoardHeightChangeListener;

/**
 * Watches the window's visible frame under the root view: the keyboard height is how far its
 * bottom rose above the lowest bottom seen.
 */
public class KeyBoardHeightUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mRoot;
    private KeyBoardHeightChangeListener mListener;
    /**
     * The largest frame bottom seen so far, taken as the bottom with no keyboard; it only grows.
     */
    private int mMaxBottom;
    private int mKeyboardHeight;

    public KeyBoardHeightUtil(Context context, View root, KeyBoardHeightChangeListener listener) {
        mRoot = root;
        mListener = listener;
    }

    public void start() {
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        mRoot.getWindowVisibleDisplayFrame(frame);
        mMaxBottom = Math.max(mMaxBottom, frame.bottom);
        // A bottom of 2000 with no keyboard and 1200 with one gives 800.
        int keyboardHeight = mMaxBottom - frame.bottom;
        // Only changes are reported; a first layout with no keyboard computes 0, equal to the
        // start value, so nothing is sent.
        if (keyboardHeight != mKeyboardHeight && mListener != null) {
            mKeyboardHeight = keyboardHeight;
            mListener.onKeyBoardHeightChanged(frame.height(), keyboardHeight);
        }
    }

    public void release() {
        mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mListener = null;
    }
}
