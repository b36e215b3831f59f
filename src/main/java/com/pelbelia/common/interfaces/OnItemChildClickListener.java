/*
 * Click callback for a view inside a list item, with the clicked view, the item and its position.
 */
package com.pelbelia.common.interfaces;

import android.view.View;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(View view, T bean, int position);
}
