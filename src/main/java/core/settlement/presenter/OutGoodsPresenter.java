package core.settlement.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.settlement.view.BaseView;
import core.settlement.view.OutGoodsView;

import java.util.List;

import jd.data.common.BasicModule;

/**
 * Out-of-stock module: the options the server offers (data) and the one chosen, which goes with
 * the order. The module title is the default choice.
 */
public class OutGoodsPresenter implements BasePresenter {

    private int settlementType;
    private Context context;
    private OutGoodsView outGoodsView;
    private List<String> options;
    private String selectContent;

    public OutGoodsPresenter(int settlementType, Context context) {
        this.settlementType = settlementType;
        this.context = context;
    }

    @Override
    public void setVH(BaseView view) {
        outGoodsView = (OutGoodsView) view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    public void setOutGoodsView(BasicModule module) {
        if (module == null || !module.isShow()) {
            outGoodsView.hide();
            return;
        }
        if (module.getData() != null) {
            Gson gson = new Gson();
            try {
                options = gson.fromJson(gson.toJson(module.getData()), new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(selectContent) || options == null || !options.contains(selectContent)) {
            selectContent = module.getTitle();
            if (TextUtils.isEmpty(selectContent) && options != null && !options.isEmpty()) {
                selectContent = options.get(0);
            }
        }
        outGoodsView.setTitle("如遇缺货");
        outGoodsView.setOptions(options, selectContent);
        outGoodsView.show();
    }

    public void selectContent(String content) {
        selectContent = content;
        outGoodsView.setOptions(options, selectContent);
    }

    public String getSelectContent() {
        return selectContent;
    }
}
