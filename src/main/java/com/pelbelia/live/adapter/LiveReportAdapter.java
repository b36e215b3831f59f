/*
 * Lists report reasons as checkable rows, followed by one footer view that is inflated once in the
 * constructor and used for the footer slot. Tapping a row records its position and rebinds all
 * rows, so only that row stays checked. The footer's report button passes the chosen reason, or
 * null, and the text box content to the ActionListener. refreshList swaps the list and clears the
 * choice.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveReportBean;

import java.util.List;

/**
 * The report reasons, one of which is chosen, and a footer with a text box, a photo grid and a
 * report button.
 */
public class LiveReportAdapter extends RefreshAdapter<LiveReportBean> {
    /**
     * View type of the footer; reason rows use 0.
     */
    private static final int FOOT = 1;
    /**
     * The same instance fills the footer slot and is returned by getFootView, so its text box
     * keeps what was typed.
     */
    private final View mFootView;
    /**
     * -1 means nothing is chosen; refreshList resets it to -1.
     */
    private int mCheckedPosition = -1;
    private ActionListener mActionListener;

    public LiveReportAdapter(Context context, List<LiveReportBean> list) {
        super(context);
        mList = list;
        // Inflated with a null parent, so the layout params are set by hand on the next line to
        // make it span the width.
        mFootView = mInflater.inflate(R.layout.view_live_report_foot, null, false);
        mFootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The reason and the text are read when the button is clicked; with no listener set the
        // click does nothing.
        mFootView.findViewById(R.id.btn_report).setOnClickListener(v -> {
            if (mActionListener != null) {
                EditText edit = mFootView.findViewById(R.id.edit);
                mActionListener.onReportClick(getCurVideReportBean(), edit.getText().toString());
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public View getFootView() {
        return mFootView;
    }

    /**
     * The choice is cleared because an old position could point at another reason, or past the end
     * of the new list.
     */
    public void refreshList(List<LiveReportBean> list) {
        mList = list;
        mCheckedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The chosen reason, or null.
     */
    public LiveReportBean getCurVideReportBean() {
        return mCheckedPosition < 0 ? null : mList.get(mCheckedPosition);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list shows only the footer.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always last: with 5 reasons, position 5 is the footer.
        return position == mList.size() ? FOOT : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer slot gets the prebuilt view rather than a fresh inflation.
        View view = viewType == FOOT ? mFootView : mInflater.inflate(R.layout.item_live_report, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (position == mList.size()) {
            return;
        }
        CheckedTextView name = (CheckedTextView) holder.itemView;
        name.setText(mList.get(position).getName());
        // A row is checked only at mCheckedPosition, so a rebind unchecks every other row.
        name.setChecked(position == mCheckedPosition);
        name.setOnClickListener(v -> {
            // The whole list is rebound so the previous choice unchecks; tapping the chosen row
            // again keeps it checked.
            mCheckedPosition = position;
            notifyDataSetChanged();
        });
    }

    public interface ActionListener {
        void onReportClick(LiveReportBean bean, String content);
    }
}
