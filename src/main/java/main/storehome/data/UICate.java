package main.storehome.data;

import jd.CateInfo;
import jd.ChildCategory;

/**
 * 分类列表中的一行。一级分类（firstCate）与二级分类（secondCate）放在同一行里，
 * 由 show/select/groupId 控制展开、选中和所属分组。
 */
public class UICate {

    private Cate firstCate = new Cate();
    private Cate secondCate = new Cate();

    /**
     * 用一级分类填充本行的 firstCate
     */
    public void trasfer(CateInfo cateInfo) {
        if (cateInfo == null) {
            return;
        }
        firstCate.setCatId(cateInfo.getCatId());
        firstCate.setTitle(cateInfo.getTitle());
        firstCate.setPromotLabel(cateInfo.getPromotLabel());
        firstCate.setIspromotcat(cateInfo.ispromotcat());
    }

    /**
     * 用二级分类填充本行的 secondCate
     */
    public void trasfer(ChildCategory childCategory) {
        if (childCategory == null) {
            return;
        }
        secondCate.setCatId(childCategory.getCatId());
        secondCate.setTitle(childCategory.getTitle());
        secondCate.setPromotLabel(childCategory.getPromotLabel());
        secondCate.setIspromotcat(childCategory.ispromotcat());
    }

    public Cate getFirstCate() {
        return firstCate;
    }

    public Cate getSecondCate() {
        return secondCate;
    }

    public static class Cate {

        private String catId;
        private String title;
        private String promotLabel;
        private String user_action;
        private boolean ispromotcat;
        private boolean select;
        private boolean show;
        private int groupId;
        private int childCount;

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPromotLabel() {
            return promotLabel;
        }

        public void setPromotLabel(String promotLabel) {
            this.promotLabel = promotLabel;
        }

        public String getUser_action() {
            return user_action;
        }

        public void setUser_action(String user_action) {
            this.user_action = user_action;
        }

        public boolean ispromotcat() {
            return ispromotcat;
        }

        public void setIspromotcat(boolean ispromotcat) {
            this.ispromotcat = ispromotcat;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getChildCount() {
            return childCount;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

    }
}
