/*
 * Shows a read-only summary of the invoice attached to a settlement, taken from an InvoiceResp
 * parcelable stored under "receipt_list". onCreateView inflates the layout, then finds the views,
 * fills them and attaches listeners. Each of these later steps relies on the views found in the
 * step before. Tapping the icon opens a dialog with the amount tip and records a click data point.
 */
package core.receipt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.settlement.settlementnew.data.InvoiceResp;

import jd.app.BaseFragment;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.utils.PriceTools;

public class MyReceiptSummaryFragment extends BaseFragment {

    private InvoiceResp mReceiptData;
    private View mRootView;
    private TextView mTxtType;
    private TextView mTxtTitle;
    private TextView mTxtMoney;
    private TextView mTxtNote;
    private ImageView mImgIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mReceiptData = bundle.getParcelable("receipt_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // here.
        mRootView = inflater.inflate(R.layout.fragment_receipt_summary, null);
        findViews(mRootView);
        drawViews();
        registerEvents();
        return mRootView;
    }
    public static MyReceiptSummaryFragment newInstance(InvoiceResp argument) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("receipt_list", argument);
        MyReceiptSummaryFragment contentFragment = new MyReceiptSummaryFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * Looks views up on mRootView, which is the same view passed by the only caller; when the view
     * is null, the fields stay null and the next steps would fail on them.
     */
    private void findViews(View view){
        if(view != null){
            mTxtTitle = (TextView)mRootView.findViewById(R.id.txt_receipt_summary_title);
            mTxtMoney = (TextView)mRootView.findViewById(R.id.txt_receipt_summary_money);
            mTxtType = (TextView)mRootView.findViewById(R.id.txt_receipt_summary_type);
            mTxtNote = (TextView)mRootView.findViewById(R.id.txt_receipt_summary_note);
            mImgIcon = (ImageView) mRootView.findViewById(R.id.txt_receipt_summary_icon);
        }
    }

    private void drawViews(){
        if(mReceiptData != null){
            mTxtTitle.setText(mReceiptData.getInvoiceTile());
            final String money = mReceiptData.getInvoiceMoney();
            // The amount is drawn only when it has more than one character; a value like "5"
            // leaves the money view as the layout defines it.
            if(!TextUtils.isEmpty(money) && money.length() > 1){
                PriceTools.zoomOutRMB(mTxtMoney, money, 16, 0);
            }
            mTxtType.setText(mReceiptData.getInvoiceETip());
            mTxtNote.setText(mReceiptData.getInvoiceStoreRemark());
        }
    }

    private void registerEvents(){
        // Requires findViews to have run on a non-null root, since mImgIcon is used without a
        // check.
        mImgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleIconClick();
            }
        });
    }

    private void handleIconClick(){
        // Without invoice data a tap does nothing, so neither the dialog nor the data point
        // happens.
        if(mReceiptData != null){
            JDDJDialogFactory.createDialog(mContext).setTitle(R.string.settlement_receipt_dialog_title)
                    .setSecondMsg(mReceiptData.getInvoiceMoneyTip())
                    .setFirstOnClickListener("确认", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
            // The click is recorded right after the dialog is shown, whatever the user then does
            // in it.
            DataPointUtils.addClick(mContext,
                    "createinvoice",
                    "seeinvoiceamoutcomment");
        }

    }
}
