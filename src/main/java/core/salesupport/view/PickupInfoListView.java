/*
 * Shows pickup details under a title bar. The first model in the list supplies the bar's text, and
 * every later model becomes a title/value row in a white container. Divider lines sit between rows
 * and are inset 15dp from the left. Both the title view and the container are created once in the
 * constructor, and setData only clears and refills the container, so the title persists.
 */
package core.salesupport.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.salesupport.data.model.AfsDetailModel;

import java.util.List;

import jd.utils.TagTools;

public class PickupInfoListView extends LinearLayout {

    private LinearLayout container;
    private TextView tvTitleBar;
    private View titleView;

    public PickupInfoListView(Context context) {
        this(context, null);
    }

    public PickupInfoListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickupInfoListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_detail_title, this, false);
        tvTitleBar = (TextView) titleView.findViewById(R.id.tv_title);
        addView(titleView);
        container = new LinearLayout(getContext());
        container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setData(List<AfsDetailModel> afsPickUpInfo) {
        container.removeAllViews();
        // Needs at least two entries: a single entry would only fill the title and leave no rows.
        if (afsPickUpInfo == null || afsPickUpInfo.size() <= 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < afsPickUpInfo.size(); i++) {
                // Entry 0 is used only as the title, never as a row.
                if (i == 0) {
                    tvTitleBar.setText(afsPickUpInfo.get(i).getTitle());
                } else {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_detail_pickup, container, false);
                    TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                    TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                    TextView tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
                    tvTitle.setText(afsPickUpInfo.get(i).getTitle());
                    tvValue.setText(afsPickUpInfo.get(i).getValue());
                    // A valueFlag of 1 hides the value text, centers the tag vertically and turns
                    // the tag on through TagTools; any other flag shows the value and turns the
                    // tag off.
                    if (afsPickUpInfo.get(i).getValueFlag() == 1) {
                        tvValue.setVisibility(GONE);
                        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams)tvTag.getLayoutParams();
                        // Safe to add each time because the row, and so its layout params, is
                        // freshly inflated on every call.
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        TagTools.setDadaTagView(tvTag, true);
                    } else {
                        tvValue.setVisibility(VISIBLE);
                        TagTools.setDadaTagView(tvTag, false);
                    }
                    container.addView(itemView);
                    // A divider goes after every row but the last; for 4 entries, rows 1 to 3 are
                    // built with dividers after rows 1 and 2.
                    if (i != afsPickUpInfo.size() - 1) {
                        addDividerLine();
                    }
                }

            }
        }
    }

    private void addDividerLine() {
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_line_d9));
        // The divider is 1 pixel high, not 1dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = UiTools.dip2px(15f);
        container.addView(divider, lp);
    }
}
