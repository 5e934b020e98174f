package main.csdj.customView;

/**
 * @Description: Called from @see ObservableScrollView onScrollChanged() to notify changes.
 */
public interface ObservableScrollViewListener {
	
	/**
	 * x and y are the new scroll offsets; oldx and oldy are the previous ones.
	 */
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
