/*
 * Edits an existing invoice that arrives as a parcelable under "receipt_create", reusing the
 * parent create form and filling in its hooks: prefilled fields, a checked title type, a visible
 * delete button and its own title. Saving builds a fresh InvoiceInfoVO from the form, stamps it
 * with the original invoice id and sends it to EditReceiptPresenter. Deleting sends only the
 * original id. The success and failure callbacks remove the progress bar, then either close the
 * activity or show the error. The global-selection handlers compare ids with ReceiptGlobalManager
 * so the app-wide selected invoice follows the edit or delete.
 */
package core.receipt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import core.receipt.contract.EditReceiptContract;
import core.receipt.model.InvoiceInfoVO;
import core.receipt.presenter.EditReceiptPresenter;
import core.receipt.util.ReceiptGlobalManager;
import core.receipt.util.ReceiptUtils;

public class EditReceiptFragment extends CreateReceiptFragment implements EditReceiptContract.View{

    /**
     * The invoice being edited, read once in onCreate; it stays null when no arguments were set,
     * and then filling, saving and deleting do nothing.
     */
    private InvoiceInfoVO mReceiptData;
    private EditReceiptPresenter mPresenter;
    /**
     * Set only by handleSaveData, so handleUpdateGlobalReceipt depends on a save having been
     * started first.
     */
    private InvoiceInfoVO mEditInvoiceInfoVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mReceiptData = bundle.getParcelable("receipt_create");
        }
        mPresenter = new EditReceiptPresenter(this);
    }
    /**
     * The key must match the one onCreate reads, or mReceiptData stays null.
     */
    public static EditReceiptFragment newInstance(InvoiceInfoVO argument) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("receipt_create", argument);
        EditReceiptFragment contentFragment = new EditReceiptFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * Deletes by the id of the received invoice; the outcome comes back through
     * handleDeleteSuccess or handleDeleteFailed.
     */
    private void handleDeleteButtonClick(){
        showProgressBar();
        if(mPresenter != null && mReceiptData != null){
            mPresenter.deleteData(mReceiptData.getInvoiceId());
        }
    }

    @Override
    public void drawTitleBar() {
        mTitleBar.setTextcontent("\u7f16\u8f91\u53d1\u7968");
    }

    @Override
    public void drawDeleteButton() {
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDeleteButtonClick();
            }
        });
    }

    @Override
    public void fillReceiptData() {
        if(mReceiptData != null){
            mEditEmail.setText(ReceiptUtils.getString(mReceiptData.getUserEmail()));
            mEditTaxId.setText(ReceiptUtils.getString(mReceiptData.getTaxNum()));
            mEditTitle.setText(ReceiptUtils.getString(mReceiptData.getTitleContent()));
            // Places the cursor after the prefilled title so typing continues at its end.
            mEditTitle.setSelection(mEditTitle.getText().length());
        }
    }

    @Override
    public void setCheckedType() {
        if(mReceiptData != null){
            final String titleType = mReceiptData.getTitleType();
            if(!TextUtils.isEmpty(titleType)){
                // Only "1" checks the company button, and every other non-empty value checks the
                // personal one; a null or empty type leaves both buttons as the parent set them.
                if(titleType.equals("1")){
                    mBtnCompany.setChecked(true);
                }else{
                    mBtnPersonal.setChecked(true);
                }
            }
        }
    }

    @Override
    public String getDataPointId() {
        return "2";
    }

    @Override
    public void handleDeleteGlobalReceipt() {
        // Clears the global selection only when the deleted invoice is the one currently selected
        // elsewhere.
        if(ReceiptGlobalManager.theSameAsGlobalSelection(mReceiptData.getInvoiceId())){
            ReceiptGlobalManager.clearGlobalReceiptData();
        }
    }

    @Override
    public void handleUpdateGlobalReceipt() {
        // Re-selects using the edited copy so the global selection carries the new title, tax id
        // and email.
        if(ReceiptGlobalManager.theSameAsGlobalSelection(mEditInvoiceInfoVO.getInvoiceId())){
            ReceiptGlobalManager.selectTheReceipt(mEditInvoiceInfoVO);
        }
    }

    @Override
    public void handleSaveData() {
        if(mPresenter != null && mReceiptData != null){
            showProgressBar();
            mEditInvoiceInfoVO = generateReceiptData();
            // The id is copied from the original so the request edits this invoice rather than
            // describing a new one.
            mEditInvoiceInfoVO.setInvoiceId(mReceiptData.getInvoiceId());
            mPresenter.editData(mEditInvoiceInfoVO);
        }
    }

    @Override
    public void handleEditSuccess() {
        removeProgressBar();
        closeActivity();
    }

    @Override
    public void handleEditFailed(String errorMessage) {
        removeProgressBar();
        showError(errorMessage);
        // The same error text is also handed to the tax-id data point handler.
        handleTaxIdErrorForDataPoint(errorMessage);
    }

    @Override
    public void handleDeleteSuccess() {
        removeProgressBar();
        closeActivity();
    }

    @Override
    public void handleDeleteFailed(String errorMessage) {
        removeProgressBar();
        showError(errorMessage);
    }

}
