package main.csdj.model;

import java.util.List;

/**
 * 门店商品的分类（一级、二级）和排序方式
 */
public class CsjdCatagory {

    /**
     * 一级分类
     */
    public static class CateList {

        private String title;
        private long productCount;
        private List<ChildCategoryList> childCategoryList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getProductCount() {
            return productCount;
        }

        public void setProductCount(long productCount) {
            this.productCount = productCount;
        }

        public List<ChildCategoryList> getChildCategoryList() {
            return childCategoryList;
        }

        public void setChildCategoryList(List<ChildCategoryList> childCategoryList) {
            this.childCategoryList = childCategoryList;
        }

    }

    /**
     * 二级分类
     */
    public static class ChildCategoryList {

        private String title;
        private long productCount;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getProductCount() {
            return productCount;
        }

        public void setProductCount(long productCount) {
            this.productCount = productCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }

    /**
     * 排序方式
     */
    public static class SortList {

        private String name;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }
}
