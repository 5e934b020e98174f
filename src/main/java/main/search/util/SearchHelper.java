/*
 * Manages the search box's input and history. doSearch passes a raw key through formatSearchKey,
 * which applies a length limit and messages the handler on empty input, and then through regexStr,
 * which filters characters; it saves the key with saveSearchHistory only when something survives
 * the filter. History is kept through PersistentUtils as one comma-joined string, oldest first
 * with a trailing comma, and getSearchHistory splits and reverses it so the newest comes first.
 * Both SearchType values read and write the same stored string. setGridViewHeightBasedOnChildren
 * is a separate static helper that sizes a GridView to its content.
 */
package main.search.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import jd.utils.ShowTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jd.utils.PersistentUtils;

public class SearchHelper {
    
    public static final String SEARCH_KEY="key";
    public static final String TAG_SEARCH="search";
    public static final String TAG_CANCEL="cancel";
    public static final String THEME="theme";
    public static final String GROUPID="groupId";
    public static final String HINT="hint";
    public static final String HINT1="hint1";
    public static final String HINTOTHER="hint_other";
    public static final String MDPOINT="mdPoint";
    public static final String MDFROM="mdFrom";
    public static final String TITLE="title";
    
    public static final String IS_HIDDEN_INPUT="isHiddenInput";
    
    
    public static final String SEARCH_KEYWORD="keyWords";
    public static final String SEARCH_KEYWORD1="keyWords1";
    public static final String SEARCH_DISCOUNTRANGE="discountRange";
    public static final String SEARCH_PROMOTLABELS="promotLabels";
    public static final String SEARCH_SEARCHTYPE="searchType";

    public static final String INDUSTRY_LABEL_JOSN_ARRY="industryLabel";
    public static final String SEARCH_CHANNELID="channelid";
    public static final String SEARCH_LIST_NAME="list_name";
    public static final String SEARCH_CATE_BOL="cate_bol";
    public static final String PARAMS_JSON="paramsJson";//searchShop 特有
    public static final String SEARCH_ORGCODE="mOrgCode";
    public static final String SEARCH_SEARCHSHOPHOMEACTIVITY="SearchShopHomeActivity";
    public static final String SEARCH_SEARCHALLATY="searchallaty";
    public static final String ACTIVITY_ANIMATION_TYPE="activity_animation_type";

    public static final String ANIMATION_TYPE_TRASLATION="animation_type_traslation";
    public static final String ANIMATION_TYPE_SHARE_BUTTON="animation_type_share_button";

    
    public static final String PARAMS_CATDS="catIds";
    
    public static final String SEARCH_FROM="is_from";
    public static final String SEARCH_CHANNEL="ChannelActivity";//频道模式
    public static final String SEARCH_CATEGORY="CategoryFragment";//分类模式
    public static final String SEARCH_CATEGORY_GLB="StoreGlbActivity";//分类模式
    public static final String SEARCH_CATEGORY_NEW="StoreHomeDispatchActivity";//商品列表
    public static final String SEARCH_COMMDITY="CommodityActivity";//商品详情模式
    public static final String SEARCH_HOME="HomeFragment";//主模式
    
    public static final String SEARCH_BALANCE="CsdjStoreHomeActivity";//商家模式
    public static final String SEARCH_STORE_ID="storeId";
    public static final String SEARCH_STORE_NAME="storeName";
    public static final String SEARCH_MODE="search_mode";
    /**
     * Values returned by getSearchMode for SearchType.HOME and SearchType.LIST.
     */
    public static final int HOME_SEARCH_MODE=0;
    public static final int LIST_SEARCH_MODE=1;

    /**
     * Sent as the message what code to the constructor's handler: this one by formatSearchKey for
     * an empty key, the next by doSearch when the filtered key is empty. An empty key therefore
     * triggers both messages, this one first.
     */
    public static final int SEARCH_BACK_FLAG=13;    //搜索回退--隐藏搜索框
    public static final int CLEAR_EDIT_FLAG=14;     //清空编辑框
    public enum SearchType{
        HOME,               //主模式
        LIST    
    };
 
    private Context mContext;
    private SearchType mSearchType;
    private String mListName;
    /**
     * The context and handler are needed by the history methods and the two message sends;
     * mSearchType only picks a branch in the history switches.
     */
    private Handler mHanlder;
    
