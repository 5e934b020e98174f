package core.settlement.settlementnew.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.uidata.VIPUIData;
import core.settlement.settlementnew.presenter.VIPPresenter;

import jd.web.WebHelper;

/**
 * Membership card: the offer and a button that opens the membership page.
 */
public class VipView extends BaseModuleView<VIPUIData> {

    private TextView tvVipDesc;
    private TextView tvVipOpen;
    private VIPPresenter presenter;
    private String jump;

    public VipView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(VIPPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_vip_card;
    }

    @Override
    public void initView(View contentView) {
        tvVipDesc = (TextView) contentView.findViewById(R.id.tv_vip_desc);
        tvVipOpen = (TextView) contentView.findViewById(R.id.tv_vip_open);
        tvVipOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jump)) {
                    WebHelper.openMyWeb(context, jump);
                }
            }
        });
    }

    @Override
    public void setView(VIPUIData data) {
        if (data == null) {
            return;
        }
        jump = data.getJump();
        tvVipDesc.setText(data.getVipDesc());
        tvVipOpen.setText(data.getOpenBtnTxt());
    }
}
