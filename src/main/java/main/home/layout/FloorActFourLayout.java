/*
 * Renders a home-page floor of four activity cells: a header, an optional divider, and per cell a
 * shortened title, a shortened description and an image. onCreateView inflates the layout, and
 * initView looks up the views and attaches a single click listener to all four cells. initData
 * passes the bean to setActData, which stores the cell list and fills the slots by position. The
 * shared listener works out which cell was tapped from the view id and reads floorActList at click
 * time, so taps always follow the latest bind.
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

public class FloorActFourLayout extends BasePage {

    private TextView mTextView;

    private View mViewLayout;

    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;

    private TextView mTitle;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mTitle4;

    private TextView mWords;
    private TextView mWords2;
    private TextView mWords3;
    private TextView mWords4;

    /**
     * Clickable containers of the four cells; their ids are what myListener uses to pick a list
     * index.
     */
    private View mActLayou1;
    private View mActLayou2;
    private View mActLayou3;
    private View mActLayou4;

    private View floorLine;

    /**
     * Cell list from the most recent bind; myListener reads it at click time, so it must be the
     * same list the slots were filled from.
     */
    private List<NewFloorHomeBean.FloorCellData> floorActList = null;


    public FloorActFourLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ad_p4_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTextView = (TextView) view.findViewById(R.id.store_name);
        mViewLayout = view.findViewById(R.id.store_title_layout);
        floorLine = view.findViewById(R.id.floor_line_hr);

        mImg1 = (ImageView) view.findViewById(R.id.img1);
        mImg2 = (ImageView) view.findViewById(R.id.img2);
        mImg3 = (ImageView) view.findViewById(R.id.img3);
        mImg4 = (ImageView) view.findViewById(R.id.img4);

        mTitle = (TextView) view.findViewById(R.id.title);
        mTitle2 = (TextView) view.findViewById(R.id.title2);
        mTitle3 = (TextView) view.findViewById(R.id.title3);
        mTitle4 = (TextView) view.findViewById(R.id.title4);

        mWords = (TextView) view.findViewById(R.id.words);
        mWords2 = (TextView) view.findViewById(R.id.words2);
        mWords3 = (TextView) view.findViewById(R.id.words3);
        mWords4 = (TextView) view.findViewById(R.id.words4);

        mActLayou1 = view.findViewById(R.id.actlayou1);
        mActLayou2 = view.findViewById(R.id.actlayou2);
        mActLayou3 = view.findViewById(R.id.actlayou3);
        mActLayou4 = view.findViewById(R.id.actlayou4);

        // All four cells share one listener, which relies on each container keeping its layout id.
        mActLayou1.setOnClickListener(myListener);
        mActLayou2.setOnClickListener(myListener);
        mActLayou3.setOnClickListener(myListener);
        mActLayou4.setOnClickListener(myListener);
    }



    @Override
    public void initData(NewFloorHomeBean datas) {
        if (datas != null) {
            setActData(datas);

        } else {
            // A null bean hides only the header; cell contents from an earlier bind stay as they
            // were.
            mViewLayout.setVisibility(View.GONE);
        }
    }

    private void setActData(NewFloorHomeBean datas) {
        if (datas != null) {
            // The list is stored before any check on it, so an empty or null list also turns later
            // clicks into no-ops.
            floorActList = datas.getFloorcellData();
            NewFloorHomeBean.NewTitle title = datas.getFloorTitle();
            if (title != null&& !TextUtils.isEmpty(title.getName())) {
                mTextView.setText(title.getName());
                mViewLayout.setVisibility(View.VISIBLE);
            } else {
                mViewLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(datas.getEdge()) && "true".equalsIgnoreCase(datas.getEdge()))
                floorLine.setVisibility(View.VISIBLE);
            else
                floorLine.setVisibility(View.GONE);
            
            // Only indexes 0 to 3 fill slots, and cells after the fourth are ignored. A skipped
            // cell leaves its slot showing earlier content.
            if (floorActList != null && floorActList.size() > 0) {
                for (int i = 0; i < floorActList.size(); i++) {
                    // cells without content are skipped
                    if (floorActList.get(i) == null || floorActList.get(i).getFloorCommDatas() == null) {
                        continue;
                    }
                    String wordsTitle = floorActList.get(i).getFloorCommDatas().getTitle();
                    // Titles over 6 characters are cut to 6 plus "..", and descriptions over 8 are
                    // cut to 8 plus "..", so a 10-character description shows as 10 characters: 8
                    // plus the two dots.
                    if (!TextUtils.isEmpty(wordsTitle) && (wordsTitle.length() > 6)) {
                        wordsTitle = wordsTitle.substring(0, 6) + "..";
                    }
                    String words = floorActList.get(i).getFloorCommDatas().getWords();
                    if (!TextUtils.isEmpty(words) && (words.length() > 8)) {
                        words = words.substring(0, 8) + "..";
                    }

                    if (i == 0) {
                        mTitle.setText(wordsTitle);
                        mWords.setText(words);
                        // default_act is the placeholder passed to the loader while the image
                        // loads.
                        JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg1);
                    }
                    if (i == 1) {
                        mTitle2.setText(wordsTitle);
                        mWords2.setText(words);
                        JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg2);
                    }
                    if (i == 2) {
                        mTitle3.setText(wordsTitle);
                        mWords3.setText(words);
                        JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg3);
                    }
                    if (i == 3) {
                        mTitle4.setText(wordsTitle);
                        mWords4.setText(words);
                        JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(), R.drawable.default_act, mImg4);
                    }
                }
            }
        }
    }

    /**
     * Maps the tapped container to a list index (first cell to 0, and so on up to 3), records a
     * jump point, then opens the target. Unlike the five-cell floor, an empty target is still
     * passed to OpenRouter.toActivity.
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty or null list ends the click here, which also protects get(0) below.
            if (floorActList == null || floorActList.size() == 0) {
                return;
            }

            if (v.getId() == R.id.actlayou1) {
                NewFloorHomeBean.FloorCellData actOne = floorActList.get(0);
                if (actOne != null) {
                    if (actOne.getFloorCommDatas() != null) {
                        OpenRouter.addJumpPoint(mContext, actOne.getFloorCommDatas().getTo(), JDApplication.pageSource, actOne.getFloorCommDatas().getUserAction());
                        OpenRouter.toActivity(mContext, actOne.getFloorCommDatas().getTo(), actOne.getFloorCommDatas().getParams(), "0");
                    }
                   
                }
            }
            if (v.getId() == R.id.actlayou2) {
                // Each later slot checks the list size first, so a list of two cells ignores taps
                // on the third and fourth slots instead of reading past the end.
                if (floorActList.size() > 1) {
                    NewFloorHomeBean.FloorCellData actTwo = floorActList.get(1);
                    if (actTwo != null) {
                        if (actTwo.getFloorCommDatas() != null) {
                            OpenRouter.addJumpPoint(mContext, actTwo.getFloorCommDatas().getTo(), JDApplication.pageSource, actTwo.getFloorCommDatas().getUserAction());
                            OpenRouter.toActivity(mContext, actTwo.getFloorCommDatas().getTo(), actTwo.getFloorCommDatas().getParams(), "0");
                        }
                       
                    }
                }
            }
            if (v.getId() == R.id.actlayou3) {
                if (floorActList.size() > 2) {
                    NewFloorHomeBean.FloorCellData actThree = floorActList.get(2);
                    if (actThree != null) {
                        if (actThree.getFloorCommDatas() != null) {
                            OpenRouter.addJumpPoint(mContext, actThree.getFloorCommDatas().getTo(), JDApplication.pageSource, actThree.getFloorCommDatas().getUserAction());
                            OpenRouter.toActivity(mContext, actThree.getFloorCommDatas().getTo(), actThree.getFloorCommDatas().getParams(), "0");
                        }                       
                    }
                }
            }
            if (v.getId() == R.id.actlayou4) {
                if (floorActList.size() > 3) {
                    NewFloorHomeBean.FloorCellData actFour = floorActList.get(3);
                    if (actFour != null) {
                        if (actFour.getFloorCommDatas() != null) {
                            OpenRouter.addJumpPoint(mContext, actFour.getFloorCommDatas().getTo(), JDApplication.pageSource, actFour.getFloorCommDatas().getUserAction());
                            OpenRouter.toActivity(mContext, actFour.getFloorCommDatas().getTo(), actFour.getFloorCommDatas().getParams(), "0");
                        }
                    }
                }
            }
        }
    };
}
