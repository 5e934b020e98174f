/*
 * Describes the same flash-sale list response shape as LimitListData, except that the top banners
 * are held as a Collection of BannerFloorItemVO. The outer bean carries code, msg and a Result.
 * Result nests store groups, other stores' item list, banners, session times and server timing,
 * all as inner non-static classes tied to an enclosing instance. Fields are read through getters,
 * and only setGrabBanners and the BannerFloorItemVO setters assign anything.
 */
package main.miaosha.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 秒杀商品列表主页Bean MiaoshaListData
 *
 */
public class MiaoshaListData {
    private String noProductMsg;
    private String code = "";
    private String msg = "";
    private Result result;

    /**
     * Returns an empty string for both null and empty codes, so a missing field reads the same as
     * a blank one.
     */
    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public String getMsg() {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    public Result getResult() {
        return result;
    }

    public class Result {
        /**
         * The string fields here default to empty strings, so a response lacking them still gives
         * non-null values from getAdwords, getHelpurl and getTimeRemainName.
         */
        private String adwords = "";
        private int miaoShaSate;
        private String helpurl = "";

        private List<StoreList> storeList;
        private List<Banner> banners;
        /**
         * Holds CommodityDetail beans, the same type LimitBuyAdapter binds to its rows.
         */
        private ArrayList<CommodityDetail> miaoShaList; // 非自营商品的列表数据
        /**
         * Declared as a Collection, so callers can iterate it but get no indexed access;
         * setGrabBanners stores the reference as given.
         */
        private Collection<BannerFloorItemVO> grabBanners; // 秒杀顶部Banner url
        private String noProductMsg; // 非自营商品为空时需要展示的页面文案
        private java.util.List<GrabeTime> grabeTimes;// 多分会场时间
        private GrabeTime grabeTime;// 分会场时间

        private long syntime;// 同步服务器时间：毫秒数
        private long timeRemain;// 距离下场开始时间剩余：毫秒数
        private String timeRemainName = "";// 距离下场开始时间剩余

        public int getMiaoShaSate() {
            return miaoShaSate;
        }

        public String getAdwords() {
            return adwords;
        }

        public String getHelpurl() {
            return helpurl;
        }

        public List<StoreList> getStoreList() {
            return storeList;
        }


        public ArrayList<CommodityDetail> getMiaoShaList() {
            return miaoShaList;
        }

        public long getSyntime() {
            return syntime;
        }

        public long getTimeRemain() {
            return timeRemain;
        }


        public String getTimeRemainName() {
            return timeRemainName;
        }

        public List<Banner> getBanners() {
            return banners;
        }

        public GrabeTime getGrabeTime() {
            return grabeTime;
        }

        public List<GrabeTime> getGrabeTimes() {
            return grabeTimes;
        }

        public Collection<BannerFloorItemVO> getGrabBanners() {
            return grabBanners;
        }

        public void setGrabBanners(Collection<BannerFloorItemVO> grabBanners) {
            this.grabBanners = grabBanners;
        }

        /**
         * 当没有商品的时候 客户端所需显示的提示文案
         */
        public String getNoProductMsg() {
            return noProductMsg;
        }

        /**
         * 自营秒杀商品（含：分会场）
         */
        public class StoreList {
            /**
             * A store group: its name and ID plus the CommodityDetail items listed under it.
             */
            private String storeName;
            private String storeId;
            private List<CommodityDetail> miaoShaList;

            public String getStoreName() {
                return storeName;
            }

            public List<CommodityDetail> getMiaoShaList() {
                return miaoShaList;
            }

            public String getStoreId() {
                return storeId;
            }
        }

        public class Banner {
            private String imgUrl = "";
            private String to = "";
            /**
             * The map starts empty rather than null, and getParams hands back this same instance.
             */
            private HashMap<String, String> params = new HashMap<String, String>();

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTo() {
                return to;
            }

            public HashMap<String, String> getParams() {
                return params;
            }

        }

        public class BannerFloorItemVO {

            /**
             * All three fields start null, unlike Banner, and params allows Object values, not
             * just strings.
             */
            private String to;
            private Map<String, Object> params;
            private String imgUrl;

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public String getTo() {
                return to;
            }

            public void setParams(Map<String, Object> params) {
                this.params = params;
            }

            public Map<String, Object> getParams() {
                return params;
            }
        }

    }

    /**
     * 秒杀时间Bean
     */
    public class GrabeTime {
        /**
         * timeId is a numeric session key, while timeInfo and timeHourMinute are kept as plain
         * strings.
         */
        private long timeId;// 分会场id
        private String timeInfo;// 即叫：开抢在等
        private String timeHourMinute;// 00:00

        public GrabeTime() {
        }

        public String getTimeInfo() {
            return timeInfo;
        }

        public long getTimeId() {
            return timeId;
        }

        public String getTimeHourMinute() {
            return timeHourMinute;
        }
    }

}
