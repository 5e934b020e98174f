/*
 * Shows a two-pane category browser: a list of top-level categories next to a grid of the selected
 * category's subcategories. On resume, or when the fragment is shown again, it checks the network,
 * compares the current shipping-address POI with the stored "lastAddress", and then either reloads
 * or keeps the shown data, based on the stored "lastTime" and "cacheTime" values in shared
 * preferences. Each load builds a new adapter and ListViewManager to send the request; parse
 * stores the decoded response in categoryBean, which the completion callback reads to choose
 * between showing both lists and showing an error bar. Tapping a top-level item refills the grid
 * and scrolls the list through a delayed Handler message.
 */
package main.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.RequestEntity;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.app.BaseFragment;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.point.DataPointUtils;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.stickygridheaders.StickyGridHeadersGridView;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.FragmentUtil;
import jd.utils.SharePersistentUtils;
import jd.utils.StatisticsReportUtil;

import main.category.adapter.StickyGridAdapter;
import main.category.bean.CategoryBean;
import main.search.SearchActivity;

/**
 * 分类主页
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener {
    private ListView listview_category;
    private StickyGridHeadersGridView grid_sub;
    /**
     * Last decoded response, assigned by the adapter's parse and read by onComplete; it is null
     * when Gson threw.
     */
    private CategoryBean categoryBean;
    private ListViewManager pullNextListManager;
    private PDJListViewAdapter<CategoryBean, CategoryBean.ResultEntity.FirstTabCateEntity> listViewAdapter;
    /**
     * Default text for the error bar. onComplete overwrites it with the "no categories" text or
     * the server's msg, and that overwrite stays for later error bars.
     */
    private String errorMsg = "附近没有发现门店，我们正在努力覆盖中！";

    private LinearLayout root;//错误提示栏添加在这里

    private TextView txt_search;// 搜索

    private View statusheightView;//虚拟statusbar

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        initView(view);
        setListener();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        listview_category = (ListView) view.findViewById(R.id.listview_category);
        grid_sub = (StickyGridHeadersGridView) view.findViewById(R.id.grid_sub);
        grid_sub.setAreHeadersSticky(false);//禁用粘性头布局
        root = (LinearLayout) view.findViewById(R.id.root);

        txt_search = (TextView) view.findViewById(R.id.txt_search);

        statusheightView = view.findViewById(R.id.statusheight);
        //将获取的状态栏高度设置给虚拟空间
        if (JDApplication.statusBarHeight > 0) {
            // Applied only when a positive status bar height is known; otherwise the layout's own
            // height stays.
            statusheightView.getLayoutParams().height = JDApplication.statusBarHeight;
        }

    }

    /**
     * 重新显示时，重新加载
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without network, both lists are hidden and a network error bar is shown. Its retry
        // action runs refreshRunnable, which loads directly and skips the address and cache
        // checks.
        if (!StatisticsReportUtil.isNetworkAvailable(getActivity())) {
            setInVisibily();
            ErroBarHelper.addErroBar(root, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
        } else {
            handleAddress();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible; it also refreshes the notice red dot, then
        // follows the same network and address path as onResume.
        if (!hidden) {
            NoticeIconManager.INSTANCE.requestRedDot(mContext);
            if (!StatisticsReportUtil.isNetworkAvailable(getActivity())) {
                setInVisibily();
                ErroBarHelper.addErroBar(root, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
            } else {
                handleAddress();
            }
        }
    }

    /**
     * 地址处理
     * 1. 没有当前地址，显示错误提示
     * 2. 和以前的地址做对比
     * 2.1 如果地址变了，就加载数据
     * 2.2 如果地址没有变化或以前没有地址，看是否过期再决定是否加载
     */
    private void handleAddress() {
        // Defaults to "", so a first run with no saved address counts as "no previous address".
        String lastAddress = SharePersistentUtils.getStringWithValue(getActivity(), "lastAddress", "");
        String currentAddress = null;

        if (MyInfoHelper.getMyInfoShippingAddress() != null && MyInfoHelper.getMyInfoShippingAddress().getPoi() != null) {
            currentAddress = MyInfoHelper.getMyInfoShippingAddress().getPoi();
        }

        // No POI means there is nothing to query for, so an error bar is shown with a button that
        // opens the home page.
        if (TextUtils.isEmpty(currentAddress)) {
            setInVisibily();
            ErroBarHelper.addErroBar(root, "无法获取您的位置信息", R.drawable.pdj_service_null, gohome, "去首页定位");
        } else if (TextUtils.isEmpty(lastAddress) || currentAddress.equals(lastAddress)) {
            retryloadData();
        } else {
            processBiz();
        }
    }

    /**
     * 加载之前处理
     */
    private void retryloadData() {
        // lastTime is in milliseconds and is written by loadData. cacheTime is in seconds and is
        // written by onComplete; onFailed resets it to 0, so any zero value forces a reload.
        long lastTime = SharePersistentUtils.getLong(getActivity(), "lastTime", 0);
        long cacheTime = SharePersistentUtils.getLong(getActivity(), "cacheTime", 0);
        if (lastTime == 0) {
            processBiz();
        } else {
            long currentTime = System.currentTimeMillis();
            if (cacheTime == 0) {
                processBiz();
            } else {
                // Elapsed seconds since the last load. Example: a load 5 minutes ago gives temp =
                // 300; with cacheTime 600, 300 - 600 < 0, so the data still counts as fresh.
                long temp = (currentTime - lastTime) / 1000;
                if (temp - cacheTime >= 0) {
                    processBiz();
                } else {
                    // Even fresh data is reloaded when no manager exists yet or the list is
                    // hidden, for example after an error bar replaced it.
                    if (pullNextListManager == null || listview_category.getVisibility() != View.VISIBLE) {
                        processBiz();
                    } else {
                        // Fresh data that is already on screen is only redrawn, with no request.
                        pullNextListManager.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 加载数据
     */
    private void processBiz() {
        // Skipped when the fragment is detached, because the progress bar and the load both need
        // the activity.
        if (getActivity() != null) {
            ProgressBarHelper.addProgressBar(root);
            getActivity().runOnUiThread(refreshRunnable);
        }
    }

    /**
     * 获取或者刷新数据
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {//重新加载
            // Adds its own progress bar because the error bars also call this runnable as their
            // retry action.
            ProgressBarHelper.addProgressBar(root);
            loadData();
        }
    };


    /**
     * 加载服务端的数据
     */
    private void loadData() {
        // Hides both lists while loading; onComplete shows them again only on success with a
        // non-empty list.
        setInVisibily();
        // The timestamp is taken when the request starts, so cache age counts from the request,
        // not from the response.
        SharePersistentUtils.saveLong(getActivity(), "lastTime", System.currentTimeMillis());
        MyInfoShippingAddress myInfoShippingAddress = MyInfoHelper.getMyInfoShippingAddress();
        // lastAddress is updated only when a POI exists, so handleAddress compares against the
        // last address that was actually loaded.
        if (myInfoShippingAddress != null && !TextUtils.isEmpty(myInfoShippingAddress.getPoi())) {
            SharePersistentUtils.saveString(getActivity(), "lastAddress", myInfoShippingAddress.getPoi());
        }
        RequestEntity requestEntity = ServiceProtocol.homeSearchTabCateList();
        // A new adapter and manager replace the old ones on every load, which also resets the
        // selection to the first item.
        listViewAdapter = createAdapter();
        pullNextListManager = new ListViewManager(listViewAdapter, listview_category, getActivity());
        // The manager's own progress bar is off; ProgressBarHelper on root shows the loading state
        // instead.
        pullNextListManager.setShowProgressBar(false);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.start();

        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {
            @Override
            public void onstart() {
            }

            @Override
            public void onFailed(String s) {
                ProgressBarHelper.removeProgressBar(root);
                setInVisibily();
                // Zeroing cacheTime makes the next retryloadData reload instead of trusting stale
                // data.
                SharePersistentUtils.saveLong(getActivity(), "cacheTime", 0);
                ErroBarHelper.addErroBar(root, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable, "重新加载");
            }

            @Override
            public void onComplete(List list, int i, String s) {
                // Ignores the result if the fragment or activity is no longer in a usable state.
                if (!FragmentUtil.checkLifeCycle(getActivity(), CategoryFragment.this))
                    return;
                ProgressBarHelper.removeProgressBar(root);
                // A code of "0" is treated as success; any other code, or a failed parse, takes
                // the error branch.
                if (categoryBean != null && "0".equals(categoryBean.getCode())) {
                    if (categoryBean.getResult() != null && TextUtils.isEmpty(categoryBean.getResult().getCacheTime()) == false) {
                        // The server sends cacheTime in minutes; it is stored in seconds. Example:
                        // "10" gives 600.
                        long time = Long.parseLong(categoryBean.getResult().getCacheTime()) * 60;
                        SharePersistentUtils.saveLong(getActivity(), "cacheTime", time);
                    } else {
                        // Without a server value, the data counts as fresh for 600 seconds (10
                        // minutes).
                        SharePersistentUtils.saveLong(getActivity(), "cacheTime", 600);
                    }
                    if (list != null && list.isEmpty() == false) {
                        listview_category.setVisibility(View.VISIBLE);
                        listview_category.setBackgroundColor(getActivity().getResources().getColor(R.color.category_listview_bg));

                        grid_sub.setVisibility(View.VISIBLE);
                        // The grid starts with the first category's children, matching
                        // getListFromData, which marks index 0 as selected.
                        setSubAdapter(handleSubData((CategoryBean.ResultEntity.FirstTabCateEntity) list.get(0)));
                    } else {
                        errorMsg = "附近没有找到商品分类哦";
                        ErroBarHelper.addErroBar(root, errorMsg, R.drawable.icon_no_cate_info, gohome, "去首页逛逛");
                    }
                } else {
                    setInVisibily();
                    // Code "500" gets its own "no nearby store" bar. Other failures show the
                    // server msg if present, or else the current errorMsg.
                    if (categoryBean != null && "500".equals(categoryBean.getCode())) {
                        ErroBarHelper.addErroBar(root, "附近没有发现门店，我们正在努力覆盖中", R.drawable.near_no_shop, gohome, "去首页定位");
                    } else {
                        if (categoryBean != null && TextUtils.isEmpty(categoryBean.getMsg()) == false) {
                            errorMsg = categoryBean.getMsg();
                        }
                        ErroBarHelper.addErroBar(root, errorMsg, R.drawable.pdj_service_null, gohome, "去首页定位");
                    }
                }

            }


        });
    }

    /**
     * 跳转到首页
     */
    Runnable gohome = new Runnable() {

        @Override
        public void run() {
            Bundle bundle = new Bundle();
            // Asks the main activity to show page 0. FLAG_ACTIVITY_CLEAR_TOP clears the activities
            // stacked above it.
            bundle.putInt("selectpage", 0);
            Router.getInstance().open("pdj.main.MainActivity", getActivity(), bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    };


    private PDJListViewAdapter<CategoryBean, CategoryBean.ResultEntity.FirstTabCateEntity> createAdapter() {
        // Built with the fragment's request tag and two null arguments; it supplies item views,
        // response parsing, click handling and list extraction for ListViewManager.
        PDJListViewAdapter<CategoryBean, CategoryBean.ResultEntity.FirstTabCateEntity> adapter = new PDJListViewAdapter<CategoryBean, CategoryBean.ResultEntity.FirstTabCateEntity>(getRequestTag(), null, null) {

            @Override
            public View creatItemView(int i, ViewGroup viewGroup) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.categroy_item, viewGroup, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
                return view;
            }

            @Override
            public void updateItemView(CategoryBean.ResultEntity.FirstTabCateEntity o, View itemView, ViewGroup viewGroup, int position) {
                // The holder is attached in creatItemView, so recycled views reuse their looked-up
                // child views.
                ViewHolder viewHolder = (ViewHolder) itemView.getTag();
                if (o != null) {
                    // Reads the entity from getList by position rather than using o; o only gates
                    // the update.
                    CategoryBean.ResultEntity.FirstTabCateEntity cateEntity = this.getList().get(position);

                    if (!TextUtils.isEmpty(cateEntity.getName())) {
                        viewHolder.catagoryName.setText(cateEntity.getName());
                    }

                    // Both branches set color and background, because a recycled view may still
                    // carry the selected style.
                    if (cateEntity.isSelect()) {
                        viewHolder.catagoryName.setTextColor(getActivity().getResources().getColor(R.color.lightgreen));
                        viewHolder.itemRoot.setBackgroundResource(R.drawable.msdj_bg_dc_food_item);
                    } else {
                        viewHolder.catagoryName.setTextColor(getActivity().getResources().getColor(R.color.lightblack));
                        viewHolder.itemRoot.setBackgroundDrawable(null);
                    }
                }
            }

            @Override
            public CategoryBean parse(String s) {
                Gson gson = new Gson();
                try {
                    // Stores the result in the fragment field as well as returning it, so
                    // onComplete can check the code, msg and cacheTime.
                    categoryBean = gson.fromJson(s, CategoryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    categoryBean = null;
                }
                return categoryBean;
            }


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object obj = adapterView.getItemAtPosition(i);
                if (obj != null) {
                    CategoryBean.ResultEntity.FirstTabCateEntity cateEntity = (CategoryBean.ResultEntity.FirstTabCateEntity) obj;
                    // The grid is replaced only when the tapped category has groups; otherwise it
                    // keeps the previous category's children.
                    if (cateEntity != null && cateEntity.getGroupList() != null && cateEntity.getGroupList().isEmpty() == false) {
                        grid_sub.setVisibility(View.VISIBLE);
                        setSubAdapter(handleSubData(cateEntity));
                    }
                    // Keeps exactly one selected entry: the tapped index is true and every other
                    // index is false.
                    for (int iii = 0; iii < this.getList().size(); iii++) {
                        if (iii == i) {
                            this.getList().get(iii).setSelect(true);
                        } else {
                            this.getList().get(iii).setSelect(false);
                        }

                    }
                    pullNextListManager.notifyDataSetChanged();

                    // Scrolls the tapped item up when items remain past the last visible one.
                    // Example: count 20, last visible 9, so temp = 11. Tapping i = 3 scrolls by
                    // that row's Y so it reaches the top; tapping i = 15 scrolls by 10 row heights
                    // plus 5 px.
                    if (listview_category.getCount() > listview_category.getLastVisiblePosition()) {
                        int temp = listview_category.getCount() - listview_category.getLastVisiblePosition();
                        Message msg = handler.obtainMessage();
                        msg.what = scroll;
                        if (i < temp) {
                            msg.obj = (int) view.getY();
                        } else {
                            msg.obj = ((temp - 1) * view.getMeasuredHeight()) + 5;
                        }
                        // The 100 ms delay lets the redraw from notifyDataSetChanged happen before
                        // scrolling starts.
                        handler.sendMessageDelayed(msg, 100);
                    }

                    DataPointUtils.addClick(mContext, "category_page", "click_blist", "useraction", cateEntity.getUser_action());
                }

            }

            // Marks the first category as selected before returning the list. It returns null when
            // the result or its list is missing or empty.
            @Override
            public List<CategoryBean.ResultEntity.FirstTabCateEntity> getListFromData(CategoryBean categoryBean) {
                List<CategoryBean.ResultEntity.FirstTabCateEntity> list = null;
                if (categoryBean != null && categoryBean.getResult() != null && categoryBean.getResult().getFirstTabCate() != null && categoryBean.getResult().getFirstTabCate().isEmpty() == false) {
                    categoryBean.getResult().getFirstTabCate().get(0).setSelect(true);
                    list = categoryBean.getResult().getFirstTabCate();
                }
                return list;
            }

            class ViewHolder {
                TextView catagoryName;
                RelativeLayout itemRoot;


                public ViewHolder(View view) {
                    catagoryName = (TextView) view.findViewById(R.id.catagoryName);
                    itemRoot = (RelativeLayout) view.findViewById(R.id.itemRoot);
                }
            }
        };

        return adapter;

    }

    /**
     * Message code for the delayed scroll sent from onItemClick.
     */
    private final int scroll = 1000;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case scroll:
                    int length = (Integer) msg.obj;
                    // msg.obj holds the scroll distance in pixels, and the scroll takes 1000 ms.
                    listview_category.smoothScrollBy(length, 1000);
                    break;
                default:
                    break;
            }
        }
    };


    private void setListener() {
        txt_search.setOnClickListener(this);
    }

    private void setInVisibily() {
        // Skipped while the activity is gone or finishing, so views of a closing screen are left
        // alone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (listview_category != null) {
            // Set to white while hidden; onComplete restores the category_listview_bg color when
            // it shows the list again.
            listview_category.setBackgroundColor(Color.parseColor("#ffffff"));
            listview_category.setVisibility(View.INVISIBLE);
        }
        if (grid_sub != null) {
            grid_sub.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call builds a new StickyGridAdapter around the given list and sets it on the grid.
     */
    private void setSubAdapter(List<CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity.TabCateListEntity> groupListEntities) {
        StickyGridAdapter stickyGridAdapter = null;
        if (stickyGridAdapter == null) {
            stickyGridAdapter = new StickyGridAdapter(getActivity(), groupListEntities);
            grid_sub.setAdapter(stickyGridAdapter);
        } else {
            stickyGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens a category's groups into one list. It copies group id and name, category id and
     * name, and the selection flag onto each child, in place. It returns null when there are no
     * groups, and an empty list when every group is empty or null.
     */
    private List<CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity.TabCateListEntity> handleSubData(CategoryBean.ResultEntity.FirstTabCateEntity cateEntity) {
        ArrayList<CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity.TabCateListEntity> arrayList = new ArrayList<>();
        if (cateEntity.getGroupList() != null && cateEntity.getGroupList().isEmpty() == false) {
            for (CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity caterfg : cateEntity.getGroupList()) {
                // Null groups and groups with an empty child list add nothing.
                if (caterfg == null || caterfg.getTabCateList().isEmpty()) {
                    continue;
                }
                for (CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity.TabCateListEntity tabCateListEntity : caterfg.getTabCateList()) {
                    tabCateListEntity.setGroudId(caterfg.getId());
                    tabCateListEntity.setGroupName(caterfg.getName());
                    tabCateListEntity.setFirstId(cateEntity.getId());
                    tabCateListEntity.setFirstName(cateEntity.getName());
                    tabCateListEntity.setSelect(cateEntity.isSelect());
                    arrayList.add(tabCateListEntity);
                }
            }
        } else {
            arrayList = null;
        }
        return arrayList;


    }

    @Override
    public void onClick(View v) {
        // The search text is the only view registered with this listener.
        if (v.getId() == R.id.txt_search) {
            navigate2Search();

        }
    }

    private void navigate2Search() {

        // The extras tell SearchActivity the source screen and the data-point page name.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("is_from", "HomeFragment");
        intent.putExtra("mdFrom", "category_page");
        startActivity(intent);

    }


}