    public SearchHelper(Context context,SearchType type,Handler handler,String listname){
        mContext=context;
        mSearchType=type;
        mHanlder=handler;
        mListName=listname;
    }
    
    /**
     * Returns the newest entry first. Example: stored "a,b,c," splits to [a,b,c], because split
     * drops the trailing empty piece, and reverses to [c,b,a]. An empty store or a lone comma
     * gives an empty list, and a new list is built on each call.
     */
    public List<String> getSearchHistory(){
        ArrayList<String> historylist=new ArrayList<String>();;
        String searchHistory=getSharePrefSearchList();
        if(!TextUtils.isEmpty(searchHistory)&&!",".equals(searchHistory)){
            String[] historyArray = searchHistory.split(",");
            for (String item : historyArray) {
                historylist.add(item);
            }
            Collections.reverse(historylist);
        }
        return historylist;
    }
    /**
     * 从本地储存把搜索列表取出来
     */
    private String getSharePrefSearchList(){
        String searchHistory="";
        // HOME and LIST both read the same stored history, so the two modes share one list.
        switch (mSearchType) {
            case HOME:
                searchHistory=PersistentUtils.getSearcherHistory(mContext);
                break;
            case LIST:
                searchHistory=PersistentUtils.getSearcherHistory(mContext);
                break;
            default:
                break;
        }
        return searchHistory;
    }
    /**
     * 存储新的历史记录，更新存储集合
     * @param searchKey
     */
    public void saveSearchHistory(String searchKey){
        // Keys that trim to nothing are not saved; the untrimmed key is what gets compared and
        // stored.
        if(searchKey.trim().length()!=0){
            ArrayList<String> historylist=new ArrayList<String>();  
            String searchHistory=getSharePrefSearchList();
            if(!TextUtils.isEmpty(searchHistory)&&!",".equals(searchHistory)){
                String[] historyArray = searchHistory.split(",");
                for (String item : historyArray) {
                    // Dropping any earlier copy of the key and appending it at the end moves a
                    // repeated search to the newest position instead of storing it twice. Example:
                    // stored "a,b,c," with key "b" gives [a,c,b].
                    if(!item.equals(searchKey)){
                    historylist.add(item);//将原集合过滤
                    }
                }
                historylist.add(searchKey);//最新处理放在后面
            }else{
                historylist.add(searchKey);
            }
            /**
             * 历史搜索处理，保留最新10条搜索数据
             */
            if(historylist.size()>10){
                historylist.remove(0);
            }
            /**
             * 集合封装存储本地字符串，以逗号分隔
             */
            StringBuffer sbf=new StringBuffer();
            // Each entry is followed by a comma, so the stored string ends with one, and
            // getSearchHistory relies on split dropping that trailing empty piece. A key
            // containing a comma would read back as two entries, which is why doSearch replaces
            // commas first.
            for(String his:historylist){
                sbf.append(his+",");
            }
            switch (mSearchType) {
                case HOME:
                    PersistentUtils.saveSearcherHistory(mContext, sbf.toString());
                    break;
                case LIST:
                    PersistentUtils.saveSearcherHistory(mContext, sbf.toString());
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 格式化用户的输入，为空时通知隐藏搜索框，过长时截断
     * @param searchKey
     * @return
     */
    public String formatSearchKey(String searchKey){
        String transferKey="";
        // Empty input returns "" after telling the handler to hide the search box. Input over 64
        // characters is cut to its first 63, so a 70-character key becomes 63 characters while one
        // of exactly 64 is kept whole.
        if(searchKey.length()==0){
            mHanlder.sendEmptyMessage(SEARCH_BACK_FLAG);
        }else if(searchKey.length()>64){
            transferKey=searchKey.substring(0, 63);
        }else{
            transferKey=searchKey;
        }
        return transferKey;
    }
    /**
     * 除了汉字等其它字母、字母、数字、下划线、点、-、@、#、+，其它的都替换成%后去掉
     * @param key
     * @return
     */
    public static String regexStr(String key) {
        StringBuffer strBu= new StringBuffer();
        char[] sArray=key.toCharArray();
        // Example: "a b%c!" maps to "a%b%c%", and removing every '%' yields "abc". CJK characters
        // count as OTHER_LETTER and are kept, a '%' already in the key is removed with the rest,
        // and spaces between words are removed.
        for (char c : sArray) {
            if(Character.getType(c)!=Character.OTHER_LETTER&&!Character.isDigit(c)&&!Character.isLetter(c)&&
                    c!='@'&&c!='#'&&c!='+'&&c!='-'&&c!='_'&&c!='.'){
                c='%';
            }
            strBu.append(c);
        }
        String finalStr=strBu.toString().replace("%", "");
        return finalStr.trim();
    }
    
    /**
     * 对搜索请求对统一处理
     * @param searchKey
     * @return
     */
    public boolean doSearch(String searchKey,boolean isStore) {
        // Only the cleaned key decides validity. History stores the searchKey, untruncated, with
        // commas replaced by spaces and "_0" appended for non-store searches.
        String transferKey=formatSearchKey(searchKey);//长度限制判断
        String content=regexStr(transferKey);//特殊符号判断
        Boolean ifok=true;
        // Example: "!!!" passes formatSearchKey unchanged and regexStr reduces it to "", so the
        // user gets a toast, the handler gets CLEAR_EDIT_FLAG and false is returned with nothing
        // saved. Any key with at least one kept character returns true.
        if ("".equals(content)||TextUtils.isEmpty(content)){
            ShowTools.toast("您未输入有效的类别或关键词");
            ifok=false;
            mHanlder.sendEmptyMessage(CLEAR_EDIT_FLAG);
        } else {
            if(isStore)
                saveSearchHistory(searchKey.replace(",", " "));
            else
                saveSearchHistory(searchKey.replace(",", " ")+"_0");
            ifok=true;
        }
        return ifok;
    }
    
    /**
     * 将搜索类型映射为搜索模式
     * @param type
     * @return
     */
    public int getSearchMode(SearchType type){
        // A type matching neither case would leave 0, the same value as HOME_SEARCH_MODE.
        int mode=0;
        switch (type) {
            case HOME:
                mode=HOME_SEARCH_MODE;
                break;
            case LIST:
                mode=LIST_SEARCH_MODE;
                break;
            default:
                break;
        }
        return mode;
    }
    
    /**
     * 根据子项高度和 item 间距计算 GridView 的高度
     * @param gridView
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {  
        // 获取GridView对应的Adapter  
        ListAdapter listAdapter = gridView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  

        int horicols = 0;
        int horicolsm = 0;
        // Reads GridView's requested column count and horizontal spacing through reflection on the
        // view's runtime class. If a lookup throws, the exception is printed and any value not yet
        // read stays 0. The column count then falls back to getNumColumns(), and no spacing is
        // added between rows.
        Class <?> clazz = gridView.getClass();
        try
        {
            Field field = clazz.getDeclaredField("mRequestedNumColumns");
            field.setAccessible(true);
            horicols = (Integer)field.get(gridView);

            Field field2 = clazz.getDeclaredField("mRequestedHorizontalSpacing");
            field2.setAccessible(true);
            horicolsm = (Integer)field2.get(gridView);

        }
        catch( Exception e)
        {
            e.printStackTrace();
        }
        int rows;  
        int columns = horicols > 0 ? horicols : gridView.getNumColumns();  
        // Without a positive column count no row count can be derived, so the height is left
        // unchanged.
        if (columns <= 0) {  
            return;  
        }  
        // Rows round up: 7 items in 3 columns give 7 / 3 + 1 = 3 rows, while 6 items give exactly
        // 2.
        if (listAdapter.getCount() % columns > 0) {  
            rows = listAdapter.getCount() / columns + 1;  
        } else {  
            rows = listAdapter.getCount() / columns;  
        }  
        int totalHeight = 0;  
        // Only items 0 to rows-1 are measured, one per row, with unspecified measure specs (0, 0),
        // so each row is assumed to be as tall as its sample item.
        for (int i = 0; i < rows; i++) {  
            View listItem = listAdapter.getView(i, null, gridView);  
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();  
        }  

        ViewGroup.LayoutParams params = gridView.getLayoutParams();  
        // Adds the spacing read above once between each pair of rows: 3 rows of 40 px with a
        // spacing of 10 give 120 + 2 × 10 = 140.
        params.height = totalHeight+(rows-1)*horicolsm; 
        gridView.setLayoutParams(params);  
    }  
}
