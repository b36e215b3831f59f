/*
 * Stand-in for androidx ViewPager (not served): keeps all the adapter's pages, shows the current one
 * and tells its listeners when another is selected.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private PagerAdapter mAdapter;
    private int mCurItem;
    private final List<Object> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** All pages stay instantiated. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        mItems.clear();
        mAdapter = adapter;
        mCurItem = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            mItems.add(adapter.instantiateItem(this, i));
        }
        show();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        // An index outside the pages is ignored in this stub, while androidx ViewPager clamps it
        // to the first or last page.
        if (item == mCurItem || item < 0 || item >= mItems.size()) {
            return;
        }
        mCurItem = item;
        show();
        // Only onPageSelected fires here; androidx also calls onPageScrolled and
        // onPageScrollStateChanged.
        for (OnPageChangeListener listener : mListeners) {
            listener.onPageSelected(item);
        }
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mAdapter.isViewFromObject(getChildAt(i), mItems.get(mCurItem)) ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
