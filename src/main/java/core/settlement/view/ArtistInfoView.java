package core.settlement.view;

import android.content.Context;
import android.view.View;

/**
 * Row of the service artist (服务人员) chosen for a service order.
 */
public interface ArtistInfoView extends BaseView {

    View getRootView();

    Context getContext();

    void show();

    void hide();

    void setTitle(String title);

    void setArtist(String name, String desc);
}
