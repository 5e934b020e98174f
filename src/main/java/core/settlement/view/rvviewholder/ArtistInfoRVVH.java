package core.settlement.view.rvviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import core.settlement.presenter.BasePresenter;
import core.settlement.view.ArtistInfoVH;
import core.settlement.view.ArtistInfoView;

/**
 * RecyclerView row of the ArtistInfo module; the row's work is done by ArtistInfoVH.
 */
public class ArtistInfoRVVH extends RecyclerView.ViewHolder implements ArtistInfoView {

    private final ArtistInfoVH vh;

    public ArtistInfoRVVH(View itemView) {
        super(itemView);
        vh = new ArtistInfoVH(itemView, false);
    }

    @Override
    public View getRootView() {
        return vh.getRootView();
    }

    @Override
    public Context getContext() {
        return vh.getContext();
    }

    @Override
    public void show() {
        vh.show();
    }

    @Override
    public void hide() {
        vh.hide();
    }

    @Override
    public void setTitle(String title) {
        vh.setTitle(title);
    }

    @Override
    public void setArtist(String name, String desc) {
        vh.setArtist(name, desc);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        vh.setPresenter(presenter);
    }
}
