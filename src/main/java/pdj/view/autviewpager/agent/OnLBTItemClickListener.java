/*
 * Reports a carousel page click with its index, page count and data item.
 */
package pdj.view.autviewpager.agent;

import android.view.View;

public interface OnLBTItemClickListener {
  public void onItemClick(View view, int position, long size, Object item);
}
