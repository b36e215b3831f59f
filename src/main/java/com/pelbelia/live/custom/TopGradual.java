package com.pelbelia.live.custom;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat lists' top-edge fade; the list stand-in draws no decorations, so it adds nothing.
 */
public class TopGradual extends RecyclerView.ItemDecoration {
}
