package pdj.csdj.model;

import java.util.List;

/**
 * 超市门店首页的分区（大类）列表
 */
public class GetListByZoneData {

    private String code;
    private String msg;
    private boolean success;
    private List<GetListByZoneItem> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<GetListByZoneItem> getResult() {
        return result;
    }

    public void setResult(List<GetListByZoneItem> result) {
        this.result = result;
    }

    /**
     * 一个分区：名称、副标题、图标和对应的商品分类
     */
    public static class GetListByZoneItem {

        /**
         * 在本次返回列表中的序号，由解析方填写，用来轮换背景色
         */
        public int position;

        private String cateName;
        private List<String> subCateSlogan;
        private List<String> iconUrls;
        private List<String> jdCateIds;

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public List<String> getSubCateSlogan() {
            return subCateSlogan;
        }

        public void setSubCateSlogan(List<String> subCateSlogan) {
            this.subCateSlogan = subCateSlogan;
        }

        public List<String> getIconUrls() {
            return iconUrls;
        }

        public void setIconUrls(List<String> iconUrls) {
            this.iconUrls = iconUrls;
        }

        public List<String> getJdCateIds() {
            return jdCateIds;
        }

        public void setJdCateIds(List<String> jdCateIds) {
            this.jdCateIds = jdCateIds;
        }
    }
}
