/*
 * A view holder base that adds loadData, which does nothing unless a subclass overrides it.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AbsCommonViewHolder extends AbsViewHolder {

    public AbsCommonViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void loadData() {
    }
}
