package core.settlement.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.presenter.ArtistInfoPresenter;
import core.settlement.presenter.BasePresenter;

/**
 * Service artist row: the artist chosen for the service time; a tap opens the artist list.
 */
public class ArtistInfoVH implements ArtistInfoView, View.OnClickListener {

    private View rootView;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvDesc;
    private ArtistInfoPresenter presenter;

    public ArtistInfoVH(View view, boolean isGroupStart) {
        rootView = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvName = (TextView) view.findViewById(R.id.tv_artist_name);
        tvDesc = (TextView) view.findViewById(R.id.tv_artist_desc);
        view.findViewById(R.id.rl_artist_info).setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Context getContext() {
        return rootView.getContext();
    }

    @Override
    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setArtist(String name, String desc) {
        tvName.setText(name);
        tvDesc.setText(desc);
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.openArtistList();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (ArtistInfoPresenter) presenter;
    }
}
