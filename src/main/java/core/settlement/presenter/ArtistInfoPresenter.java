package core.settlement.presenter;

import android.content.Intent;
import android.text.TextUtils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;

import com.google.gson.Gson;

import core.settlement.activity.SettlementMenuActivity;
import core.settlement.base.Settlement;
import core.settlement.view.ArtistInfoView;
import core.settlement.view.BaseView;

import de.greenrobot.event.EventBus;

import java.util.List;

import jd.ProductVO;
import jd.data.common.ArtistInfo;
import jd.data.common.ArtistInfoResultData;
import jd.data.common.BasicModule;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service artist module: once a service time is chosen, asks which artists serve then; the
 * recommended one (or the first) is taken and the user may pick another from the list page,
 * which posts the chosen ArtistInfo.
 */
public class ArtistInfoPresenter implements BasePresenter {

    private ArtistInfoView artistInfoView;
    private EventBus eventBus;
    private List<ArtistInfo> artistList;
    private ArtistInfo selectedArtist;
    private String title;

    @Override
    public void setVH(BaseView view) {
        artistInfoView = (ArtistInfoView) view;
        eventBus = EventBusManager.getInstance();
        eventBus.register(this);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    public void setView(BasicModule module, List<ProductVO> skuList, String orgCode, long startTimestamp) {
        if (module == null || !module.isShow()) {
            return;
        }
        title = module.getTitle();
        artistInfoView.setTitle(title);
        JSONObject json = new JSONObject();
        try {
            json.put("orgCode", orgCode);
            json.put("serviceTime", startTimestamp);
            JSONArray skuIds = new JSONArray();
            if (skuList != null) {
                for (ProductVO sku : skuList) {
                    skuIds.put(sku.getSkuId());
                }
            }
            json.put("skuIds", skuIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestEntity requestEntity = new RequestEntity(ServiceProtocol.BASE_URL, json);
        requestEntity.putParam("functionId", "settle/getServiceArtistList");
        requestEntity.method = 0;
        ServiceProtocol.baseUrl(requestEntity);
        PDJRequestManager.addRequest(new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    ArtistListResult result = new Gson().fromJson(response, ArtistListResult.class);
                    if (result != null && "0".equals(result.code) && result.result != null) {
                        setArtistList(result.result.getServiceArtistList());
                    } else {
                        setArtistList(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setArtistList(null);
                }
            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorCode) {
                setArtistList(null);
            }
        }), artistInfoView.getContext().toString());
    }

    private void setArtistList(List<ArtistInfo> list) {
        artistList = list;
        selectedArtist = null;
        if (list != null) {
            for (ArtistInfo artist : list) {
                if ("1".equals(artist.getIsRecommend())) {
                    selectedArtist = artist;
                    break;
                }
            }
            if (selectedArtist == null && !list.isEmpty()) {
                selectedArtist = list.get(0);
            }
        }
        showSelected();
    }

    private void showSelected() {
        if (selectedArtist != null) {
            artistInfoView.setArtist(selectedArtist.getArtistName(), selectedArtist.getArtistDesc());
        } else {
            artistInfoView.setArtist("暂无可选服务人员", "");
        }
        artistInfoView.show();
    }

    /**
     * The artist chosen on the list page.
     */
    public void onEvent(ArtistInfo artist) {
        if (artist != null) {
            selectedArtist = artist;
            showSelected();
        }
    }

    public ArtistInfo getSelectedArtist() {
        return selectedArtist;
    }

    public void openArtistList() {
        if (artistList == null || artistList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(artistInfoView.getContext(), SettlementMenuActivity.class);
        intent.putExtra("type", Settlement.MENU.ARTIST);
        intent.putExtra("title", TextUtils.isEmpty(title) ? "选择服务人员" : title);
        intent.putExtra("artistList", new Gson().toJson(artistList));
        intent.putExtra("selectedArtistId", selectedArtist != null ? selectedArtist.getArtistId() : null);
        artistInfoView.getContext().startActivity(intent);
    }

    /**
     * Reply of the artist list request.
     */
    private static class ArtistListResult {
        String code;
        String msg;
        ArtistInfoResultData result;
    }
}
