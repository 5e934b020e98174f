/*
 * Splits a smiley list into ViewPager pages, each a GridView, and draws one dot indicator per page
 * into a caller-supplied LinearLayout. The constructor sizes pages from the screen width and a
 * 240dp grid height, then builds every page view and dot up front; instantiateItem later fills a
 * page's grid with its slice plus a delete item. Taps on any cell go to the SmileyClickListener
 * with that page's item list, so the listener maps the position back to an item.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.SmileyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情翻页适配器
 */
public class SmileyPageAdapter extends PagerAdapter
{
    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * 每页有多少表情
     */
    private int itemsPerPage = 44;

    private int pageCount;
    private List<Object> smilies;
    private Context context;
    private LinearLayout pageLayout;
    /**
     * Reassigned on each instantiateItem, so it holds the grid of the page built most recently.
     */
    private GridView grid;
    private int mode;

    /**
     * Cell width and height in dp; set only for mode 0 or 1, and sizing reads it, so mode must be
     * one of those.
     */
    private float[] defaultItemSize;

    /**
     * The caller's list; dots are appended to it and it is not cleared here.
     */
    private ArrayList<ImageView> pageTags;

    public SmileyPageAdapter(Context context, List<Object> smilies, LinearLayout pageLayout,ArrayList<ImageView> pageTags,int mode)
    {
        this.context = context;
        this.smilies = smilies;
        this.pageTags = pageTags;
        this.pageLayout = pageLayout;

        if(mode == 0)
        {
            this.defaultItemSize = new float[]{49.5f,49.5f};
        }
        else if(mode == 1)
        {
            this.defaultItemSize = new float[]{49.5f,49.5f};
        }

        this.mode = mode;


        //每页表情数和页数
        int screenWidth = JimiGlobalSetting.getInst().getScreenWidth();
        // Cells per page is grid area over cell area: a 1080 px wide screen at density 3 gives a
        // 720 px grid and 149 × 149 = 22201 px cells, so 777600 / 22201 = 35, then 34 after the
        // delete slot.
        int gridHeight = DensityUtils.dpToPx(context, 240);
        this.itemsPerPage = screenWidth * gridHeight / (DensityUtils.dpToPx(context,this.defaultItemSize[0]) * DensityUtils.dpToPx(context,this.defaultItemSize[1]));
        this.itemsPerPage = screenWidth * gridHeight / (DensityUtils.dpToPx(context,this.defaultItemSize[0]) * DensityUtils.dpToPx(context,this.defaultItemSize[1]));
        // 留出删除键的位置
        this.itemsPerPage = this.itemsPerPage-1;
        // Rounds up so a partial last page still gets a page: 100 smilies at 34 per page give
        // ceil(2.94) = 3 pages.
        pageCount = (int) Math.ceil(smilies.size() / (double)this.itemsPerPage);

        //清除所有页标记和页
        this.pageLayout.removeAllViews();
        // Clears the dots in pageLayout but not the caller's pageTags list.
        this.pageViews.clear();

        View layout = null;
        for(int i = 0;i < this.pageCount;i++)
        {

            layout = null;
            // A mode other than 0 or 1 leaves layout null, and null is stored as the page.
            if(this.mode == 0)
            {
                layout = LayoutInflater.from(context).inflate(R.layout.activity_main_smily_small_gridview,
                        null);
            }
            else if(this.mode == 1)
            {
                layout = LayoutInflater.from(context).inflate(R.layout.activity_main_smily_big_gridview,
                        null);
            }


            pageViews.add(layout);

            ImageView pageTag = new ImageView(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 5, 0);
            pageTag.setLayoutParams(layoutParams);
            pageTag.setPadding(0, 0, 5, 0);
            // The first dot starts highlighted to match page 0.
            if (i == 0)
            {
                pageTag.setImageResource(R.drawable.chatting_smily_page_tag_pressed);
            }
            else
            {
                pageTag.setImageResource(R.drawable.chatting_smily_page_tag_normol);
            }

            pageTags.add(pageTag);
            this.pageLayout.addView(pageTag);
        }
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    /**
     * Removes the stored view for this position; object is not used.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object)
    {
        ((ViewPager) view).removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position)
    {
        // Page views are built once and reused, so instantiating after a destroy adds the same
        // view again.
        View layout = pageViews.get(position);
        ((ViewPager) view).addView(layout);

        grid = (GridView) layout.findViewById(R.id.chatting_smily_gridview);
        // 不可获取焦点
        grid.setFocusable(false);

        int startIndex = position * this.itemsPerPage;
        int endIndex = (position + 1) * this.itemsPerPage;

        // Clamps the slice to the list end: with 100 smilies at 34 per page, page 2 asks for 68 to
        // 102 and endIndex becomes 100.
        if (endIndex > smilies.size() - 1)
        {
            endIndex = smilies.size();
        }

        final ArrayList<Object> items = new ArrayList<Object>();
        items.addAll(smilies.subList(startIndex, endIndex));

        SmileyData.SmileyItem smileyItem = new SmileyData.SmileyItem();
        smileyItem.resId = R.drawable.icon_delete;
        smileyItem.name = "删除";
        smileyItem.code = "#E-删除";

        // The delete item always comes last, so its position equals the slice length.
        items.add(smileyItem);

        // Each instantiate makes a new adapter and item list; nothing from an earlier visit to
        // this page is reused.
        SmileyGridAdapter adapter = new SmileyGridAdapter(this.context,this.mode);
        grid.setAdapter(adapter);


        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // Read at tap time, so a listener set after the page was built still gets clicks.
                if (log_listener != null)
                {
                    // items is this page's slice plus the delete item; position indexes into it,
                    // not into the full smiley list.
                    log_listener.onSmileyItemClick(parent, view, position, id, items);
                }
            }
        });
        // setItems calls notifyDataSetChanged, which makes the grid draw the cells.
        adapter.setItems(items);
        return layout;
    }

    private SmileyClickListener log_listener;


    // 定义interface
    public static interface SmileyClickListener
    {
        void onSmileyItemClick(AdapterView<?> parent, View view, int position, long id,List<Object> mList);
    }

    // setter
    public void setOnItemClickListener(SmileyClickListener listener)
    {
        this.log_listener = listener;
    }

    private static class DensityUtils
    {

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        public static int dpToPx(Context context, float dpValue)
        {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: 49.5dp at density 3 gives
            // 148.5 + 0.5, which becomes 149 px.
            return (int) (dpValue * scale + 0.5f);
        }
    }
}
