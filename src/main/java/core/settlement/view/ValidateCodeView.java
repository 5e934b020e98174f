package core.settlement.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of the voice verification code; tells its listener whether anything is entered.
 */
public class ValidateCodeView extends EditText {

    private static final int MAX_LENGTH = 6;

    public interface OnIsInputCodeListener {
        void hasContent(boolean has);
    }

    private OnIsInputCodeListener onIsInputCodeListener;

    public ValidateCodeView(Context context) {
        this(context, null);
    }

    public ValidateCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ValidateCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onIsInputCodeListener != null) {
                    onIsInputCodeListener.hasContent(s.toString().trim().length() > 0);
                }
            }
        });
    }

    public void setOnIsInputCodeListener(OnIsInputCodeListener listener) {
        this.onIsInputCodeListener = listener;
    }

    public String getVoiceCodeStr() {
        return getText().toString().trim();
    }
}
