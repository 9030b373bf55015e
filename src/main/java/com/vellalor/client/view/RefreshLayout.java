/*
 * Adds load-more to SwipeRefreshLayout. It listens to the scrolling of its direct ListView
 * children and, when a scroll stops with the last row visible, calls the OnLoadListener once.
 * loading blocks further calls until the owner clears it with setLoading(false), and no load
 * starts while a pull refresh is running.
 */
package com.vellalor.client.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** Pull to refresh, and load-more when its list is scrolled to its last row. */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private OnLoadListener onLoadListener;
    private boolean loading;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct ListView children are hooked up, once inflation is done, and this replaces
        // any scroll listener they already had.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                ((ListView) getChildAt(i)).setOnScrollListener(this);
            }
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** A scroll that stops with the last row in view asks for more. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An empty list never counts as being at the end.
        boolean atEnd = view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1;
        if (scrollState == SCROLL_STATE_IDLE && atEnd && !loading && !isRefreshing() && onLoadListener != null) {
            // Set before onLoad is called, so a scroll during the load does not ask again.
            loading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
