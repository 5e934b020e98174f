package core.shopcart.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.shopcart.adapter.MiniCartDialogAdapter;
import core.shopcart.data.result.MiniCartGiftInfo;

import java.util.List;

import jd.LoadResult;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.PushFromBottomDialog;

/**
 * 迷你购物车里选赠品/换购商品的底部弹层。每次点选都直接提交到服务端；关闭时如有提交，
 * 通知购物车刷新，并重新展开迷你购物车。
 */
public class MiniCartSuitDialog extends PushFromBottomDialog {

    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    private final MiniCartDialogAdapter adapter;
    private final int giftCanChooseNum;
    private OnItemSelectedListener itemSelectedListener;
    private MiniCartViewHolder.CartShowListener showListener;
    private boolean isChanged;

    /**
     * @param suitType 1赠品，2换购
     */
    public MiniCartSuitDialog(Activity context, int giftCanChooseNum, int suitType, String giftNumsDesc) {
        super(context, R.layout.mini_cart_suit_dialog);
        this.giftCanChooseNum = giftCanChooseNum;
        TextView title = (TextView) findViewById(R.id.tv_cart_suit_dialog_title);
        if (suitType == 1) {
            title.setText("领取赠品");
        } else if (suitType == 2) {
            title.setText("换购商品");
        } else {
            title.setText("选择商品");
        }
        TextView tip = (TextView) findViewById(R.id.tv_cart_suit_dialog_tip);
        if (TextUtils.isEmpty(giftNumsDesc)) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
            tip.setText(giftNumsDesc);
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_cart_suit_dialog);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MiniCartDialogAdapter(context, suitType);
        list.setAdapter(adapter);
        findViewById(R.id.tv_cart_suit_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isChanged && itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected();
                }
                if (showListener != null) {
                    showListener.show();
                }
            }
        });
    }

    public void setParams(String storeId, String orgCode, List<MiniCartGiftInfo> giftList,
                          OnItemSelectedListener itemSelectedListener, MiniCartViewHolder.CartShowListener showListener) {
        this.itemSelectedListener = itemSelectedListener;
        this.showListener = showListener;
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                isChanged = true;
                try {
                    LoadResult result = new Gson().fromJson(response, LoadResult.class);
                    if (result != null && !"0".equals(result.getCode()) && !TextUtils.isEmpty(result.getMsg())) {
                        ShowTools.toast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String msg, int code) {
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        };
        adapter.setParams(giftCanChooseNum, orgCode, storeId, listener, errorListener, showListener);
        adapter.setList(giftList);
    }
}
