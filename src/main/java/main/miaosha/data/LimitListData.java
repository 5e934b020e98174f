/*
 * Maps a flash-sale list response into nested beans. The top level holds a code and a message,
 * plus a Result carrying the sale state, store groups with their items, other stores' items,
 * banners, session times and server-synced timing. Every nested type is an inner (non-static)
 * class, so each instance belongs to an enclosing instance of its outer type. Only
 * Result.setGrabBanners and the BannerFloorItemVO setters write fields; everything else is read
 * through getters.
 */
package main.miaosha.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.StoreBanner;

/**
 * @desc 秒杀商品列表主页Bean LimitListData
 */
public class LimitListData {
    private String noProductMsg;
    private String code = "";
    private String msg = "";
    private Result result;

    /**
     * Null and empty both come back as an empty string, so callers can compare the code without a
     * null check.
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
         * adwords, helpurl and timeRemainName start as empty strings, so their getters return
         * non-null unless a null is written over them.
         */
        private String adwords = "";
        private int miaoShaSate;
        private String helpurl = "";

        private List<StoreList> storeList;
        private List<Banner> banners;
        private ArrayList<CommodityDetail> miaoShaList; // 非自营商品的列表数据
        /**
         * Unlike MiaoshaListData, which holds BannerFloorItemVO items here, this type keeps
         * StoreBanner objects.
         */
        private List<StoreBanner> grabBanners; // 秒杀顶部Banner url
        private String noProductMsg; // 非自营商品为空时需要展示的页面文案
        /**
         * Both time fields use the outer class's GrabeTime, not a type nested in Result.
         */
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

        public List<StoreBanner> getGrabBanners() {
            return grabBanners;
        }

        /**
         * 秒杀顶部Banner url
         */
        public void setGrabBanners(List<StoreBanner> grabBanners) {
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
             * Groups one store's items; each CommodityDetail inside is the same bean
             * LimitBuyAdapter binds to a row.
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
            /**
             * These defaults make a Banner with no data return an empty image URL, an empty target
             * and an empty, mutable parameter map rather than null.
             */
            private String imgUrl = "";
            private String to = "";
            private HashMap<String, String> params = new HashMap<String, String>();

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTo() {
                return to;
            }

            /**
             * Returns the stored map itself, so changes the caller makes show up in this banner.
             */
            public HashMap<String, String> getParams() {
                return params;
            }

        }

        /**
         * Unlike Banner, its fields start null, and params holds Object values rather than
         * strings.
         */
        public class BannerFloorItemVO {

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
         * timeHourMinute is a string in hour:minute form, not a time value, so any arithmetic on
         * it needs parsing first.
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
