package bg.synebex.android.fragments.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A Scroll Listener for RecyclerViews to APPEND ANOTHER PAGE when nearing the end of its data
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	public int visibleThreshold = 2;
	// The current offset index of data you have loaded
	public int currentPage = 1;
	// The total number of items in the dataset after the last load
	public int previousTotalItemCount = 0;
	// True if we are still waiting for the last set of data to load.
	public boolean loading = true;
	// Sets the starting page index
	public int startingPageIndex = 1;

	public RecyclerView.LayoutManager mLayoutManager;

	public EndlessRecyclerViewScrollListener( LinearLayoutManager layoutManager ) {
		this.mLayoutManager = layoutManager;
	}

	// This happens many times a second during a scroll, so be wary of the code you place here.
	// We are given a few useful parameters to help us work out if we need to load some more data,
	// but first we check if we are waiting for the previous load to finish.
	@Override
	public void onScrolled( RecyclerView view, int dx, int dy ) {
		// Ignores upward and horizontal-only scrolls. onScrollStateChanged passes dy = 1 to force
		// this check.
		if( dy < 1 ) return; // Not scrolled down.

		// Stays 0 when the layout manager is none of the handled types.
		int lastVisibleItemPosition = 0;
		int totalItemCount = mLayoutManager.getItemCount();

		if( mLayoutManager instanceof StaggeredGridLayoutManager )
			lastVisibleItemPosition = getLastVisibleItem( ( ( StaggeredGridLayoutManager ) mLayoutManager ).findLastVisibleItemPositions( null ) );
		else if( mLayoutManager instanceof GridLayoutManager )
			lastVisibleItemPosition = ( ( GridLayoutManager ) mLayoutManager ).findLastVisibleItemPosition();
		else if( mLayoutManager instanceof LinearLayoutManager )
			lastVisibleItemPosition = ( ( LinearLayoutManager ) mLayoutManager ).findLastVisibleItemPosition();

		// If the total item count dropped below the previous one, assume the
		// list is invalidated and should be reset back to initial state.
		if( totalItemCount < previousTotalItemCount ) {
			// Loading is set back to true only for an empty list, so the next growth from zero
			// counts as the first page arriving.
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;

			if( totalItemCount == 0 ) this.loading = true;
		}

		// If it is still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if( loading && totalItemCount > previousTotalItemCount ) {
			// Any rise in item count is taken as the end of the pending load.
			loading = false;
			previousTotalItemCount = totalItemCount;
		}

		// If it isn't currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we append the new data --> onLoadMore(++currentPage, totalItemCount).
		if( !loading && ( lastVisibleItemPosition + visibleThreshold ) > totalItemCount ) {
			// Example: threshold 2 and 20 items. This fires once the last visible position is
			// above 18, which is the last item (19). The page is incremented first, so a start of
			// 1 asks for page 2.
			onLoadMore( ++currentPage, totalItemCount, view );
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged( RecyclerView view, int newState ) {
		super.onScrollStateChanged( view, newState );

		switch( newState ) {
			case RecyclerView.SCROLL_STATE_IDLE:
				// When scrolling stops at the bottom, the check runs again, so a load is still
				// tried without a further downward scroll.
				if( !view.canScrollVertically( 1 ) ) onScrolled( view, 0, 1 );
				break;
		}
	}

	/**
	 * Returns the largest position, or 0 for an empty array.
	 */
	public int getLastVisibleItem( int[] lastVisibleItemPositions ) {
		int maxSize = 0;

		for( int i = 0; i < lastVisibleItemPositions.length; i++ ) {
			if( i == 0 ) {
				maxSize = lastVisibleItemPositions[ i ];
			} else if( lastVisibleItemPositions[ i ] > maxSize ) {
				maxSize = lastVisibleItemPositions[ i ];
			}
		}

		return maxSize;
	}

	public void setVisibleThreshold( int visibleThreshold ) {
		this.visibleThreshold = visibleThreshold;
	}

	/**
	 * Call when the data is replaced. With loading true, the next rise in count is taken as the
	 * first page.
	 */
	public void resetState() {
		this.currentPage = this.startingPageIndex;
		this.previousTotalItemCount = 0;
		this.loading = true;
	}

	// Defines the process for actually appending the new page of data to your adapter
	// Use pageIndex and totalItemsCount to get the data for the next page and append to your existing adapter data set
	public abstract void onLoadMore( int pageIndex, int totalItemsCount, RecyclerView view );
}
