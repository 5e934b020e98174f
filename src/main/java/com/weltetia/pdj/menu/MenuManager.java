/*
 * Keeps track of which tab is shown and switches between tab fragments, looking each one up in the
 * given FragmentManager with its MenuType's title as the tag. show is the entry point: it finds
 * the target fragment, hides or removes the current one through hide, shows the target and then
 * records the new type in curType, the only state kept between calls. Each type's removed flag
 * decides whether a tab it leaves is hidden or removed.
 */
package com.weltetia.pdj.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.weltetia.pdj.app.BaseApplication;

/**
 * TAB切换管理
 *
 */
public class MenuManager {

    /** 当前类型 */
    private MenuType curType;

    /** 界面管理器 */
    private FragmentManager fragmentManager;

    public BaseApplication app;
   
    
    public MenuManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Starts on LANDAOJIA, so a first show(LANDAOJIA) counts as already shown and returns true
        // without any transaction.
        this.curType = MenuType.LANDAOJIA;
        app = BaseApplication.getInstance_2();
    }

    /**
     * 获取当前展示的Menu类型.
     *
     * @return
     */
    public MenuType getCurType() {
        return curType;
    }

    /**
     * 切换显示tab。
     *
     * @param type
     * @return FALSE 无法创建对应的Fragment，否则TRUE。
     */
    public boolean show(MenuType type) {
        boolean result = true;
        if (curType != type) {
            Fragment fragment = fragmentManager.findFragmentByTag(type.getTitle());
            if (fragment == null) {
                // create returns null for every type, so a tab not already added under its title
                // makes show return false.
                fragment = create(type);
            }
            if (fragment != null) {
                // The old tab is hidden only once the new one is found; on a false return the old
                // tab stays shown and curType stays on the old type.
                hide(curType);
                fragmentManager.beginTransaction().show(fragment).commit();
            } else {
                result = false;
            }
            if (result) {
                curType = type;
            }
        }
        return result;
    }

    /**
     * 初始化Menu Fragment，目前没有可创建的类型，始终返回null。
     *
     * @param type
     * @return
     */
    private Fragment create(MenuType type) {
        Fragment fragment = null;
        return fragment;
    }

    /**
     * 隐藏tab。
     *
     * @param type
     */
    private void hide(MenuType type){
        Fragment fragment = fragmentManager.findFragmentByTag(type.getTitle());
        if(fragment != null){
            // Only MY has removed set, so leaving MY removes its fragment from the manager while
            // the other tabs are just hidden and kept for the next show.
            if(type.hasRemoved()){
                fragmentManager.beginTransaction().remove(fragment).commit();
            }else {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(fragment);
                ft.commit();
            }
        }
    }

    /**
     * 判断当前Fragement是否被创建了。
     *
     * @param type
     * @return
     */
    public boolean isFragmentExist(MenuType type) {
        // Only checks that a fragment is registered under the type's title tag, not whether it is
        // visible.
        Fragment fragment = fragmentManager.findFragmentByTag(type.getTitle());
        return fragment != null;
    }

    /**
     * 拍到家Menu类别枚举类。
     *
     */
    public enum MenuType {

        /** 首页 */
        LANDAOJIA("拍到家", false),

        /** 订单 */
        ORDER_LIST("订单", false),
        
        /** 我的 */
        MY("我", true);

        private final String title;
        private final boolean removed;

        private MenuType(String title, boolean removed) {
            this.title = title;
            this.removed = removed;
        }

        /**
         * 获取标题。
         *
         * @return
         */
        public String getTitle() {
            return title;
        }

        /**
         * 是否隐藏时需要remove掉。
         *
         * @return
         */
        public boolean hasRemoved() {
            return removed;
        }
    }
}
