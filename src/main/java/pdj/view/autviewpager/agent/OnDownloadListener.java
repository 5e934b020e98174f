/*
 * Receives the image URLs when a carousel download completes or fails.
 */
package pdj.view.autviewpager.agent;

import java.util.List;

public interface OnDownloadListener {
   public void onComplete(List<String> imageUrls);
	public void onFailed(List<String> imageUrls);
}
