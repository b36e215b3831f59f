/*
 * Stand-in for androidx RecyclerView (not served on Maven Central): a LinearLayout that creates one
 * holder per item and binds it, laid out by its LayoutManager's orientation and span count.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter mAdapter;
    private LayoutManager mLayoutManager;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        setOrientation(layoutManager.mOrientation);
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        rebuild();
    }

    /**
     * The flag is ignored in this stub, while androidx RecyclerView keeps it as a layout hint.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    /**
     * Does nothing in this stub, unlike androidx RecyclerView, which scrolls its layout manager to
     * the position.
     */
    public void scrollToPosition(int position) {
    }

    /**
     * Creates and binds a holder for every item on each rebuild, unlike androidx RecyclerView,
     * which creates only the visible ones and recycles them.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (mAdapter == null || mLayoutManager == null) {
            return;
        }
        int spans = mLayoutManager.mSpanCount;
        LinearLayout row = null;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i, Collections.emptyList());
            View item = holder.itemView;
            Rect offsets = new Rect();
            for (ItemDecoration d : mDecorations) {
                // Decorations get a null State here, where androidx passes a non-null one.
                d.getItemOffsets(offsets, item, this, null);
            }
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            LinearLayout.LayoutParams params = lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp)
                    : lp == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(lp);
            params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                    params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
            if (spans <= 1) {
                addView(item, params);
                continue;
            }
            if (i % spans == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(getOrientation() == VERTICAL ? HORIZONTAL : VERTICAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            params.width = 0;
            params.weight = 1;
            row.addView(item, params);
        }
        if (row != null) {
            row.setWeightSum(spans);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Every notify call in this stub rebuilds all the views, unlike androidx, which updates
         * only the named items.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) {
                rv.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int start, int count) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int start, int count) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
        int mOrientation = VERTICAL;
        int mSpanCount = 1;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
