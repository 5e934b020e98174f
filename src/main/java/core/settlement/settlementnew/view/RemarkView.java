package core.settlement.settlementnew.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.receipt.activity.ReceiptActivity;
import core.receipt.util.ReceiptGlobalManager;
import core.settlement.settlementnew.IDataManager;
import core.settlement.settlementnew.data.InvoiceResp;
import core.settlement.settlementnew.data.uidata.RemarkUIData;
import core.settlement.settlementnew.presenter.RemarkPresenter;
import core.settlement.view.DeliverTimeWheelDialog;

import java.util.List;

/**
 * Remark card: the order remark, what to do when a product is out of stock and the invoice.
 */
public class RemarkView extends BaseModuleView<RemarkUIData> {

    private EditText etRemark;
    private View outGoodsView;
    private TextView tvOutGoods;
    private View invoiceView;
    private TextView tvInvoice;
    private RemarkPresenter presenter;
    private List<String> outGoodsList;
    private InvoiceResp invoiceResp;

    public RemarkView(Activity context, IDataManager dataManager) {
        super(context, dataManager);
    }

    public void setPresenter(RemarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.settlement_new_remark_card;
    }

    @Override
    public void initView(View contentView) {
        etRemark = (EditText) contentView.findViewById(R.id.et_remark);
        outGoodsView = contentView.findViewById(R.id.rl_out_goods);
        tvOutGoods = (TextView) contentView.findViewById(R.id.tv_out_goods);
        invoiceView = contentView.findViewById(R.id.rl_invoice);
        tvInvoice = (TextView) contentView.findViewById(R.id.tv_invoice);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null) {
                    presenter.setRemarkText(s.toString().trim());
                }
            }
        });
        outGoodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOutGoods();
            }
        });
        invoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ReceiptActivity.class));
            }
        });
        // back from ReceiptActivity the page has the focus again: the row shows the invoice chosen there
        contentView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    showInvoice();
                }
            }
        });
    }

    @Override
    public void setView(RemarkUIData data) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(etRemark.getText())) {
            etRemark.setHint(data.getDefaultRemarkText());
        }
        outGoodsList = data.getOutGoodsList();
        outGoodsView.setVisibility(outGoodsList != null && !outGoodsList.isEmpty() ? View.VISIBLE : View.GONE);
        tvOutGoods.setText(data.getDefaultOutGoodsText());
        invoiceResp = data.getInvoiceResp();
        invoiceView.setVisibility(invoiceResp != null ? View.VISIBLE : View.GONE);
        showInvoice();
    }

    private void showInvoice() {
        if (ReceiptGlobalManager.needReceipt() && ReceiptGlobalManager.getCurrentSelectedReceipt() != null) {
            tvInvoice.setText(ReceiptGlobalManager.getCurrentSelectedReceipt().getTitleContent());
        } else {
            tvInvoice.setText(invoiceResp != null && !TextUtils.isEmpty(invoiceResp.getInvoiceTile()) ? invoiceResp.getInvoiceTile() : "不需要发票");
        }
    }

    private void chooseOutGoods() {
        if (outGoodsList == null || outGoodsList.isEmpty()) {
            return;
        }
        int selected = Math.max(0, outGoodsList.indexOf(dataManager.getOutGoodContent()));
        DeliverTimeWheelDialog dialog = new DeliverTimeWheelDialog(context, "如遇缺货", selected, new DeliverTimeWheelDialog.WaimaiTimeChangeAdapter() {
            @Override
            public int getTimeCounts() {
                return outGoodsList.size();
            }

            @Override
            public String getTimeText(int timeIndex) {
                return outGoodsList.get(timeIndex);
            }
        });
        dialog.setOnItemSelectedListener(new DeliverTimeWheelDialog.WaimaiWheelOnItemSelectedListener() {
            @Override
            public void onItemSelected(int timeIndex) {
                String content = outGoodsList.get(timeIndex);
                tvOutGoods.setText(content);
                if (presenter != null) {
                    presenter.setOutGoodContent(content);
                }
            }
        });
        dialog.show();
    }
}
