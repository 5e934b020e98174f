/*
 * Renders an after-sale question section as a vertical list that is rebuilt on every setData call.
 * The first question entry becomes a title header, each later entry becomes a title/value row
 * followed by a 1px divider, and each picture entry becomes a titled read-only gallery. When there
 * are no picture entries, the last divider is hidden. Question lists with fewer than two entries
 * hide the view, because they would produce only a header.
 */
package core.salesupport.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.salesupport.data.model.AfsDetailModel;

import java.util.List;

/**
 * 售后详情问题列表
 */
public class AfsQuestionListView extends LinearLayout {

	/**
	 * Holds the most recently added divider, which is the one under the last question row; setData
	 * hides it when no picture sections follow.
	 */
	private View divider;
	private TextView tvTitle;

	public AfsQuestionListView(Context context) {
		this(context, null);
	}

	public AfsQuestionListView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AfsQuestionListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
	}

	public void setData(List<AfsDetailModel> afsQuestionInfo, List<AfsDetailModel> afsQuestionPicInfo) {
		// Clearing first makes repeated calls replace the previous content instead of appending to
		// it.
		removeAllViews();

		// A list of size 1 would produce only the header with no rows, so it is treated like an
		// empty list.
		if (afsQuestionInfo == null || afsQuestionInfo.size() <= 1) { //等于0和等于1
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);

		for(int i = 0; i < afsQuestionInfo.size(); i++) {
			if (i == 0) {
				View titleView = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_detail_title, this, false);
				TextView tvTitleBar = (TextView) titleView.findViewById(R.id.tv_title);
				tvTitleBar.setText(afsQuestionInfo.get(i).getTitle());
				addView(titleView);
			} else {
				View itemView = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_detail_pickup, this, false);
				TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
				TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
				tvTitle.setText(afsQuestionInfo.get(i).getTitle());
				tvValue.setText(afsQuestionInfo.get(i).getValue());
				addView(itemView);
				addDividerLine();
			}
		}

		if (afsQuestionPicInfo != null && afsQuestionPicInfo.size() > 0) {
			for(int i = 0; i < afsQuestionPicInfo.size(); i++) {
				View itemView = LayoutInflater.from(getContext()).inflate(R.layout.salesupport_detail_question_pic, this, false);
				TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
				GalleryView galleryView = (GalleryView) itemView.findViewById(R.id.galleryview);
				// Must be set before setData so the cells are built without delete buttons and the
				// add tile is hidden.
				galleryView.setOnlyShow();
				tvTitle.setText(afsQuestionPicInfo.get(i).getTitle());
				galleryView.setData(afsQuestionPicInfo.get(i).getQuestionPicList());
				addView(itemView);
			}
		} else {
			// divider is non-null here, because a list of size 2 or more adds at least one row and
			// its divider.
			divider.setVisibility(GONE);
		}

	}

	private void addDividerLine() {
		divider = new View(getContext());
		divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_line_d9));
		// The height is 1 raw pixel, not dp; the 15 dp left margin indents the line from the left
		// edge.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1); //高度1px
		lp.leftMargin = UiTools.dip2px(15);
		addView(divider, lp);
	}
}
