package core.settlement.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.settlement.adapter.SingleProductAdapter;
import core.settlement.adapter.WaiMaiProductAdapter;
import core.settlement.base.Settlement;

import java.util.List;

import jd.data.common.SkuVO;

/**
 * Full product list of the order ("productList" argument, JSON), read only.
 */
public class ProductInfoMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            int settlementType = bundle.getInt("settlementType");
            List<SkuVO> products = null;
            try {
                products = new Gson().fromJson(bundle.getString("productList"), new TypeToken<List<SkuVO>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Settlement.isWaimai(settlementType)) {
                WaiMaiProductAdapter adapter = new WaiMaiProductAdapter(getActivity());
                adapter.setList(products);
                listView.setAdapter(adapter);
            } else {
                SingleProductAdapter adapter = new SingleProductAdapter(getActivity(), settlementType, false, settlementType);
                adapter.setList(products);
                listView.setAdapter(adapter);
            }
        }
        return listView;
    }
}
