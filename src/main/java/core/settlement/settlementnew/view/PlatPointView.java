package core.settlement.settlementnew.view;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.uidata.PlatPointUIData;
import core.settlement.settlementnew.presenter.PlatPointPresenter;
import core.settlement.utils.CommonViewUtil;

import java.util.List;

/**
 * Platform points card: whether to pay with points (a change settles again) and their rules.
 */
public class PlatPointView extends BaseModuleView<PlatPointUIData> {

    private TextView tvDesc;
    private View ivTip;
    private CheckBox cbUse;
    private PlatPointPresenter presenter;
    private List<String> readmeList;
    private boolean binding;

    public PlatPointView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(PlatPointPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_plat_point_card;
    }

    @Override
    public void initView(View contentView) {
        tvDesc = (TextView) contentView.findViewById(R.id.tv_plat_point_desc);
        ivTip = contentView.findViewById(R.id.iv_plat_point_tip);
        cbUse = (CheckBox) contentView.findViewById(R.id.cb_plat_point);
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonViewUtil.showPlatPointTip(context, readmeList);
            }
        });
        cbUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!binding && presenter != null) {
                    presenter.setUsePlatPoint(isChecked);
                }
            }
        });
    }

    @Override
    public void setView(PlatPointUIData data) {
        if (data == null) {
            return;
        }
        readmeList = data.getReadmeList();
        ivTip.setVisibility(readmeList != null && !readmeList.isEmpty() ? View.VISIBLE : View.GONE);
        tvDesc.setText(data.getPlatPointsDesc());
        binding = true;
        cbUse.setEnabled(data.isOnOffFlag());
        if (!data.isOnOffFlag()) {
            cbUse.setChecked(false);
        }
        binding = false;
    }
}
