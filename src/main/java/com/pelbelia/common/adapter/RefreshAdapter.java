/*
 * Base RecyclerView adapter that holds items in mList, with a context, inflater and click listener
 * for subclasses. refreshList replaces the items, insertList appends, clear empties, and each ends
 * in a full notifyDataSetChanged.
 */
package com.pelbelia.common.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;
    private long mLastClickTime;

    public RefreshAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * False for a second tap within half a second.
     */
    protected boolean canClick() {
        // Uptime is unaffected by wall-clock changes. With taps at 1000, 1300 and 1600 ms the
        // second is refused and the third accepted, since only accepted taps move mLastClickTime.
        long now = SystemClock.uptimeMillis();
        if (now - mLastClickTime < 500) {
            return false;
        }
        mLastClickTime = now;
        return true;
    }

    public void refreshList(List<T> list) {
        mList.clear();
        insertList(list);
    }

    public void insertList(List<T> list) {
        // A null list adds nothing yet still notifies, so refreshList(null) leaves the adapter
        // empty.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
