/*
 * Binds one invoice row in the invoice list. drawViews stores the item, then sets the title with a
 * coloured tag span, sets the email and tax id with prefixes, shows the edit button only for rows
 * with a valid id, and marks the row checked by comparing it with ReceiptGlobalManager's
 * selection. Tapping the row makes it the global selection, closes the activity and logs a data
 * point. The edit button opens the create view for this item. isTheLastLine hides the divider
 * under the final row.
 */
package core.receipt.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.receipt.listFragment.CommonListFragmentViewHolder;
import core.receipt.model.InvoiceInfoVO;
import core.receipt.util.ReceiptGlobalManager;
import core.receipt.util.ReceiptUtils;
import core.receipt.util.ReceiptViewHelper;

import jd.point.DataPointUtils;
import jd.utils.ColorTools;
import jd.view.RadiusBackgroundSpan;

public class MyReceiptViewHolder extends CommonListFragmentViewHolder<InvoiceInfoVO>{

    private View mRootView;
    private View mDividerLine;
    private TextView mTxtTitle;
    private TextView mTxtEmail;
    private TextView mTxtTaxId;
    private ImageView mImgChecked;
    private ImageView mBtnEdit;
    private InvoiceInfoVO mReceiptData;
    private boolean mIsTheLastLine;
    private Context mContext;

