/*
 * Runs the search-entry screen: it reads launch extras to pick a search mode and a calling screen
 * (is_from), then shows saved history, a hot-word grid and live suggestions as the user types. Hot
 * words are shown first from a cache keyed by store ID or delivery POI, then refreshed by a
 * network request that rewrites the cache when the word list changed. Submitting a query resolves
 * the keyword and hint in doSearch, records it through SearchHelper, then opens a result or store
 * search screen, or hands the bundle back to the caller. The fields is_from, hint/hint1 and
 * mKeyWord/mKeyWord1 are shared by nearly every method and decide the field hint, the search
 * button state and which word is sent. onCreate must bind the views first, because getIntentData
 * writes to them and creates mSearchBox, which the later steps use.
 */
package main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.InputMethodTools;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.SearchHotWordsData;
import jd.app.BaseActivity;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.utils.PersistentUtils;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;
import jd.view.ListViewForScrollView;

import main.search.adapter.DynacAdapter;
import main.search.adapter.HotAdapter;
import main.search.adapter.SearchAdapter;
import main.search.data.SuggestlistData;
import main.search.util.ActivityAnimHelper;
import main.search.util.SearchHelper;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private Button searcherDoSearcherButton;
    private EditText mEditText;
    private ImageView back;
    private ImageView search_del_btn;
    private LinearLayout linear_hot;
    private LinearLayout linear_history;
    private GridView gridView;
    private ListViewForScrollView listview_history;
    private TextView searchEmpty;
    private ListViewForScrollView dynac_listview;
    private SearchHelper mSearchBox;
    /**
     * Set by setSearchMode from the SEARCH_MODE extra; it stays null if that extra holds a code
     * other than the home and list modes.
     */
    private SearchHelper.SearchType mSearchType;
    private String mListName;
    private SearchAdapter searchAdapter;
    private InputMethodManager mInputManager;//软键盘管理类
    /**
     * The keyword that is finally searched; doSearch, clearEdit and requestResult overwrite it,
     * and navigate2CommonResult sends it on as "keyWords".
     */
    private String mKeyWord;
    /**
     * Alternate keyword passed by the caller together with hint1; when the typed text equals
     * hint1, doSearch sends this value in place of the typed text.
     */
    private String mKeyWord1;
    /**
     * Name of the launching screen; it is compared with fixed strings to choose hints, the start
     * view, whether hot words are cached, and whether results are returned with setResult or
     * opened with startActivity.
     */
    private String is_from;
    private String title;
    private String theme;
    private String mdFrom;

    /**
     * Tracking code for how the search started: "1" for a suggestion, "2" for a hot word and "3"
     * for a history item; it is forwarded in the result bundles.
     */
    private String mdPoint;
    private String mStoreid;
    private String mOrgCode;
    private String catIds;
    /**
     * Set by the delete button just before clearEdit empties the field, so the next
     * afterTextChanged call returns at once and only resets this flag.
     */
    private boolean mIsClickDel;
    private HotAdapter hotAdapter;
    private DynacAdapter dynacAdapter;
    /**
     * Text shown as the field hint; an empty-field search falls back on it unless it is one of the
     * two fixed placeholder strings.
     */
    private String hint;
    private String hint1;
    private String storeName;
    /**
     * Last non-empty text typed, attached as "input" to the suggestion-click data points.
     */
    private String tempKey;
    private String mChannelId;
    /**
     * Only the value "animation_type_traslation" has an effect: it creates activityAnimHelper here
     * and runs its animation in finish.
     */
    private String activityAnimType;
    private ActivityAnimHelper activityAnimHelper;

    /**
     * 热词
     */
    private String hots;

    /**
     * Last history item clicked; onTextChanged skips the suggestion request when the field text
     * equals it, so filling the field from history does not fetch suggestions.
     */
    private String searcherItem;
    /**
     * Word of the newest suggestion request; responses for any other word are dropped in
     * getSuggestKey.
     */
    private String tmpSuggestWord = "";

    /**
     * SEARCH_BACK_FLAG closes the page and CLEAR_EDIT_FLAG clears the field. Every other code is
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SearchHelper.SEARCH_BACK_FLAG:
                    onSearchBack();
                    break;
                case SearchHelper.CLEAR_EDIT_FLAG:
                    clearEdit();
                    break;
                default:
                    return;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdj_searcher_view);
        // Views are bound before getIntentData because that method sets their text and visibility
        // right away.
        assignViews();
        getIntentData();
        // initView runs after getIntentData because it reads mKeyWord, is_from, title and hint to
        // pick the delete button state and the hint.
        initView();
        // Must follow getIntentData, which sets activityAnimType.
        animHelper();
        showSearchButton(false);
        initListener();
        setOnEditorActionListener();
    }

    /**
     * Binds the layout views once; every other method assumes these fields are set.
     */
    private void assignViews() {
        searcherDoSearcherButton = (Button) findViewById(R.id.searcherDoSearcherButton);
        mEditText = (EditText) findViewById(R.id.mEditText);
        search_del_btn = (ImageView) findViewById(R.id.search_del_btn);
        linear_hot = (LinearLayout) findViewById(R.id.linear_hot);
        linear_history = (LinearLayout) findViewById(R.id.linear_history);
        gridView = (GridView) findViewById(R.id.gridView);
        listview_history = (ListViewForScrollView) findViewById(R.id.listview_history);
        searchEmpty = (TextView) findViewById(R.id.searchEmpty);
        dynac_listview = (ListViewForScrollView) findViewById(R.id.dynac_listview);
        back = (ImageView) findViewById(R.id.back);
    }

    /**
     * The helper exists only for the translation animation type, the same condition under which
     * finish calls animate, so finish never reaches a null helper.
     */
    private void animHelper() {
        if ("animation_type_traslation".equals(activityAnimType)) {
            activityAnimHelper = new ActivityAnimHelper(this);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to home mode, so mSearchType becomes HOME.
            setSearchMode(intent.getIntExtra(SearchHelper.SEARCH_MODE, SearchHelper.HOME_SEARCH_MODE));
            mListName = intent.getStringExtra("list_name");
            mStoreid = intent.getStringExtra("storeId");
            mOrgCode = intent.getStringExtra("mOrgCode");
            mKeyWord = intent.getStringExtra("keyWords");
            mKeyWord1 = intent.getStringExtra("keyWords1");
            is_from = intent.getStringExtra("is_from");
            activityAnimType = intent.getStringExtra("activity_animation_type");
            title = intent.getStringExtra("title");
            theme = intent.getStringExtra("theme");
            mdFrom = intent.getStringExtra("mdFrom");
            hint = intent.getStringExtra("hint");
            hint1 = intent.getStringExtra("hint1");
            storeName = intent.getStringExtra("storeName");
            mChannelId = intent.getStringExtra("channelid");
            catIds = intent.getStringExtra("catIds");
            // SearchHelper gets mHandler so it can post SEARCH_BACK_FLAG or CLEAR_EDIT_FLAG back
            // to this page; it is created only when an intent is present.
            mSearchBox = new SearchHelper(this, mSearchType, mHandler, mListName);
            if (!TextUtils.isEmpty(mKeyWord)) {
                searchEmpty.setVisibility(View.GONE);
                searcherDoSearcherButton.setEnabled(true);
                // A home launch with both a hint and a keyword keeps the field empty so the hint
                // shows, and loads hot words and history.
                if ("HomeFragment".equals(is_from) && !TextUtils.isEmpty(hint) && !TextUtils.isEmpty(mKeyWord)) {
                    linear_history.setVisibility(View.VISIBLE);
                    mEditText.setText("");
                    getSearchKey();
                    showSearchHistory(mSearchBox.getSearchHistory());
                } else if ("searchallaty".equals(is_from)) {
                    if (!TextUtils.isEmpty(hint)) {
                        mEditText.setText(hint);
                        mEditText.setSelection(hint.length());
                        getSuggestKey(hint);
                    }
                    linear_history.setVisibility(View.GONE);
                    linear_hot.setVisibility(View.GONE);
                } else {
                    // Any other caller puts the keyword itself in the field and goes straight to
                    // suggestions.
                    mEditText.setText(mKeyWord);
                    mEditText.setSelection(mKeyWord.length());
                    getSuggestKey(mKeyWord);
                    linear_history.setVisibility(View.GONE);
                    linear_hot.setVisibility(View.GONE);
                }
            } else {
                // With no keyword, searching an empty field is possible only when home supplied a
                // hint, because an empty-field search falls back on the hint.
                if (!TextUtils.isEmpty(hint) && "HomeFragment".equals(is_from)) {
                    searcherDoSearcherButton.setEnabled(true);
                } else {
                    searcherDoSearcherButton.setEnabled(false);
                }
                showSearchHistory(mSearchBox.getSearchHistory());
                getSearchKey();
            }
        }
    }

    /**
     * Resolves the display hint and the keyword to send from the submitted text. For HomeFragment
     * or searchallaty callers that passed hint1 and mKeyWord1, text equal to hint1 switches to the
     * alternate pair: with hint1 "A" and mKeyWord1 "B", submitting "A" records "A" in history but
     * searches "B". In every other case the text becomes both hint and keyword.
     */
    private void doSearch(String text) {
        boolean isDo = false;
        if ("HomeFragment".equals(is_from)) {
            if (!TextUtils.isEmpty(mKeyWord1) && !TextUtils.isEmpty(hint1)) {
                if (text.equals(hint1)) {
                    hint = hint1;
                    mKeyWord = mKeyWord1;
                    isDo = true;
                } else {
                    hint = text;
                    mKeyWord = text;
                    isDo = false;
                }
            } else {
                hint = text;
                mKeyWord = text;
                isDo = false;
            }
        } else if ("searchallaty".equals(is_from)) {
            if (!TextUtils.isEmpty(mKeyWord1) && !TextUtils.isEmpty(hint1)) {
                if (text.equals(hint1)) {
                    hint = hint1;
                    mKeyWord = mKeyWord1;
                    isDo = true;
                } else {
                    hint = text;
                    mKeyWord = text;
                    isDo = false;
                }
            } else {
                hint = text;
                mKeyWord = text;
                isDo = false;
            }
        } else {
            hint = text;
            mKeyWord = text;
            isDo = false;
        }
        // Navigation happens only when mSearchBox.doSearch returns true; on false the keyboard
        // stays open and the page stays.
        if (isDo) {
            if (mSearchBox.doSearch(hint, false)) {
                keybordShow(false, mEditText);
                requestResult(mKeyWord);
            }
        } else {
            if (mSearchBox.doSearch(mKeyWord, false)) {
                keybordShow(false, mEditText);
                requestResult(mKeyWord);
            }
        }
    }

    /**
     * Maps the integer mode extra to the enum; any other value leaves mSearchType as it was.
     */
    private void setSearchMode(int searchTag) {
        switch (searchTag) {
            case SearchHelper.HOME_SEARCH_MODE:
                mSearchType = SearchHelper.SearchType.HOME;
                break;
            case SearchHelper.LIST_SEARCH_MODE:
                mSearchType = SearchHelper.SearchType.LIST;
                break;
            default:
                break;
        }
    }

    /**
     * Handles SEARCH_BACK_FLAG and the cancel tag: the keyboard is hidden before the page
     * finishes.
     */
    private void onSearchBack() {
        keybordShow(false, mEditText);
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * onClick routes the button by its tag, so the "search" tag set here makes every press go to
     * the search branch.
     */
    protected void showSearchButton(boolean isDo) {
        searcherDoSearcherButton.setText("搜索");
        searcherDoSearcherButton.setTag("search");
    }

    /**
     * Loads hot words in two stages: a cached JSON string under cacheKey is shown at once, then a
     * network request refreshes the grid and the cache. cacheKey is the store ID, or else the
     * shipping address POI (empty when there is no address), and the request gets a one-item store
     * ID list or null. ChannelActivity callers neither read nor write the cache.
     */
    private void getSearchKey() {
        List<String> list = null;
        String cacheKey = mStoreid;
        if (TextUtils.isEmpty(mStoreid)) {
            MyInfoShippingAddress myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
            String poi = "";
            if (myInfoShippingAddress != null) {
                poi = myInfoShippingAddress.getPoi();
            }
            cacheKey = poi;
            // For ChannelActivity, hots is not assigned here, so the listener below sees no cached
            // value and shows the response without saving it.
            if (TextUtils.isEmpty(is_from) || !is_from.equals("ChannelActivity")) {
                hots = PersistentUtils.getHots(SearchActivity.this, poi);
            }
        } else {
            list = new ArrayList<String>();
            list.add(mStoreid);
            if (TextUtils.isEmpty(is_from) || !is_from.equals("ChannelActivity")) {
                hots = PersistentUtils.getHots(SearchActivity.this, mStoreid);
            }
        }

        if ((TextUtils.isEmpty(is_from) || !is_from.equals("ChannelActivity")) && !TextUtils.isEmpty(hots)) {
            SearchHotWordsData hotWordsData = null;
            try {
                Gson gson = new Gson();
                hotWordsData = gson.fromJson(hots, SearchHotWordsData.class);
            } catch (JsonSyntaxException e) {
            }
            // A parse error or a missing or empty list leaves the grid as it was; the response
            // below can still fill it.
            if (hotWordsData != null
                    && hotWordsData.getResult() != null && hotWordsData.getResult().getHotWordVOList() != null && !hotWordsData.getResult().getHotWordVOList().isEmpty()) {
                linear_hot.setVisibility(View.VISIBLE);
                hotAdapter = new HotAdapter(SearchActivity.this, hotWordsData.getResult().getHotWordVOList());
                gridView.setAdapter(hotAdapter);
                SearchHelper.setGridViewHeightBasedOnChildren(gridView);
            }
        }

        RequestEntity requestEntity = ServiceProtocol.getHotWords_list(list, mChannelId);
        // Copied into a final local so the anonymous listener can use it.
        final String hotsKey = cacheKey;
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Gson gson = new Gson();
                // hots holds the cached string read above; it is not updated after saveHots, so
                // this comparison is always against the value that was cached when the request was
                // sent.
                if (TextUtils.isEmpty(hots)) {
                    if (!TextUtils.isEmpty(string)) {
                        SearchHotWordsData hotWordsData = null;
                        try {
                            try {
                                hotWordsData = gson.fromJson(string, SearchHotWordsData.class);
                            } catch (JsonSyntaxException e) {
                                linear_hot.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                            if (hotWordsData.getResult() != null && hotWordsData.getResult().getHotWordVOList() != null && !hotWordsData.getResult().getHotWordVOList().isEmpty()) {
                                if (TextUtils.isEmpty(is_from) || !is_from.equals("ChannelActivity")) {
                                    // The response is saved under the key the cache is read
                                    // from, and only outside ChannelActivity.
                                    PersistentUtils.saveHots(SearchActivity.this, hotsKey, string);
                                }
                                linear_hot.setVisibility(View.VISIBLE);
                                // hotAdapter outlives a single call, since the delete button,
                                // clearHistory and clearing the field run getSearchHistory again,
                                // so later responses refresh the existing adapter.
                                if (hotAdapter == null) {
                                    hotAdapter = new HotAdapter(SearchActivity.this, hotWordsData.getResult().getHotWordVOList());
                                    gridView.setAdapter(hotAdapter);
                                    SearchHelper.setGridViewHeightBasedOnChildren(gridView);
                                } else {
                                    hotAdapter.notify(hotWordsData.getResult().getHotWordVOList());
                                    SearchHelper.setGridViewHeightBasedOnChildren(gridView);
                                }
                            } else {
                                linear_hot.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            linear_hot.setVisibility(View.GONE);
                        }
                    } else {
                        linear_hot.setVisibility(View.GONE);
                    }
                } else {
                    // The cache and the response differ as strings, so their word lists are
                    // compared to decide whether the cache must be rewritten.
                    if (!TextUtils.isEmpty(string) && !hots.equals(string)) {
                        try {
                            SearchHotWordsData hotWordsData = gson.fromJson(string, SearchHotWordsData.class);
                            SearchHotWordsData hotExistWordsData = gson.fromJson(hots, SearchHotWordsData.class);
                            // isExist stays false when either list is missing or empty, which
                            // forces a save and a redraw from the response.
                            boolean isExist = false;
                            if (hotWordsData.getResult() != null && hotWordsData.getResult().getHotWordVOList() != null && !hotWordsData.getResult().getHotWordVOList().isEmpty()) {
                                if (hotExistWordsData.getResult() != null && hotExistWordsData.getResult().getHotWordVOList() != null && !hotExistWordsData.getResult().getHotWordVOList().isEmpty()) {
                                    isExist = StringTools.compare(hotExistWordsData.getResult().getHotWordVOList(), hotWordsData.getResult().getHotWordVOList());
                                }
                            }
                            if (!isExist) {
                                if (TextUtils.isEmpty(is_from) || !is_from.equals("ChannelActivity")) {
                                    PersistentUtils.saveHots(SearchActivity.this, hotsKey, string);
                                }
                                if (hotAdapter == null) {
                                    hotAdapter = new HotAdapter(SearchActivity.this, hotWordsData.getResult().getHotWordVOList());
                                    gridView.setAdapter(hotAdapter);
                                    SearchHelper.setGridViewHeightBasedOnChildren(gridView);
                                } else {
                                    hotAdapter.notify(hotWordsData.getResult().getHotWordVOList());
                                    SearchHelper.setGridViewHeightBasedOnChildren(gridView);
                                }
                            } else {
                                hotAdapter.notifyDataSetChanged();
                                SearchHelper.setGridViewHeightBasedOnChildren(gridView);
                            }
                        } catch (Exception e) {
                            linear_hot.setVisibility(View.GONE);
                        }
                    } else {
                        // The response is empty or equal to the cache, so the grid already shows
                        // these words; the section is hidden only when the response has no words.
                        SearchHotWordsData hotWordsData = gson.fromJson(string, SearchHotWordsData.class);
                        if (hotWordsData == null || hotWordsData.getResult() == null || hotWordsData.getResult().getHotWordVOList() == null || hotWordsData.getResult().getHotWordVOList().isEmpty()) {
                            linear_hot.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
                // Any request error hides the whole hot-word section, including words already
                // shown from the cache.
                linear_hot.setVisibility(View.GONE);
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    /**
     * Requests suggestions for the given text, limited to the current store when mStoreid is set.
     * tmpSuggestWord records the newest word so that slow replies do not overwrite newer ones:
     * after typing "ab" and then "abc", a reply for "ab" arriving last fails the equality check
     * and is ignored.
     */
    private void getSuggestKey(final String historyList) {
        tmpSuggestWord = historyList;
        List<String> list = null;
        if (!TextUtils.isEmpty(mStoreid)) {
            list = new ArrayList<String>();
            list.add(mStoreid);
        }
        RequestEntity requestEntity = ServiceProtocol.getSuggest_list(historyList, list);
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                if (TextUtils.isEmpty(tmpSuggestWord) || tmpSuggestWord.equals(historyList)) {
                    // A hidden delete button means the field has been cleared, so a late reply
                    // then restores the history and hot views in place of suggestions.
                    if (!TextUtils.isEmpty(string) && search_del_btn.getVisibility() == View.VISIBLE) {
                        Gson gson = new Gson();
                        SuggestlistData suggestlistData = null;
                        try {
                            suggestlistData = gson.fromJson(string, SuggestlistData.class);
                        } catch (JsonSyntaxException e) {
                            linear_hot.setVisibility(View.GONE);
                        }
                        // The other sections are hidden before the result is checked, so a failed
                        // parse or a non-"0" code leaves the suggestion list showing its previous
                        // items.
                        linear_history.setVisibility(View.GONE);
                        searchEmpty.setVisibility(View.GONE);
                        linear_hot.setVisibility(View.GONE);
                        dynac_listview.setVisibility(View.VISIBLE);
                        if (suggestlistData != null && suggestlistData.getCode().equals("0") && suggestlistData.getResult() != null && suggestlistData.getResult().getResult() != null) {
                            if (dynacAdapter == null) {
                                dynacAdapter = new DynacAdapter(SearchActivity.this, suggestlistData.getResult().getResult());
                                dynac_listview.setAdapter(dynacAdapter);
                            } else {
                                // The existing adapter is kept; new items go in through addList
                                // followed by a redraw.
                                dynacAdapter.addList(suggestlistData.getResult().getResult());
                                dynacAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        dynac_listview.setVisibility(View.GONE);
                        searchEmpty.setVisibility(View.GONE);
                        linear_history.setVisibility(View.VISIBLE);
                        linear_hot.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(stringRequest, getRequestTag());
    }

    private void initView() {
        // The delete button starts visible only when a keyword was passed in, matching a prefilled
        // field.
        if (!TextUtils.isEmpty(mKeyWord)) {
            search_del_btn.setVisibility(View.VISIBLE);
        } else {
            search_del_btn.setVisibility(View.GONE);
        }

        // Store-related callers get the in-store placeholder hint; a home launch with a hint shows
        // that hint; everything else gets the nearby placeholder. For StoreHomeDispatchActivity
        // without a title the layout's hint is kept.
        if ("StoreHomeDispatchActivity".equals(is_from)) {
            if (!TextUtils.isEmpty(title)) {
                mEditText.setHint("搜索店内商品");
            }
        } else if ("CsdjStoreHomeActivity".equals(is_from) || "StoreGlbActivity".equals(is_from) || "CommodityActivity".equals(is_from)) {
            mEditText.setHint("搜索店内商品");
        } else if ("HomeFragment".equals(is_from) && !TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }else {
            mEditText.setHint("搜索附近的商品和门店");
        }
        // keybordShow uses mInputManager, so it must be set before the delayed call below.
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//初始化软键盘管理器
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A posted Runnable runs directly on the handler's thread and does not pass through
        // handleMessage, so the flag switch is not involved.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keybordShow(true, mEditText);
            }
        }, 200);
        JDApplication.getInstance();
        JDApplication.testStr = "添加的缓存的文件";

    }

    /**
     * Both switch branches save an empty string as the history, which clears it for either search
     * type. The history and hot-word views are then rebuilt from the now empty history.
     */
    private void clearHistory() {
        String key = "";
        switch (mSearchType) {
            case HOME:
                PersistentUtils.saveSearcherHistory(SearchActivity.this, key);
                break;
            default:
                PersistentUtils.saveSearcherHistory(SearchActivity.this, key);
                break;
        }
        List<String> searchHistory = mSearchBox.getSearchHistory();
        showSearchHistory(searchHistory);
        getSearchKey();
    }

    private void setOnEditorActionListener() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so the
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        // An empty field falls back on the hint, except when the hint is one of
                        // the two fixed placeholders, which only shows a toast. For example, a
                        // home hint "milk" with an empty field searches "milk".
                        String temp = mEditText.getHint().toString().trim();
                        if (!TextUtils.isEmpty(temp)) {
                            if ("搜索店内商品".equals(temp) || "搜索附近的商品和门店".equals(temp)) {
                                ShowTools.toast("关键字不能为空");
                            } else {
                                text = temp;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(text)) {
                        // Removes each space followed by an apostrophe before searching.
                        text = text.replaceAll(" '", "");
                        doSearch(text);
                    }
                    // The data point is logged even when no search ran, with the empty text as
                    // key.
                    DataPointUtils.addClick(SearchActivity.this, null, "click_pt_search", "key", text, "storeid", mStoreid);
                    return true;
                }
                return false;
            }
        });
        // An OnKeyListener is called before the editor applies the key, so this branch runs when
        // delete is pressed on a field that is already empty; it resets the view to history and
        // hot words.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String s = mEditText.getEditableText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        search_del_btn.setVisibility(View.GONE);
                        showSearchButton(false);
                        if (!TextUtils.isEmpty(mKeyWord)) {
                            getSearchKey();
                        }
                        showSearchHistory(mSearchBox.getSearchHistory());
                        // Returning false lets the editor still process the delete key.
                        return false;
                    }
                }
                return false;
            }
        });
    }

    private void initListener() {
        back.setOnClickListener(this);
        searcherDoSearcherButton.setOnClickListener(this);
        search_del_btn.setOnClickListener(this);
        mEditText.addTextChangedListener(textWatcher);
        // Hot-word taps use the word as both hint and search text, marked with mdPoint "2".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHotWordsData.HotWordVOList hot = (SearchHotWordsData.HotWordVOList) gridView.getAdapter().getItem(position);
                mdPoint = "2";
                if (hot != null && !TextUtils.isEmpty(hot.getHotWords())) {
                    hint = hot.getHotWords();
                    doSearch(hot.getHotWords());
                    keybordShow(false, mEditText);
                }

                DataPointUtils.addClick(SearchActivity.this, null, "click_rm_search", "key", hot.getHotWords(), "storeid", mStoreid);
            }
        });
        dynac_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mdPoint = "1";
                SuggestlistData.ResultBean.VO suggestHot =
                        (SuggestlistData.ResultBean.VO) dynac_listview.getAdapter().getItem(position);
                if (suggestHot != null) {
                    hint = suggestHot.getName();
                    // 0: keyword suggestion, 1: store suggestion
                    if (suggestHot.getType() == 0) {
                        if (suggestHot != null && !TextUtils.isEmpty(suggestHot.getName())) {
                            doSearch(suggestHot.getName());
                        }
                        DataPointUtils.addClick(SearchActivity.this, null, "click_lx_search", "key", suggestHot.getName(), "input", tempKey, "sugindex", position + "", "isstore", "0");
                    } else if (suggestHot.getType() == 1) {
                        if (suggestHot.getStore().getColomboConfig() != null && suggestHot.getStore().getColomboConfig().isShow()) {
                            // Store suggestions are saved to history as
                            // name_true_storeId_orgCode_pageId_storeName when a special page is
                            // configured, or name_false_storeId_orgCode otherwise; the history
                            // click handler tells them apart by their 6 or 4 parts after splitting
                            // on "_".
                            mSearchBox.doSearch(suggestHot.getName() + "_true_" + suggestHot.getStore().getStoreId() + "_" + suggestHot.getStore().getOrgCode() + "_" + suggestHot.getStore().getColomboConfig().getPageId() + "_" + suggestHot.getStore().getStoreName(), true);
                            // The page ID string is parsed as a long here, so a non-numeric ID
                            // throws NumberFormatException.
                            StoreHomeHelper.gotoGlbHome(SearchActivity.this, suggestHot.getStore().getStoreId(), suggestHot.getStore().getOrgCode(), suggestHot.getStore().getColomboConfig().getTopImg(), suggestHot.getStore().getStoreName(), Long.valueOf(Long.parseLong(suggestHot.getStore().getColomboConfig().getPageId())));
                        } else {
                            mSearchBox.doSearch(suggestHot.getName() + "_false_" + suggestHot.getStore().getStoreId() + "_" + suggestHot.getStore().getOrgCode(), true);
                            StoreHomeHelper.gotoStoreHome(SearchActivity.this, suggestHot.getStore().getStoreId(), suggestHot.getStore().getOrgCode());
                        }

                        DataPointUtils.addClick(SearchActivity.this, null, "click_lx_search", "key", suggestHot.getName(), "storeid", suggestHot.getStore().getStoreId(), "input", tempKey, "sugindex", position + "", "isstore", "1");
                    }

                }
            }
        });
    }

    /**
     * Stores the key first because navigate2SearchResult and the result bundles read mKeyWord, not
     * a parameter.
     */
    private void requestResult(String key) {
        mKeyWord = key;
        navigate2SearchResult();

    }

    /**
     * RESULT_OK is set before any branch runs, so the caller sees success even in list mode when
     * no store screen is opened. This page finishes in every case.
     */
    private void navigate2SearchResult() {
        setResult(RESULT_OK);
        int searchMode = mSearchBox.getSearchMode(mSearchType);
        if (searchMode == SearchHelper.HOME_SEARCH_MODE) {
            navigate2CommonResult();
        } else if (searchMode == SearchHelper.LIST_SEARCH_MODE) {
            // In list mode a store search screen opens only for a known store ID or one of the
            // listed callers; otherwise the page just finishes.
            if (!TextUtils.isEmpty(mStoreid) || "ChannelActivity".equals(is_from) || "SearchShopHomeActivity".equals(is_from) || "StoreGlbActivity".equals(is_from)) {
                navigate2Store(mStoreid, mKeyWord);
            }
        }
        finish();
    }

    private void navigate2CommonResult() {
        Intent intent = new Intent(this, SearchAllAty.class);
        Bundle bundle = new Bundle();
        bundle.putString("mdPoint", mdPoint);
        bundle.putString("mdFrom", mdFrom);
        bundle.putString("is_from", is_from);
        bundle.putString("keyWords", mKeyWord);
        // The value "homesearch" is treated as no store and is not forwarded.
        if (!TextUtils.isEmpty(mStoreid) && !mStoreid.equals("homesearch")) {
            bundle.putString("storeId", mStoreid);
        }
        if (!TextUtils.isEmpty(mOrgCode)) {
            bundle.putString("mOrgCode", mOrgCode);
        }
        if (!TextUtils.isEmpty(catIds)) {
            bundle.putString("catIds", catIds);
        }
        if (!TextUtils.isEmpty(theme)) {
            bundle.putString("theme", theme);
        }
        if (!TextUtils.isEmpty(hint)) {
            bundle.putString("hint", hint);
        }
        if (!TextUtils.isEmpty(mKeyWord1)) {
            bundle.putString("keyWords1", mKeyWord1);
        }
        if (!TextUtils.isEmpty(hint1)) {
            bundle.putString("hint1", hint1);
        }
        intent.putExtras(bundle);

        // When there is no theme and the caller is the result screen, the bundle goes back as the
        // activity result instead of opening a second result screen; otherwise a new SearchAllAty
        // is started.
        if (TextUtils.isEmpty(theme)) {
            if ("searchallaty".equals(is_from)) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Builds the store-search bundle with searchType "1"; key is the resolved keyword and storeId
     * the current store.
     */
    private void navigate2Store(String storeid, String key) {
        Intent intent = new Intent(this, SearchShopHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("is_from", is_from);
        bundle.putString("mdPoint", mdPoint);

        bundle.putString("mdFrom", mdFrom);
        bundle.putString("storeName", storeName);
        if (!TextUtils.isEmpty(hint)) {
            bundle.putString("hint", hint);
        }
        if (!TextUtils.isEmpty(storeid)) {
            bundle.putString("storeId", storeid);
        }
        if (!TextUtils.isEmpty(mOrgCode)) {
            bundle.putString("mOrgCode", mOrgCode);
        }
        if (!TextUtils.isEmpty(key)) {
            bundle.putString("key", key);
        }
        if (!TextUtils.isEmpty(hint)) {
            bundle.putString("hint", hint);
        }
        if (!TextUtils.isEmpty(mKeyWord1)) {
            bundle.putString("keyWords1", mKeyWord1);
        }
        if (!TextUtils.isEmpty(hint1)) {
            bundle.putString("hint1", hint1);
        }
        bundle.putString("searchType", "1");
        intent.putExtras(bundle);
        // A SearchShopHomeActivity caller gets the bundle back as the activity result, so no new
        // store search screen is stacked on top.
        if ("SearchShopHomeActivity".equals(is_from)) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivity(intent);
        }
        overridePendingTransition(0, R.anim.fade_out);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.searcherDoSearcherButton) {
            keybordShow(false, mEditText);
            Object tag = v.getTag();
            // Same fallback as the keyboard search action: an empty field uses the hint unless it
            // is a fixed placeholder.
            if ("search".equals(tag)) {
                String text = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    String temp = mEditText.getHint().toString().trim();
                    if (!TextUtils.isEmpty(temp)) {
                        if ("搜索店内商品".equals(temp) || "搜索附近的商品和门店".equals(temp)) {
                            ShowTools.toast("关键字不能为空");
                        } else {
                            text = temp;
                        }
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    text = text.replaceAll(" '", "");
                    doSearch(text);
                }
                DataPointUtils.addClick(this, null, "search", "key", text, "storeid", mStoreid);
            } else if ("cancel".equals(tag)) {
                DataPointUtils.addClick(this, "search", "cancel", "storeid", mStoreid);
                setResult(RESULT_CANCELED);
                onSearchBack();
            }
        } else if (id == R.id.search_del_btn) {
            // Set before clearEdit so the afterTextChanged call caused by emptying the field
            // returns early once.
            mIsClickDel = true;
            clearEdit();
            keybordShow(true, mEditText);
            showSearchButton(false);
            dynac_listview.setVisibility(View.GONE);
            linear_hot.setVisibility(View.GONE);
            // Hot words and history are reloaded because the view falls back to them once the
            // field is empty.
            getSearchKey();
            showSearchHistory(mSearchBox.getSearchHistory());
        } else if (id == R.id.back) {
            // Finishes directly; the exit animation comes from the finish override.
            keybordShow(false, mEditText);
            finish();
        }
    }

    /**
     * Slide-out transition run by finish after every close of this page.
     */
    private void setExitAnim() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void clearEdit() {
        // Home and result-screen callers fall back to the alternate pair, so a search on the
        // emptied field uses hint1 and mKeyWord1. With hint1 "A", the field shows hint "A" and the
        // button stays enabled.
        if ("HomeFragment".equals(is_from) || "searchallaty".equals(is_from)) {
            if (!TextUtils.isEmpty(mKeyWord1)) {
                mKeyWord = mKeyWord1;
            }
            if (!TextUtils.isEmpty(hint1)) {
                hint = hint1;
            }
            mEditText.setText("");
            if (TextUtils.isEmpty(hint1)) {
                mEditText.setHint("搜索附近的商品和门店");
            } else {
                mEditText.setHint(hint1);
            }
        } else if ("StoreHomeDispatchActivity".equals(is_from) || "CsdjStoreHomeActivity".equals(is_from) || "StoreGlbActivity".equals(is_from) || "CommodityActivity".equals(is_from)) {
            mEditText.setHint("搜索店内商品");
            mEditText.setText("");
        } else if ("HomeFragment".equals(is_from) && !TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
            mEditText.setText("");
        } else {
            mEditText.setHint("搜索附近的商品和门店");
            mEditText.setText("");
        }


        // The button is enabled only when the hint is a real word that an empty-field search can
        // use, not a fixed placeholder.
        String temp = mEditText.getHint().toString().trim();
        if ("搜索店内商品".equals(temp) || "搜索附近的商品和门店".equals(temp)) {
            searcherDoSearcherButton.setEnabled(false);
        } else {
            searcherDoSearcherButton.setEnabled(true);
        }

        // The delete button stays visible only when both alternate values exist, since the field
        // then still has a fallback query to clear.
        if (TextUtils.isEmpty(hint1) || TextUtils.isEmpty(mKeyWord1)) {
            showSearchButton(false);
            search_del_btn.setVisibility(View.GONE);
        } else {
            showSearchButton(true);
            search_del_btn.setVisibility(View.VISIBLE);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text, with spaces and space-apostrophe pairs removed, triggers a
            // suggestion request unless it equals the history item just chosen.
            String content = s.toString().trim();
            if (!TextUtils.isEmpty(content)) {
                content = content.replaceAll(" ", "").replaceAll(" '", "");
                if (TextUtils.isEmpty(searcherItem)) {
                    tempKey = content;
                    getSuggestKey(content);
                } else {
                    if (!searcherItem.equals(content)) {
                        tempKey = content;
                        getSuggestKey(content);
                    }
                }
                searcherDoSearcherButton.setEnabled(true);
                return;
            } else {
                // An emptied field swaps suggestions for history, and shows hot words only when
                // the adapter already holds items.
                dynac_listview.setVisibility(View.GONE);
                searchEmpty.setVisibility(View.GONE);
                linear_history.setVisibility(View.VISIBLE);
                if (hotAdapter != null && hotAdapter.getCount() > 0) {
                    linear_hot.setVisibility(View.VISIBLE);
                } else {
                    linear_hot.setVisibility(View.GONE);
                }
                // The button state follows the same rule as clearEdit: enabled only for a hint
                // that is not a fixed placeholder.
                String temp = mEditText.getHint().toString().trim();
                if (!TextUtils.isEmpty(temp)) {
                    if ("搜索店内商品".equals(temp) || "搜索附近的商品和门店".equals(temp)) {
                        searcherDoSearcherButton.setEnabled(false);
                    } else {
                        searcherDoSearcherButton.setEnabled(true);
                    }
                } else {
                    searcherDoSearcherButton.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // One-shot skip armed by the delete button, so the reset done in onClick is not
            // repeated here.
            if (mIsClickDel) {
                mIsClickDel = false;
                return;
            }
            String content = s.toString().trim();
            int istart;
            int iend;
            int start;
            int end;
            // With style spans on the text, the button state is chosen from the latest span start
            // and the earliest span end over all spans.
            CharacterStyle[] styles = s.getSpans(0, s.length(), CharacterStyle.class);
            search_del_btn.setVisibility(View.VISIBLE);
            if (styles != null && styles.length > 0) {
                start = -1;
                end = s.length();
                for (int i = 0; i < styles.length; i++) {
                    istart = s.getSpanStart(styles[i]);
                    iend = s.getSpanEnd(styles[i]);
                    if (istart > start) {
                        start = istart;
                    }
                    if (iend < end) {
                        end = iend;
                    }
                }
                if (start <= 0 && end > s.length()) {
                    showSearchButton(false);
                } else {
                    showSearchButton(true);
                }
            } else {
                // Without spans, an empty field reloads hot words only when a keyword had been
                // set, then shows history.
                if (TextUtils.isEmpty(content)) {
                    search_del_btn.setVisibility(View.GONE);
                    showSearchButton(false);
                    if (!TextUtils.isEmpty(mKeyWord)) {
                        getSearchKey();
                    }
                    showSearchHistory(mSearchBox.getSearchHistory());
                } else {
                    if (TextUtils.isEmpty(content.replaceAll(" ", ""))) {
                        clearEdit();
                        search_del_btn.setVisibility(View.GONE);
                        showSearchHistory(mSearchBox.getSearchHistory());
                    } else {
                        showSearchButton(true);
                        search_del_btn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    protected void onStop() {
        // Hides the keyboard when the page is no longer visible; the null check covers the case
        // where initView has not set the manager.
        if (mInputManager != null && mInputManager.isActive()) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        super.onStop();
    }

    /**
     * 显示或隐藏软键盘
     */
    public void keybordShow(boolean show, EditText editText) {

        // mInputManager is assigned in initView, and callers run from listeners installed after
        // it. Showing forces the keyboard on the given field and then calls toggleSoftInput.
        if (show) {
            mInputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Hiding always uses mEditText's window token, whatever field is passed in.
            if (mInputManager.isActive()) {
                mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }


    /**
     * 显示搜索历史
     */
    public void showSearchHistory(final List<String> historyList) {
        // A non-empty list shows the history section and binds the adapter; a null or empty list
        // hides only the list, leaving linear_history as it is.
        if (historyList != null && !historyList.isEmpty()) {
            showSearchHistory(false, false);
            linear_history.setVisibility(View.VISIBLE);
            listview_history.setVisibility(View.VISIBLE);
            // The adapter is built once from the first list; later calls pass no new list and only
            // ask it to redraw.
            if (searchAdapter == null) {
                searchAdapter = new SearchAdapter(this, historyList);
                listview_history.setAdapter(searchAdapter);
            } else {
                searchAdapter.notifyDataSetChanged();
            }
            // The click listener is set again on every call, replacing the previous one.
            listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mdPoint = "3";
                    searcherItem = (String) searchAdapter.getItem(position);
                    // This item text is compared with the entry for clearing history, which wipes
                    // the saved history.
                    if ("清除搜索历史".equals(searcherItem)) {
                        DataPointUtils.addClick(SearchActivity.this, null, "remove_search_history");
                        clearHistory();
                    } else {
                        // history entries: keyword_x, name_false_storeId_orgCode, name_true_storeId_orgCode_pageId_storeName
                        String[] strings = searcherItem.split("_");
                        // Two-part keyword entries: only the first part is put in the field and
                        // searched, after question marks are removed.
                        if (strings.length == 2) {
                            hint = strings[0];
                            searcherItem = strings[0];
                            new HashMap<String, String>();
                            DataPointUtils.addClick(SearchActivity.this, null, "click_ls_search", "key", searcherItem);
                            if (!TextUtils.isEmpty(searcherItem)) {
                                mEditText.setText(searcherItem);
                                String text = searcherItem.replaceAll("\\?", "");
                                doSearch(text);
                                keybordShow(false, mEditText);
                            }

                        } else if (strings.length == 4) {
                            DataPointUtils.addClick(SearchActivity.this, null, "click_lx_search", "key", strings[0], "storeid", strings[2], "sugindex", position + "", "isstore", "1");
                            keybordShow(false, mEditText);
                            if ("StoreHomeDispatchActivity".equals(is_from) || "StoreGlbActivity".equals(is_from)) {
                                setResult(RESULT_OK);
                                navigate2Store(mStoreid, mKeyWord);
                                finish();

                            } else {
                                StoreHomeHelper.gotoStoreHome(SearchActivity.this, strings[2], strings[3]);
                            }

                        } else if (strings.length == 6) {
                            DataPointUtils.addClick(SearchActivity.this, null, "click_lx_search", "key", strings[0], "storeid", strings[2], "sugindex", position + "", "isstore", "1");
                            keybordShow(false, mEditText);
                            if ("StoreHomeDispatchActivity".equals(is_from) || "StoreGlbActivity".equals(is_from)) {
                                setResult(RESULT_OK);
                                navigate2Store(mStoreid, mKeyWord);
                                finish();
                            } else {
                                StoreHomeHelper.gotoGlbHome(SearchActivity.this, strings[2], strings[3], "", strings[5], Long.valueOf(Long.parseLong(strings[4])));
                            }

                        }
                    }

                }
            });
        } else {
            showSearchHistory(false, true);
        }
    }

    /**
     * When isRecommentShow is false, isHistoryEmpty chooses between hiding the list and showing
     * both the section and the list; when it is true, the list is hidden.
     */
    private void showSearchHistory(boolean isRecommentShow, boolean isHistoryEmpty) {
        if (!isRecommentShow) {
            if (isHistoryEmpty) {
                listview_history.setVisibility(View.GONE);
            } else {
                linear_history.setVisibility(View.VISIBLE);
                listview_history.setVisibility(View.VISIBLE);
            }
        } else {
            listview_history.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden when InputMethodTools.isHideInput reports the
        // touch for the focused view; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (InputMethodTools.isHideInput(view, ev)) {
                InputMethodTools.hideSoftInput(view.getWindowToken(), mContext);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        setExitAnim();
        if (!"animation_type_share_button".equals(activityAnimType)
                && "animation_type_traslation".equals(activityAnimType)) {
            activityAnimHelper.animate();
        }
    }
}
