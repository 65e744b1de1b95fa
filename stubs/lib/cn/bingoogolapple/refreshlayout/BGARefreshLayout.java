// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout): pull down to refresh, scroll to the end to load more.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one content view (usually a RecyclerView). Dragging down while the content is at its top
 * starts a refresh; the RecyclerView coming to rest at its end starts loading more, when the
 * refresh view holder enables it.
 */
public class BGARefreshLayout extends FrameLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mContentView;
    private TextView mLoadingMoreView;
    private boolean mIsRefreshing;
    private boolean mIsLoadingMore;
    private final float mRefreshDistance;
    private float mDownY;
    private boolean mPulling;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState != RecyclerView.SCROLL_STATE_DRAGGING && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
        // The footer is a plain TextView showing the holder's text, not the library's loading-more
        // view with its progress indicator.
        mLoadingMoreView = new TextView(getContext());
        mLoadingMoreView.setGravity(Gravity.CENTER);
        mLoadingMoreView.setVisibility(GONE);
        addView(mLoadingMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
    }

    /**
     * Only the flag is cleared here; the library also hides its refresh header, which this stub
     * never shows.
     */
    public void endRefreshing() {
        mIsRefreshing = false;
    }

    public void endLoadingMore() {
        mIsLoadingMore = false;
        if (mLoadingMoreView != null) {
            mLoadingMoreView.setVisibility(GONE);
        }
    }

    /**
     * Private here, so only releasing a pull of at least 60 dp starts a refresh; the library also
     * offers beginRefreshing publicly and shows a header that follows the pull.
     */
    private void beginRefreshing() {
        if (mIsRefreshing || mIsLoadingMore || mDelegate == null) {
            return;
        }
        mIsRefreshing = true;
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    private void beginLoadingMore() {
        if (mIsLoadingMore || mIsRefreshing || mDelegate == null
                || mRefreshViewHolder == null || !mRefreshViewHolder.mIsLoadingMoreEnabled) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            if (mLoadingMoreView != null) {
                mLoadingMoreView.setText(mRefreshViewHolder.mLoadingMoreText);
                mLoadingMoreView.setVisibility(VISIBLE);
            }
        }
    }

    private boolean canPull(MotionEvent event) {
        return event.getY() - mDownY > mRefreshDistance / 4 && !mIsRefreshing && mDelegate != null
                && (mContentView == null || !mContentView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling && canPull(event)) {
            mPulling = true;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && canPull(event)) {
                    mPulling = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPulling && event.getY() - mDownY >= mRefreshDistance) {
                    beginRefreshing();
                }
                mPulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface BGARefreshLayoutDelegate {
        /** Starts loading the first page. */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Starts loading the next page; returns true if it did (endLoadingMore is then due). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
