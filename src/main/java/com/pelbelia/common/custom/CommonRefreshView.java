/*
 * Pull-to-refresh list on SmartRefreshLayout, wrapped around a RecyclerView it creates itself; the
 * host sets the layout manager, decoration, empty layout and DataHelper, then calls initData.
 * initData attaches the helper's adapter, requests page 1 and replaces the items; pulling at the
 * end requests mPage + 1 and appends. The helper turns each reply's info strings into items and is
 * told of every success and failure.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A list filled through its DataHelper: initData loads page 1 into the helper's adapter; the empty
 * layout shows while the list is empty. A pull at its end appends the next page.
 */
public class CommonRefreshView extends SmartRefreshLayout {
    private final RecyclerView mRecyclerView;
    private DataHelper mDataHelper;
    private View mEmptyView;
    /**
     * The last page that loaded; initData resets it to 1, and it rises only when a further page
     * brings items.
     */
    private int mPage;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        setOnLoadMoreListener(this::loadMore);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setEmptyLayoutId(int layoutId) {
        // Inflated against this view for its layout params, and hidden until a page-1 reply comes
        // back empty.
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        RefreshAdapter adapter = mDataHelper.getAdapter();
        // Setting the same adapter again would discard and rebind all item views, so a repeated
        // initData skips it.
        if (mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        mPage = 1;
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A reply with a non-zero inner code is handled like a network failure.
                if (code != 0) {
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                adapter.refreshList(list);
                if (mEmptyView != null) {
                    // Visibility follows the adapter's count after the replacement, so a later
                    // non-empty refresh hides it again.
                    mEmptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
                }
                mDataHelper.onRefreshSuccess(list, list.size());
            }

            @Override
            public void onError() {
                mDataHelper.onRefreshFailure();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadMore(RefreshLayout refreshLayout) {
        RefreshAdapter adapter = mDataHelper.getAdapter();
        // After page 1, mPage is 1 and this asks for page 2; an empty page leaves mPage alone, so
        // the next pull asks for page 2 again.
        mDataHelper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                if (list.size() > 0) {
                    mPage++;
                    adapter.insertList(list);
                }
                mDataHelper.onLoadMoreSuccess(list, list.size());
            }

            @Override
            public void onError() {
                mDataHelper.onLoadMoreFailure();
            }

            @Override
            public void onFinish() {
                // HttpClient calls onFinish after either outcome, so the load-more animation stops
                // even on failure.
                refreshLayout.finishLoadMore();
            }
        });
    }

    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        /**
         * p is the page number, starting at 1 for initData.
         */
        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
