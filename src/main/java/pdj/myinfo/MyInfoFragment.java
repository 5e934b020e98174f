/*
 * Builds the account tab: a three-row menu list, a login and logout header, and the app version,
 * all wired to injected views. onCreateView inflates the layout, injects the annotated fields and
 * then calls initView, which fills the list from the parallel ICONS_ITEM and TITLES_ITEM arrays
 * through SpecialAdapter. A row tap goes through gotoView, which maps the row position to a route
 * and asks for login first for the address row. The header state is recomputed from LoginHelper's
 * current user in onResume and after logout, so it follows login changes made elsewhere.
 */
package pdj.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.route.Router;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragment;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.utils.StatisticsReportUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pdj.login.LoginHelper;
import pdj.login.data.LoginUser;

public class MyInfoFragment extends BaseFragment {
    public MyInfoFragment() {
    }

    @InjectView(id = R.id.btn_myinfo_login)
    private ImageButton mBtnLogin;
    @InjectView(id = R.id.btn_top_bar_left)
    private ImageButton mBtnTopLeft;
    @InjectView(id = R.id.btn_top_bar_right)
    private Button mBtnTopRight;
    @InjectView(id = R.id.btn_myinfo_logout)
    private Button mBtnLogout;
    @InjectView(id = R.id.txt_myinfo_user)
    private TextView mTxtUserKey;
    @InjectView(id = R.id.txt_myinfo_app_version)
    private TextView mTxtAppVer;
    @InjectView(id = R.id.list_menu_item)
    private ListView mMenuList;

    /**
     * Row positions in the menu; they must match the order of ICONS_ITEM and TITLES_ITEM, since
     * gotoView switches on the clicked position.
     */
    public static final int MENU_INDEX_ADDRESS = 0;
    public static final int MENU_INDEX_FEEDBACK = 1;
    public static final int MENU_INDEX_ABOUT = 2;


    /**
     * Map keys written by initItemData and read back through the from array given to
     * SpecialAdapter, so both sides must use these same constants.
     */
    public final String KEY_ICON = "icon";
    public final String KEY_TITLE = "tiele";

    /**
     * Row j takes entry j of both arrays; initItemData loops over ICONS_ITEM's length, so
     * TITLES_ITEM must be at least that long or an ArrayIndexOutOfBoundsException is thrown, and
     * the order must follow the MENU_INDEX constants.
     */
    public final int[] ICONS_ITEM;
    public final String[] TITLES_ITEM;

    {
        // 这里要注意是一一对应的
        ICONS_ITEM = new int[]{R.drawable.myinfo_address_item, R.drawable.myinfo_feedback_item,
                R.drawable.myinfo_about_item};

        TITLES_ITEM = new String[]{"管理地址", "意见反馈", "关于我们",};

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not resolved
        // against container.
        View mRootView = inflater.inflate(R.layout.myinfo_home_fragment, null);
        // Injection must run before initView, because every @InjectView field stays null until
        // this call binds it from mRootView.
        Injector.injectInto(this, mRootView);
        initView();
        return mRootView;
    }

