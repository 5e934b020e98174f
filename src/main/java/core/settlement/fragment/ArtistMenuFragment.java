package core.settlement.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import base.utils.EventBusManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import jd.adapter.UniversalAdapter;
import jd.adapter.UniversalViewHolder;
import jd.data.common.ArtistInfo;

/**
 * Artists who can serve at the chosen time ("artistList" argument, JSON); the one tapped is posted
 * as the chosen ArtistInfo and the page closes.
 */
public class ArtistMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        Bundle bundle = getArguments();
        List<ArtistInfo> artists = null;
        final String selectedId = bundle != null ? bundle.getString("selectedArtistId") : null;
        try {
            artists = new Gson().fromJson(bundle != null ? bundle.getString("artistList") : null, new TypeToken<List<ArtistInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final UniversalAdapter<ArtistInfo> adapter = new UniversalAdapter<ArtistInfo>(getActivity(), android.R.layout.simple_list_item_2) {
            @Override
            public void convert(UniversalViewHolder holder, ArtistInfo artist, int position) {
                boolean selected = artist.getArtistId() != null && artist.getArtistId().equals(selectedId);
                holder.setText(android.R.id.text1, (selected ? "✓ " : "") + artist.getArtistName());
                holder.setText(android.R.id.text2, artist.getArtistDesc());
            }
        };
        adapter.setList(artists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArtistInfo artist = adapter.getItem(position);
                if (artist != null) {
                    artist.setIsSelected(true);
                    EventBusManager.getInstance().post(artist);
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return listView;
    }
}
