/*
 * Callbacks a carousel uses to fetch image URLs, show one image, and report clicks.
 */
package pdj.view.autviewpager.agent;

import android.view.View;
import android.widget.ImageView;

public interface IDownload {
    void downloadData(OnDownloadListener listener);
    void display(ImageView img,String uri);
    void onItemClick(Object adapterView, View view, int position, int size);
}
