// Stand-in for the pull-to-refresh library com.handmark.pulltorefresh (ILoadingLayout), written from the app's callers.
package com.handmark.pulltorefresh.library;

/** Text shown in a pull-to-refresh loading layout. */
public interface ILoadingLayout {
	/** Sets the second line of the loading layout ("last updated ..."); null hides it. */
	void setLastUpdatedLabel(CharSequence label);
}
