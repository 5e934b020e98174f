/*
 * Renders a home floor holding one activity tile: a title bar from the floor title, a divider set
 * by the edge flag, and the first cell's title, words and image. Tapping the tile records a jump
 * point and opens the target described by that same first cell; until initData has set
 * floorActList, a tap does nothing.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;

import main.home.BasePage;

public class FloorTpl6ActOneLayout extends BasePage {

    private TextView mTextView;
    private View mViewLayout;

    private ImageView mImg1;

    private TextView mTitle;

    private TextView mWords;

    private View mActLayouOne;

    /**
     * Only index 0 is ever read; extra cells are ignored.
     */
    private List<NewFloorHomeBean.FloorCellData> floorActList = null;
    private View floorLine;

    public FloorTpl6ActOneLayout(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected View onCreateView(LayoutInflater mInflater) {
        int layout = R.layout.ad_tpl6_p1_layout;
        View view = mInflater.inflate(layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTextView = (TextView) view.findViewById(R.id.store_name);
        mViewLayout = view.findViewById(R.id.store_title_layout);
        mImg1 = (ImageView) view.findViewById(R.id.img1_tpl6);
        mTitle = (TextView) view.findViewById(R.id.title_tpl6);
        mWords = (TextView) view.findViewById(R.id.words_tpl6);

        mActLayouOne = view.findViewById(R.id.actlayout1_tpl6);
        floorLine = view.findViewById(R.id.floor_line_hr);


        mActLayouOne.setOnClickListener(myListener);

    }

    /**
     * A null bean hides only the title bar and leaves the tile as inflated.
     */
    @Override
    public void initData(NewFloorHomeBean data) {
        if (data != null) {
            setActData(data);
        } else {
            mViewLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener myListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.actlayout1_tpl6) {
                // Guards against a missing list, an empty list, a null cell and null cell data;
                // only then is the jump point recorded and the target opened.
                if (null != floorActList && floorActList.size() > 0) {
                    NewFloorHomeBean.FloorCellData action = floorActList.get(0);
                    if (action != null && action.getFloorCommDatas() != null) {
                        OpenRouter.addJumpPoint(mContext, action.getFloorCommDatas().getTo(), JDApplication.pageSource, action.getFloorCommDatas().getUserAction());
                        OpenRouter.toActivity(mContext, action.getFloorCommDatas().getTo(), action.getFloorCommDatas().getParams(), "0");
                    }
                }
            }

        }
    };

    private void setActData(NewFloorHomeBean data) {
        if (data != null) {
            floorActList = data.getFloorcellData();
            NewFloorHomeBean.NewTitle modeTitle = data.getFloorTitle();
            // A null title or an empty name hides the title bar; this method never makes it
            // visible again.
            if (modeTitle != null && !TextUtils.isEmpty(modeTitle.getName())) {
                mTextView.setText(modeTitle.getName());
            } else {
                mViewLayout.setVisibility(View.GONE);
            }
            // The divider shows only for an edge value equal to "true", ignoring case.
            if (!TextUtils.isEmpty(data.getEdge()) && "true".equalsIgnoreCase(data.getEdge())) {
                floorLine.setVisibility(View.VISIBLE);
            } else {
                floorLine.setVisibility(View.GONE);
            }

            if (floorActList != null && floorActList.size() > 0) {
                // Walks every cell, but only i == 0 draws anything, so with three cells only the
                // first appears.
                for (int i = 0; i < floorActList.size(); i++) {

                    if (i == 0 && floorActList.get(i) != null && floorActList.get(i).getFloorCommDatas() != null) {
                        mTitle.setText(floorActList.get(i).getFloorCommDatas().getTitle());
                        mWords.setText(floorActList.get(i).getFloorCommDatas().getWords());
                        JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg1);
                    }
                }
            }
        }
    }


}
