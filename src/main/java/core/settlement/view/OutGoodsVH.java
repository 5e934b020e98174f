package core.settlement.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.settlement.presenter.BasePresenter;
import core.settlement.presenter.OutGoodsPresenter;

import java.util.List;

/**
 * Out-of-stock choice panel: a bar with the current choice; a tap opens the options above it, a
 * tap on an option chooses it and closes the list. Built into the given (empty) container.
 */
public class OutGoodsVH implements OutGoodsView {

    private LinearLayout rootView;
    private LinearLayout contentView;
    private TextView tvBar;
    private String title = "";
    private String selected = "";
    private OutGoodsPresenter presenter;

    public OutGoodsVH(LinearLayout view) {
        rootView = view;
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.removeAllViews();
        contentView = new LinearLayout(view.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setVisibility(View.GONE);
        rootView.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvBar = newText("");
        tvBar.setBackgroundColor(Color.parseColor("#fff8e6"));
        rootView.addView(tvBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.setVisibility(contentView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private TextView newText(String text) {
        TextView textView = new TextView(rootView.getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#333333"));
        int pad = (int) (12 * rootView.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private void updateBar() {
        tvBar.setText(title + "  " + selected);
    }

    @Override
    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnable(boolean enable) {
        tvBar.setEnabled(enable);
        if (!enable) {
            hideContent();
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        updateBar();
    }

    @Override
    public void setOptions(List<String> options, String selected) {
        this.selected = selected == null ? "" : selected;
        updateBar();
        contentView.removeAllViews();
        if (options == null) {
            return;
        }
        for (final String option : options) {
            TextView item = newText(option);
            if (option != null && option.equals(selected)) {
                item.setTextColor(Color.parseColor("#47b34f"));
            }
            contentView.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.selectContent(option);
                    }
                    hideContent();
                }
            });
        }
    }

    @Override
    public boolean isShowContent() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void postDelay(Runnable runnable) {
        rootView.post(runnable);
    }

    @Override
    public int getTopHeight() {
        return tvBar.getHeight();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (OutGoodsPresenter) presenter;
    }
}
