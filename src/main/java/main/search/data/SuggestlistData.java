package main.search.data;

import java.util.List;

/**
 * 搜索联想词：type 为 0 是关键词，为 1 是门店
 */
public class SuggestlistData {

    private String code;
    private String msg;
    private boolean success;
    private ResultBean result;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<VO> result;

        public List<VO> getResult() {
            return result;
        }

        public void setResult(List<VO> result) {
            this.result = result;
        }

        public static class VO {

            private String name;
            private int type;
            private StoreBean store;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public StoreBean getStore() {
                return store;
            }

            public void setStore(StoreBean store) {
                this.store = store;
            }

            /**
             * 联想出的门店
             */
            public static class StoreBean {

                private String storeId;
                private String orgCode;
                private String storeName;
                private String logo;
                private double starGrade;
                private String monthSale;
                private ColomboConfig colomboConfig;

                public String getStoreId() {
                    return storeId;
                }

                public void setStoreId(String storeId) {
                    this.storeId = storeId;
                }

                public String getOrgCode() {
                    return orgCode;
                }

                public void setOrgCode(String orgCode) {
                    this.orgCode = orgCode;
                }

                public String getStoreName() {
                    return storeName;
                }

                public void setStoreName(String storeName) {
                    this.storeName = storeName;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public double getStarGrade() {
                    return starGrade;
                }

                public void setStarGrade(double starGrade) {
                    this.starGrade = starGrade;
                }

                public String getMonthSale() {
                    return monthSale;
                }

                public void setMonthSale(String monthSale) {
                    this.monthSale = monthSale;
                }

                public ColomboConfig getColomboConfig() {
                    return colomboConfig;
                }

                public void setColomboConfig(ColomboConfig colomboConfig) {
                    this.colomboConfig = colomboConfig;
                }

                /**
                 * 哥伦布门店配置：show 为 true 时进入哥伦布门店页
                 */
                public static class ColomboConfig {

                    private boolean show;
                    private String pageId;
                    private String topImg;

                    public boolean isShow() {
                        return show;
                    }

                    public void setShow(boolean show) {
                        this.show = show;
                    }

                    public String getPageId() {
                        return pageId;
                    }

                    public void setPageId(String pageId) {
                        this.pageId = pageId;
                    }

                    public String getTopImg() {
                        return topImg;
                    }

                    public void setTopImg(String topImg) {
                        this.topImg = topImg;
                    }

                }
            }
        }
    }
}
