/*
 * Renders a home floor of three activity tiles: cells 0, 1 and 2 fill tiles 1, 2 and 3, and a tap
 * on a tile opens the target of the cell with the same index after recording a jump point. The
 * floor title fills a title bar that is hidden when no name is given, and the edge flag shows or
 * hides the divider. Cells past the third are ignored, and a tile whose cell is missing keeps
 * whatever it already showed.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;

import main.home.BasePage;

public class FloorTpl6ActThreeLayout extends BasePage {

    private TextView mTextView;
    private View mViewLayout;
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private TextView mTitle;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mWords;
    private TextView mWords2;
    private TextView mWords3;
    private LinearLayout mActLayout1;
    private LinearLayout mActLayout2;
    private LinearLayout mActLayout3;
    /**
     * Set by setActData; the click handler indexes into it by tile position after checking its
     * size.
     */
    private List<NewFloorHomeBean.FloorCellData> floorActList = null;
    private View floorLine;

    public FloorTpl6ActThreeLayout(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View onCreateView(LayoutInflater mInflater) {
        int layout = R.layout.ad_tpl6_p3_layout;
        View view = mInflater.inflate(layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTextView = (TextView) view.findViewById(R.id.store_name);
        mViewLayout = view.findViewById(R.id.store_title_layout);
        mImg1 = (ImageView) view.findViewById(R.id.img1_tpl6);
        mImg2 = (ImageView) view.findViewById(R.id.img2_tpl6);
        mImg3 = (ImageView) view.findViewById(R.id.img3_tpl6);
        mTitle = (TextView) view.findViewById(R.id.title_tpl6);
        mTitle2 = (TextView) view.findViewById(R.id.title2_tpl6);
        mTitle3 = (TextView) view.findViewById(R.id.title3_tpl6);
        mWords = (TextView) view.findViewById(R.id.words_tpl6);
        mWords2 = (TextView) view.findViewById(R.id.words2_tpl6);
        mWords3 = (TextView) view.findViewById(R.id.words3_tpl6);
        mActLayout1 = (LinearLayout) view.findViewById(R.id.actlayout1_tpl6);
        mActLayout2 = (LinearLayout) view.findViewById(R.id.actlayout2_tpl6);
        mActLayout3 = (LinearLayout) view.findViewById(R.id.actlayout3_tpl6);
        floorLine = view.findViewById(R.id.floor_line_hr);

        // All three tiles share one listener, which dispatches on the view id.
        mActLayout1.setOnClickListener(myListener);
        mActLayout2.setOnClickListener(myListener);
        mActLayout3.setOnClickListener(myListener);
    }

    /**
     * A null bean hides only the title bar.
     */
    @Override
    public void initData(NewFloorHomeBean data) {
        if (data != null) {
            setActData(data);
        } else mViewLayout.setVisibility(View.GONE);
    }

    private View.OnClickListener myListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This guard covers tile 1; tiles 2 and 3 also need sizes above 1 and 2, so with two
            // cells a tap on tile 3 does nothing.
            if (null == floorActList || floorActList.size() == 0)
                return;
            NewFloorHomeBean.FloorCellData action;
            int id = v.getId();
            if (id == R.id.actlayout1_tpl6) {
                action = floorActList.get(0);
                if (action != null && action.getFloorCommDatas() != null) {
                    // The jump point is recorded before navigation, using the same cell's target
                    // and user action.
                    OpenRouter.addJumpPoint(mContext, action.getFloorCommDatas().getTo(), JDApplication.pageSource, action.getFloorCommDatas().getUserAction());
                    OpenRouter.toActivity(mContext, action.getFloorCommDatas().getTo(), action.getFloorCommDatas().getParams(), "0");
                }

            }
            if (id == R.id.actlayout2_tpl6) {
                if (floorActList.size() > 1) {
                    action = floorActList.get(1);
                    if (action != null && action.getFloorCommDatas() != null) {
                        OpenRouter.addJumpPoint(mContext, action.getFloorCommDatas().getTo(), JDApplication.pageSource, action.getFloorCommDatas().getUserAction());
                        OpenRouter.toActivity(mContext, action.getFloorCommDatas().getTo(), action.getFloorCommDatas().getParams(), "0");
                    }
                }
            }
            if (id == R.id.actlayout3_tpl6) {
                if (floorActList.size() > 2) {
                    action = floorActList.get(2);
                    if (action != null && action.getFloorCommDatas() != null) {
                        OpenRouter.addJumpPoint(mContext, action.getFloorCommDatas().getTo(), JDApplication.pageSource, action.getFloorCommDatas().getUserAction());
                        OpenRouter.toActivity(mContext, action.getFloorCommDatas().getTo(), action.getFloorCommDatas().getParams(), "0");
                    }
                }
            }
        }
    };

    /**
     * After the title and divider are set, an empty or null list returns early and leaves all
     * three tiles untouched.
     */
    private void setActData(NewFloorHomeBean data) {
        if (data == null)
            return;
        floorActList = data.getFloorcellData();
        NewFloorHomeBean.NewTitle modeTitle = data.getFloorTitle();
        if (modeTitle != null && !TextUtils.isEmpty(modeTitle.getName())) {
            mTextView.setText(modeTitle.getName());
        } else mViewLayout.setVisibility(View.GONE);
        // The divider shows only for an edge value equal to "true", ignoring case.
        if (!TextUtils.isEmpty(data.getEdge()) && "true".equalsIgnoreCase(data.getEdge())) {
            floorLine.setVisibility(View.VISIBLE);
        } else {
            floorLine.setVisibility(View.GONE);
        }
        if (floorActList == null || floorActList.size() <= 0)
            return;
        // Null cells or cells without data are skipped, so their tiles keep their previous
        // contents; for cells [A, null, C] only tiles 1 and 3 are filled. Indexes from 3 up match
        // no branch.
        for (int i = 0; i < floorActList.size(); i++) {
            if (floorActList.get(i) == null || floorActList.get(i).getFloorCommDatas() == null)
                continue;
            String title = floorActList.get(i).getFloorCommDatas().getTitle();
            String words = floorActList.get(i).getFloorCommDatas().getWords();
            if (i == 0) {
                mTitle.setText(title);
                mWords.setText(words);
                JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg1);
            }
            if (i == 1) {
                mTitle2.setText(title);
                mWords2.setText(words);
                JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg2);
            }
            if (i == 2) {
                mTitle3.setText(title);
                mWords3.setText(words);
                JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg3);
            }
        }
    }


}
