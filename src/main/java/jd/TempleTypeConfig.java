package jd;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.weltetia.pdj.business.R;

import jd.ui.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import jd.ui.recyclerview.HeaderSpanSizeLookup;

/**
 * 商品列表的模板配置。模板类型（templeType）由服务端下发：
 * 1 列表，2 表格（两列），3 单列长条，4 小巴士（三列），6 搜索门店内商品（两列），7 搜索结果门店列表。
 * 按模板决定列数、条目布局和商品图宽度。
 */
public class TempleTypeConfig {

    public static final String TYPE_LIST = "1";
    public static final String TYPE_GRID = "2";
    public static final String TYPE_LONG = "3";
    public static final String TYPE_BUS = "4";
    public static final String TYPE_SEARCH_SHOP = "6";
    public static final String TYPE_SEARCH_STORE = "7";

    /** 表格间距，和页面上的 GridItemDecoration(5dp, 5dp) 一致 */
    private static final int GRID_SPACE_DP = 5;
    /** 列表模板的商品图宽度 */
    private static final int LIST_IMAGE_DP = 90;
    /** 单列长条左右留白 */
    private static final int LONG_MARGIN_DP = 10;
    /** 底部购物车条的高度 */
    private static final int CART_BAR_DP = 50;

    /**
     * 按模板设置列表的列数（头部、尾部仍占满一行）；显示购物车时列表底部留出购物车条的高度。
     */
    public static void setTempleType(Context context, RecyclerView recyclerView, String templeType, boolean isShowCart) {
        if (recyclerView == null) {
            return;
        }
        int spanCount = getSpanCount(templeType);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanCount(spanCount);
            if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
                gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(
                        (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), spanCount));
            }
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
            if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
                gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(
                        (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), spanCount));
            }
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        int bottom = isShowCart ? dip2px(context, CART_BAR_DP) : 0;
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), bottom);
    }

    public static int getSpanCount(String templeType) {
        if (TYPE_GRID.equals(templeType) || TYPE_SEARCH_SHOP.equals(templeType)) {
            return 2;
        } else if (TYPE_BUS.equals(templeType)) {
            return 3;
        }
        return 1;
    }

    /**
     * 条目布局。未知模板按表格处理。
     */
    public static int getTempleLayout(String templeType) {
        if (TYPE_LIST.equals(templeType)) {
            return R.layout.data_temple_list_item;
        } else if (TYPE_LONG.equals(templeType)) {
            return R.layout.data_temple_long_item;
        } else if (TYPE_BUS.equals(templeType)) {
            return R.layout.data_temple_bus_item;
        } else if (TYPE_SEARCH_STORE.equals(templeType)) {
            return R.layout.data_temple_store_item;
        }
        return R.layout.data_temple_grid_item;
    }

    /**
     * 商品图（正方形）的边长，单位像素。
     */
    public static int getItemWidth(Context context, String templeType) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int space = dip2px(context, GRID_SPACE_DP);
        if (TYPE_LIST.equals(templeType)) {
            return dip2px(context, LIST_IMAGE_DP);
        } else if (TYPE_LONG.equals(templeType)) {
            return screenWidth - 2 * dip2px(context, LONG_MARGIN_DP);
        } else if (TYPE_BUS.equals(templeType)) {
            return (screenWidth - 4 * space) / 3;
        }
        return (screenWidth - 3 * space) / 2;
    }

    private static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
