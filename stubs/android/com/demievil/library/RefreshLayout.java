// Stand-in for com.demievil.library.RefreshLayout (not served by a registry here): pull down to
// refresh (SwipeRefreshLayout), and load more when the child list is scrolled to its last row:
// onLoad is called once, and again only after the screen calls setLoading(false).
package com.demievil.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list whose scrolling to the end asks for more. */
    public void setChildView(ListView listView) {
        listView.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            loadIfAtEnd(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user counts, not the list laying out its first rows.
        if (scrollState != SCROLL_STATE_IDLE) {
            loadIfAtEnd(view);
        }
    }

    private void loadIfAtEnd(AbsListView view) {
        int count = view.getCount();
        if (onLoadListener != null && !loading && !isRefreshing() && count > 0
                && view.getLastVisiblePosition() == count - 1) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