    public void initView() {

        mBtnTopLeft.setVisibility(View.INVISIBLE);
        mBtnTopRight.setVisibility(View.INVISIBLE);

        // The from keys and to ids pair by index: for each row the icon value goes into img_icon
        // and the title into txt_title.
        SpecialAdapter mListAdapter = new SpecialAdapter(getActivity(),
                initItemData(), R.layout.myinfo_home_item, new String[]{
                KEY_ICON, KEY_TITLE}, new int[]{R.id.img_icon,
                R.id.txt_title});

        mMenuList.setAdapter(mListAdapter);

        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                gotoView(position);
            }
        });

        mTxtAppVer.setText(StatisticsReportUtil.getSoftwareVersionName());
    }

    /**
     * Routes by row position: 0 opens the address manager only for a logged-in user and otherwise
     * starts login, 1 opens feedback and 2 opens the about page; any other position does nothing,
     * and each route gets an empty Bundle.
     */
    private void gotoView(int position) {
        switch (position) {
            case MENU_INDEX_ADDRESS: {
                //获取用户登录信息对象
                if (!isLogin()) {
                    // Login is started instead of navigating, so after a successful login the user
                    // must tap the row again to reach the address manager.
                    invokLoginModel();
                } else {
                    Bundle bundle = new Bundle();
                    Router.getInstance().open("myinfo/manage", mContext, bundle);
                }


            }
            break;
            case MENU_INDEX_FEEDBACK: {

                Bundle bundle = new Bundle();
                Router.getInstance().open("myinfo/feedback", mContext, bundle);
            }
            break;
            case MENU_INDEX_ABOUT: {
                Bundle bundle = new Bundle();
                Router.getInstance().open("myinfo/about", mContext, bundle);
            }
            break;
            default:
                break;
        }
    }

    /**
     * A user counts as logged in whenever LoginHelper returns a non-null LoginUser; no field of
     * the user is checked.
     */
    private boolean isLogin() {
        LoginUser user = LoginHelper.getLoginUser();
        return user == null ? false : true;

    }

    /**
     * Both callbacks only show a toast; neither calls setViewStatus, so the header is refreshed by
     * the next onResume.
     */
    private void invokLoginModel() {
        LoginHelper.startLogin(getActivity(), new LoginHelper.OnLoginListener() {

            @Override
            public void onSucess(LoginUser loginUser) {
                ShowTools.toast("登录成功");
            }

            @Override
            public void onFailed() {
                ShowTools.toast("登录失败");
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {  //判断是否有登录状态来设置展示
        super.onResume();
        setViewStatus();
    }

    /**
     * Sets the logout button and user label to one visibility and the login button to the opposite
     * one, and picks the label text by priority: the mobile number for phone logins, else userName
     * if non-empty, else pin; for example a non-phone user with an empty userName and pin abc
     * shows abc.
     */
    private void setViewStatus() {
        if (isLogin()) {
            mBtnLogout.setVisibility(View.VISIBLE);
            mTxtUserKey.setVisibility(View.VISIBLE);

            if (LoginHelper.getLoginUser().loginType == LoginUser.LOGIN_TYPE_BY_PHONE) {
                mTxtUserKey.setText(LoginHelper.getLoginUser().mobileNum);
            } else if (!TextUtils.isEmpty(LoginHelper.getLoginUser().userName)) {
                mTxtUserKey.setText(LoginHelper.getLoginUser().userName);
            } else {
                mTxtUserKey.setText(LoginHelper.getLoginUser().pin);
            }
            mBtnLogin.setVisibility(View.INVISIBLE);
        } else {
            mBtnLogout.setVisibility(View.INVISIBLE);
            mTxtUserKey.setVisibility(View.INVISIBLE);
            mBtnLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds one map per row in ICONS_ITEM order; for example row 1 holds the feedback icon id
     * under KEY_ICON and the second title under KEY_TITLE.
     */
    private List<Map<String, Object>> initItemData() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int j = 0; j < ICONS_ITEM.length; j++) {
            Map<String, Object> entity = new HashMap<String, Object>();
            entity.put(KEY_ICON, ICONS_ITEM[j]);
            entity.put(KEY_TITLE, TITLES_ITEM[j]);
            items.add(entity);

        }
        return items;
    }


    /**
     * Binds icon and title as SimpleAdapter does and then sets the txt_myinfo_comeon view to GONE;
     * both branches set GONE, so the view is hidden on every row, feedback included.
     */
    private class SpecialAdapter extends SimpleAdapter {
        public SpecialAdapter(Context context, List<? extends Map<String, ?>> data,
                              int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.txt_myinfo_comeon);
            if (position == MENU_INDEX_FEEDBACK) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Starts login only when no user is logged in; the after attribute names pointLogin, which
     * reports the click through dataPoint4ClickEvent.
     */
    @OnClick(after = "pointLogin", id = R.id.btn_myinfo_login)
    private void clickLoginButton() {
        if (!isLogin()) {
            invokLoginModel();
        }
    }

    @OnClick(after = "pointLogout", id = R.id.btn_myinfo_logout)
    private void clickLogoutButton() {
        // setViewStatus is called directly because no resume happens here to refresh the header.
        LoginHelper.logOut();
        setViewStatus();
    }

    public void pointLogout(Method method, View view) {
        dataPoint4ClickEvent(method, view);
    }

    public void pointLogin(Method method, View view) {
        dataPoint4ClickEvent(method, view);
    }

}
