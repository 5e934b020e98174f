package com.talrinor.payment.jdpaysdk.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 应用内的数字安全键盘：输入直接写入绑定的输入框，不经过系统输入法。
 */
public class CPSecurityKeyBoard extends LinearLayout {

    /** 点击“完成”键 */
    public interface KeyBoardFinishListener {
        void onFinish();
    }

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "DEL"};

    private EditText boundEdit;
    private KeyboardConfig.KeyType keyType = KeyboardConfig.KeyType.NUMBER;
    private KeyBoardFinishListener finishListener;
    private Activity activity;
    private Button xKey;

    public CPSecurityKeyBoard(Context context) {
        this(context, null);
    }

    public CPSecurityKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = KEYS[row * 3 + col];
                Button button = new Button(context);
                button.setText("DEL".equals(key) ? "删除" : key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                if ("X".equals(key)) {
                    xKey = button;
                }
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Button finish = new Button(context);
        finish.setText("完成");
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        addView(finish, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateXKey();
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** 输入框获得焦点时改用本键盘 */
    public void registerEditText(final EditText edit) {
        if (edit == null) {
            return;
        }
        edit.setShowSoftInputOnFocus(false);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bindEdit(edit);
                }
            }
        });
    }

    public void bindEdit(EditText edit) {
        bindEdit(edit, KeyboardConfig.KeyType.NUMBER);
    }

    public void bindEdit(EditText edit, KeyboardConfig.KeyType type) {
        if (edit == null) {
            return;
        }
        boundEdit = edit;
        keyType = type == null ? KeyboardConfig.KeyType.NUMBER : type;
        edit.setShowSoftInputOnFocus(false);
        hideSystemInput(edit);
        updateXKey();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOnKeyBordFinishLisener(KeyBoardFinishListener listener) {
        this.finishListener = listener;
    }

    private void updateXKey() {
        if (xKey != null) {
            xKey.setEnabled(keyType == KeyboardConfig.KeyType.ID);
        }
    }

    private void onKey(String key) {
        if (boundEdit == null) {
            return;
        }
        int start = Math.max(boundEdit.getSelectionStart(), 0);
        int end = Math.max(boundEdit.getSelectionEnd(), 0);
        if ("DEL".equals(key)) {
            if (start != end) {
                boundEdit.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                boundEdit.getText().delete(start - 1, start);
            }
        } else {
            boundEdit.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    private void hideSystemInput(EditText edit) {
        Context context = activity != null ? activity : getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