    /**
     * The context is kept for navigation, closing the activity and data points.
     */
    public MyReceiptViewHolder(Context context, View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void findViews(View rootView) {
        if(rootView != null){
            mRootView = rootView.findViewById(R.id.layout_receipt_holder_root);
            mDividerLine = rootView.findViewById(R.id.divider_receipt_holder);
            mTxtTitle = (TextView) rootView.findViewById(R.id.txt_receipt_holder_title);
            mTxtTaxId = (TextView) rootView.findViewById(R.id.txt_receipt_holder_tax_id);
            mTxtEmail = (TextView) rootView.findViewById(R.id.txt_receipt_holder_email);
            mImgChecked = (ImageView) rootView.findViewById(R.id.img_receipt_holder_checked);
            mBtnEdit = (ImageView) rootView.findViewById(R.id.btn_receipt_holder_edit);
        }
    }

    /**
     * The listeners read mReceiptData when clicked, so they act on whichever item drawViews bound
     * last.
     */
    @Override
    public void registerEvent() {
        mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEditButtonClick();
            }
        });
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRootViewClick();
            }
        });
    }

    @Override
    public void drawViews(InvoiceInfoVO data) {
        // Stored before the null check, so clicks after a null bind pass null on.
        mReceiptData = data;
        if(data != null){
            handleReceiptTitleUI();
            handleReceiptEmail();
            handleReceiptTaxId();
            handleEditBtnUI();
            handleItemSelection();
        }
    }

    @Override
    public void isTheLastLine(boolean theLastLine) {
        mIsTheLastLine = theLastLine;
        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        handleDividerLine();
    }

    private void handleDividerLine(){
        mDividerLine.setVisibility(mIsTheLastLine ? View.INVISIBLE : View.VISIBLE);
    }
    private void handleEditButtonClick(){
        ReceiptViewHelper.gotoCreateReceiptView(mContext, mReceiptData);
    }

    /**
     * Selection is stored before the activity closes, so the screen underneath can read it.
     */
    private void handleRootViewClick(){
        ReceiptGlobalManager.selectTheReceipt(mReceiptData);
        ReceiptViewHelper.closeActivity(mContext);
        handleClickDataPoint();
    }

    /**
     * The type comes from the default label, not the server flag text. Type "1" logs "2", type "0"
     * logs "1", and anything else, including the row without an id, logs "0".
     */
    private void handleClickDataPoint(){
        String type = "0";
        if(mReceiptData != null){
            final String receiptType = getDefaultTagLabel(mReceiptData.getTitleType());
            if("\u4f01\u4e1a".equals(receiptType)){
                type = "2";
            }else if("\u4e2a\u4eba".equals(receiptType)){
                type = "1";
            }
        }
        DataPointUtils.addClick(mContext, "createinvoice"
                , "select", "invoicetype", type);
    }

    private void handleReceiptTitleUI(){
        if(mReceiptData != null){
            final String title = mReceiptData.getTitleContent();
            // First sets plain text and visibility; addReceiptTag then replaces it with spanned
            // text when both type and title are non-empty.
            handleTextViewUI(mTxtTitle, ReceiptUtils.getString(title));
            addReceiptTag(mTxtTitle, title, mReceiptData.getTitleType());
        }
    }

    /**
     * Overwrites only when both parts are non-empty; otherwise the text set by handleTextViewUI
     * stays.
     */
    private void addPreString(String preString, String content, TextView textView){
        if(textView != null){
            final boolean hasContent = !TextUtils.isEmpty(content);
            final boolean hasPreString = !TextUtils.isEmpty(preString);
            if(hasContent && hasPreString){
                textView.setText(preString + content);
            }
        }
    }

    private void handleReceiptEmail(){
        if(mReceiptData != null){
            final String email = mReceiptData.getUserEmail();
            handleTextViewUI(mTxtEmail, ReceiptUtils.getString(email));
            addPreString("\u90ae\u7bb1\uff1a",email, mTxtEmail);
        }
    }

    private void handleReceiptTaxId(){
        if(mReceiptData != null){
            final String taxId = mReceiptData.getTaxNum();
            handleTextViewUI(mTxtTaxId, ReceiptUtils.getString(taxId));
            addPreString("\u7a0e\u53f7\uff1a", taxId, mTxtTaxId);
        }
    }

    /**
     * When neither the row nor the global selection has a valid id, the row is checked; this is
     * how the id-less first row shows as chosen when nothing is selected. Otherwise both ids must
     * be valid and equal. For example, global id 5 and row id 5 is checked, but an id-less row
     * while 5 is selected is not.
     */
    private void handleItemSelection(){
        final InvoiceInfoVO curSelection = ReceiptGlobalManager.getCurrentSelectedReceipt();
        final boolean hasGlobalReceiptId = hasReceiptId(curSelection);
        final boolean hasPrivateReceiptId = hasReceiptId(mReceiptData);
        if(!hasPrivateReceiptId & !hasGlobalReceiptId){
            mImgChecked.setSelected(true);
        }else{
            final boolean isSameReceipt = curSelection != null && mReceiptData != null
                    && (ReceiptGlobalManager.isValidReceiptId(curSelection.getInvoiceId())
                            && ReceiptGlobalManager.isValidReceiptId(mReceiptData.getInvoiceId()))
                    && curSelection.getInvoiceId() ==  mReceiptData.getInvoiceId();
            mImgChecked.setSelected(isSameReceipt);
        }
    }

    private boolean hasReceiptId(InvoiceInfoVO receiptData){
        return receiptData != null && ReceiptGlobalManager.isValidReceiptId(receiptData.getInvoiceId());
    }

    /**
     * Empty content hides the view; non-null text is still set, so an empty string clears the old
     * text from a reused row.
     */
    private void handleTextViewUI(TextView textView, String content){
        if(textView != null){
            final boolean contentIsEmpty = TextUtils.isEmpty(content);
            textView.setVisibility(contentIsEmpty ? View.GONE : View.VISIBLE);
            if(content != null){
                textView.setText(content);
            }
        }
    }

    private void handleEditBtnUI(){
        final boolean needToShow = hasReceiptId(mReceiptData);
        mBtnEdit.setVisibility(needToShow ? View.VISIBLE : View.GONE);
    }

    private String getDefaultTagLabel(String receiptType){
        String defaultTagLabel = "";
        if(!TextUtils.isEmpty(receiptType)){
            if("1".equals(receiptType)){
                defaultTagLabel = "\u4f01\u4e1a";
            }else if("0".equals(receiptType)){
                defaultTagLabel = "\u4e2a\u4eba";
            }
        }
        return defaultTagLabel;
    }

    /**
     * Server-supplied flag text wins; only when it is empty does the label fall back to the
     * default for the title type.
     */
    private String getTagLabel(String receiptType){
        String tagLabel = "";
        if(mReceiptData != null){
            tagLabel = mReceiptData.getTitleFlagContent();
        }
        if(TextUtils.isEmpty(tagLabel)){
            tagLabel = getDefaultTagLabel(receiptType);
        }
        return tagLabel;
    }

    /**
     * White is the fallback passed to the parser and is treated as "no colour", so both a failed
     * parse and a flag colour of white fall back to the default for the type.
     */
    private int getTagColor(String receiptType){
        int tagColor = Color.WHITE;
        if(mReceiptData != null){
            String colorString = mReceiptData.getTitleFlagColor();
            tagColor = ColorTools.parseColor(colorString, Color.WHITE);
        }
        if(tagColor == Color.WHITE){
            tagColor = getDefaultTagColor(receiptType);
        }
        return tagColor;
    }

    /**
     * Type "1" and unknown types share the first value; only "0" gets the second.
     */
    private int getDefaultTagColor(String receiptType){
        int defaultTagColor = -26368;
        if(!TextUtils.isEmpty(receiptType)){
            if("1".equals(receiptType)){
                defaultTagColor = -26368;
            }else if("0".equals(receiptType)){
                defaultTagColor = -12078257;
            }
        }
        return defaultTagColor;
    }

    /**
     * Builds "label title" and colours only the label's characters, from 0 to the label length.
     * For label "AB" and title "X", the text is "AB X" and the span covers 0 to 2. With an empty
     * label, the text starts with a space and the span covers nothing.
     */
    private void addReceiptTag(TextView textView, String receiptTitle, String receiptType){

        if(textView != null && !TextUtils.isEmpty(receiptType) && !TextUtils.isEmpty(receiptTitle)){
            final int backColor = getTagColor(receiptType);
            final String tagContent = getTagLabel(receiptType);
            final String s = tagContent + " " + receiptTitle;
            SpannableString spannableString = new SpannableString(s);
            if(backColor != Color.WHITE){
                RadiusBackgroundSpan backSpan = new RadiusBackgroundSpan(backColor, Color.WHITE, UiTools.dip2px(1.5f));
                // The tag text is drawn 10 pixels smaller than the title and shifted 6 down inside
                // its rounded background.
                backSpan.setTextSize(mTxtTitle.getTextSize() - 10);
                backSpan.setOffsetY(6);
                spannableString.setSpan(backSpan,
                        0,
                        tagContent.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);

        }
    }
}
