/*
 * Lists restaurant activities as rows, each with a one-character badge and a description. At most
 * two valid rows show while collapsed, and all valid rows show when expanded. The constructor
 * inflates the layout and wires the click area, so setTags can be called right away. setTags
 * stores the list, and refreshView sets the count text and then calls addTags with the open flag
 * kept on the first activity. Tapping the click area runs showContent, which flips that flag and
 * re-renders the rows and the arrow image.
 */
package jd.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

import java.util.ArrayList;
import java.util.List;

import jd.Eleme2RestaurantList;

public class TagsLayoutWM extends LinearLayout
{
    /**
     * setTags replaces this reference with the caller's list, and the open flag for the whole list
     * is stored on its first element.
     */
    private List<Eleme2RestaurantList.Activities> tags = new ArrayList<Eleme2RestaurantList.Activities>();
    private LinearLayout tagsItemContainer;
    private LinearLayout clickArea;
    private LayoutInflater inflater;
    private ImageView indic;
    private TextView tagsCount;

    public TagsLayoutWM(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init(context);
    }

    public TagsLayoutWM(Context context) {
        this(context, null);
    }

    private void init(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.tags_layout1, this);

        tagsItemContainer = (LinearLayout) findViewById(R.id.linear_tags_item);
        clickArea = (LinearLayout) findViewById(R.id.linear_tags_click_area);
        // Stays hidden until refreshView finds more than two activities.
        clickArea.setVisibility(View.GONE);
        tagsCount = (TextView) findViewById(R.id.tv_tags_num);
        indic = (ImageView) findViewById(R.id.iv_indic);
        clickArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showContent();
            }
        });
    }

    /**
     * Null or empty input is ignored, so the previous rows stay on screen.
     */
    public void setTags(List<Eleme2RestaurantList.Activities> values)
    {
        if (values != null && values.size() != 0)
        {
            this.tags = values;
            refreshView();
        }
    }

    private void refreshView()
    {
        // The threshold of two matches the collapsed row limit in addTags.
        if (tags.size() <= 2) {
            clickArea.setVisibility(View.GONE);
            tagsCount.setText("");
        } else {
            clickArea.setVisibility(View.VISIBLE);
            // The count covers every activity in the list, including invalid ones that addTags
            // does not render.
            tagsCount.setText(tags.size() + "个活动");
        }
        // Restores the rows and the arrow from the stored open flag, without animation.
        addTags(tags.get(0).isOpen());
        setImageIndic(tags.get(0).isOpen(), false);
    }

    /**
     * Called only from the click area listener, and that area is visible only with more than two
     * activities, so tags.get(0) exists here.
     */
    private void showContent() {
        boolean open = !tags.get(0).isOpen();
        tags.get(0).setIsOpen(open);
        addTags(open);
        setImageIndic(open, true);
    }

    /**
     * Rows are cleared and re-inflated on each call. An invalid activity (is_valid != 1) is
     * skipped and does not use a visible slot. With 3 activities collapsed and the second invalid,
     * the first and third rows show.
     */
    private void addTags(boolean isOpen)
    {
        tagsItemContainer.removeAllViews();
        int visibleItem = 0;
        int size = tags.size();
        if (size <= 2)
        {
            visibleItem = size;
        } else
        {
            if (isOpen)
            {
                // Every activity may show once opened; invalid ones are still skipped inside the
                // loop.
                visibleItem = tags.size();
            } else
            {
                visibleItem = 2;
            }
        }
        for (int i = 0; i < size && tagsItemContainer.getChildCount() < visibleItem; i++) {
            // A row is inflated on every pass, even for an invalid activity whose row is then
            // never added.
            View view = inflater.inflate(R.layout.tags_item_layout1, null);
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            TextView tv_tag_content = (TextView) view.findViewById(R.id.tv_tag_content);
            // 判断商家是否支持活动
            if (tags.get(i).getIs_valid() == 1)
            {
                int type = tags.get(i).getType();

                // Type 1 chooses its badge by detail_type. A detail_type not listed here leaves
                // the badge with whatever text and background the row layout defines.
                if (1 == type)
                {
                     // The badge character is set in this switch, and the drawable comes from
                     // getBackgroundResroueByType1 with the same detail_type; 100, 101 and 102 all
                     // show the same character.
                     int detail_type = tags.get(i).getDetail_type();

                    switch (detail_type)
                    {
                        case 7:
                            tv_tag.setText("首");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType1(detail_type));
                            break;
                        case 105:
                            tv_tag.setText("饱");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType1(detail_type));
                            break;
                        case 3:
                            tv_tag.setText("惠");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType1(detail_type));
                            break;
                        case 100:
                            tv_tag.setText("减");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType1(detail_type));
                             break;
                        case 101:tv_tag.setText("减");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType1(detail_type));
                            break;
                        case 102:
                            tv_tag.setText("减");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType1(detail_type));

                            break;
                        case 103:
                            tv_tag.setText("首");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType1(detail_type));
                            break;
                    }
                } else if (2 == type)
                {
                    int detail_type = tags.get(i).getDetail_type();
                    switch (detail_type)
                    {
                        case 1:
                            tv_tag.setText("折");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType2(detail_type));
                            break;
                        case 2:
                            tv_tag.setText("减");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType2(detail_type));
                            break;
                        case 3:
                            tv_tag.setText("折");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType2(detail_type));
                            break;
                        case 4:
                            tv_tag.setText("抢");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType2(detail_type));
                            break;
                        case 5:
                            tv_tag.setText("赠");
                            tv_tag.setBackgroundResource(getBackgroundResroueByType2(detail_type));
                            break;

                    }
                } else if (3 == type)
                {
                    tv_tag.setText("会");
                    tv_tag.setBackgroundResource(R.drawable.hui);
                }

                // Full-width commas are displayed as a comma and two spaces, so "A，B" shows as "A,
                // B". The empty check runs after the replacement, so an empty description keeps
                // the layout's default text.
                String text = tags.get(i).getDescription().replaceAll("，", ",  ");
                if (!TextUtils.isEmpty(text))
                {
                    tv_tag_content.setText(text);
                }

                tagsItemContainer.addView(view);
            }

        }
    }

    /**
     * Shows the up arrow when open and the down arrow when closed.
     */
    private void setImageIndic(boolean isOpen, boolean isAnimation) {
        indic.setImageResource(isOpen ? R.drawable.comment_item_arrow_up
                : R.drawable.comment_item_arrow_down);
    }

    /**
     * Maps a type 1 detail_type to a badge drawable. 100 and 101 share one drawable, and any
     * unlisted value falls back to the red drawable.
     */
    public int getBackgroundResroueByType1(int type)
    {
        int bgResource;
        switch (type) {
            case 3:
                bgResource = R.drawable.pink;
                break;
            case 100:
                bgResource = R.drawable.shoudan;
                break;
            case 101:
                bgResource = R.drawable.shoudan;
                break;
            case 102:
                bgResource = R.drawable.jian;
                break;
            case 103:
                bgResource = R.drawable.shou;
                break;
            case 7:
                bgResource = R.drawable.zhe;
                break;
            case 105:
                bgResource = R.drawable.jinbao;
                break;
            default:
                bgResource = R.drawable.red;
                break;
        }
        return bgResource;
    }
    /**
     * Maps a type 2 detail_type to a badge drawable. 1 and 3 share one drawable, and any value
     * outside 1 to 5 falls back to the red drawable.
     */
    public int getBackgroundResroueByType2(int type)
    {
        int bgResource2;
        switch (type) {
            //折扣
            case 1:
                bgResource2 = R.drawable.zhe;
                break;
            //满减
            case 2:
                bgResource2 = R.drawable.jian;
                break;
            //折扣单品
            case 3:
                bgResource2 = R.drawable.zhe;
                break;
            //限时秒杀
            case 4:
                bgResource2 = R.drawable.qiang;
                break;
            //满赠
            case 5:
                bgResource2 = R.drawable.zeng;
                break;
            default:
                bgResource2 = R.drawable.red;
                break;
        }
        return bgResource2;
    }
}
