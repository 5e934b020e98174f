package com.fennovel.sdk.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.R;

/**
 * 长按消息弹出的“复制”框：点击后把消息文字放进剪贴板。
 */
public class FragmentCopyPaste extends DialogFragment {

    private static final String ARG_CONTENT = "content";

    public static FragmentCopyPaste newInstance(String content) {
        FragmentCopyPaste fragment = new FragmentCopyPaste();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_JIMI_NoFrameDialog);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_copy_paste, container, false);
        TextView copy = (TextView) view.findViewById(R.id.item_list_dialog_text);
        copy.setText(R.string.title_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getArguments() != null ? getArguments().getString(ARG_CONTENT) : null;
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && content != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(content, content));
                }
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
