/*
 * Holds one store-home response as nested data objects: a top-level wrapper with a status code,
 * message, success flag and an int isglb, then a ResultBean pairing a ConfigBean of paging and
 * store settings with a list of DataBeanX items. The types nested under DataBeanX.DataBean
 * implement Android's Parcelable so they can be flattened into a Parcel and rebuilt. Each one
 * writes its fields in a fixed order in writeToParcel and reads them back in that same order in a
 * protected Parcel constructor, which its CREATOR calls. Nested Parcelable members are written
 * recursively. Beyond storage and parceling there is no logic, and setters keep whatever
 * references they are given.
 */
package main.storehome.data;

import android.os.Parcel;
import android.os.Parcelable;

import core.salesupport.data.Cpkg;

import java.util.ArrayList;
import java.util.List;

import jd.CouponInfo;
import jd.TagList;
import jd.Tags;

import main.storehome.columbus.model.DisplayableItem;

/**
 * Top-level response holder with only fields and accessors and the implicit no-arg constructor. It
 * does not implement Parcelable, so it can't be written to a Parcel as a whole. Of the types in
 * this file, only DataBean and the classes nested inside it can be.
 */
public class GlbBean {

    /**
     * The status code is a String and is kept separately from success. Nothing here derives one
     * from the other, so a caller that sets only one of them leaves the other at its default.
     */
    private String code;
    private String msg;
    private ResultBean result;
    /**
     * Stored as an int here, while ParamsBean has a boolean isglb and SkusBean has a long isglb.
     * The three are separate fields, and no code in this file copies one into another.
     */
    private int isglb;
    /**
     * Defaults to false until setSuccess is called, so a GlbBean that was never filled in reads as
     * unsuccessful.
     */
    private boolean success;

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

    /**
     * Returns null until setResult has run, so callers should check it before calling getConfig or
     * getData on the result.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Keeps the given reference without copying it, so later changes to that ResultBean object
     * show up through getResult.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getIsglb() {
        return isglb;
    }

    public void setIsglb(int isglb) {
        this.isglb = isglb;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so an instance has no link to any GlbBean instance. It only groups the
     * config block with the list of display items.
     */
    public static class ResultBean {

        private ConfigBean config;
        /**
         * Null until setData is called. Elements are DataBeanX, which is built from a
         * DisplayableItem rather than from a no-arg constructor.
         */
        private List<DataBeanX> data;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        /**
         * Hands out the stored list itself, so adding or removing elements through the returned
         * reference changes this bean's data.
         */
        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * Paging and store-level settings for the response. It is not Parcelable, and its fields
         * are filled only through its setters.
         */
        public static class ConfigBean {

            private String context;
            /**
             * A String here, while StoreInfoBean keeps its isFollow as a boolean. The two are not
             * converted or kept in step with each other.
             */
            private String isFollow;
            /**
             * currentPage, pageSize and totalCount all default to 0, and nothing here computes a
             * page count from them. For example, with totalCount 45 and pageSize 20, Java int
             * division 45 / 20 gives 2, so a caller that needs to round up to 3 pages has to do
             * that itself.
             */
            private int currentPage;
            private int pageSize;
            private int totalCount;
            private String storeShareUrl;
            private String storeDesc;
            private String followNo;
            /**
             * This single field is behind two accessor pairs, isCart/setCart and
             * isIsCart/setIsCart.
             */
            private boolean isCart;

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(String isFollow) {
                this.isFollow = isFollow;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public String getStoreDesc() {
                return storeDesc;
            }

            public void setStoreDesc(String storeDesc) {
                this.storeDesc = storeDesc;
            }

            public String getStoreShareUrl() {
                return storeShareUrl;
            }

            public void setStoreShareUrl(String storeShareUrl) {
                this.storeShareUrl = storeShareUrl;
            }

            public String getFollowNo() {
                return followNo;
            }

            public void setFollowNo(String followNo) {
                this.followNo = followNo;
            }

            /**
             * Reads the same field as isIsCart, so a value set through setIsCart is visible here
             * and the other way around.
             */
            public boolean isCart() {
                return isCart;
            }

            public void setCart(boolean cart) {
                isCart = cart;
            }

            /**
             * Second getter for isCart. It returns exactly what isCart() returns.
             */
            public boolean isIsCart() {
                return isCart;
            }

            /**
             * Writes the same field as setCart. Whichever of the two setters runs last decides the
             * value.
             */
            public void setIsCart(boolean cart) {
                isCart = cart;
            }
        }

        /**
         * Declares no instance fields of its own, so all of its state comes from DisplayableItem.
         * DataBean and FloorTitleBean are static nested types, so a DataBeanX instance does not
         * hold one of them unless DisplayableItem does.
         */
        public static class DataBeanX extends DisplayableItem {

            /**
             * The only constructor. It requires an existing DisplayableItem and forwards it to
             * super, and there is no no-arg form, so code that creates a DataBeanX must always
             * supply one.
             */
            public DataBeanX(DisplayableItem originalItem) {
                super(originalItem);
            }

            /**
             * One display entry: store identity, image and tag fields, a time span, nested store
             * info and comment summary, coupons, SKUs, and params. It implements Parcelable by
             * writing all 29 of its fields in a fixed sequence.
             */
            public static class DataBean implements Parcelable {

                private String storeId;
                private String orgCode;
                private int type;
                private String imgUrl;
                private StoreCommentVOBean storeCommentVO;
                private StoreInfoBean storeInfo;
                private List<TagList> tagList;
                /**
                 * start and end are plain longs with no check that start is not after end. They
                 * are written with writeLong and read back with readLong.
                 */
                private long start;
                private long end;
                private boolean more;
                /**
                 * Stored as its own flag. Nothing here computes it from end, so it can disagree
                 * with the time span if the two are set separately.
                 */
                private boolean expired;
                private String to;
                private String userAction;
                private String tagName;
                private String tagColor;
                private ParamsBean params;
                /**
                 * Image width and height are kept as Strings and are never parsed here, so a
                 * non-numeric value passes through unchanged.
                 */
                private String imgWidth;
                private String imgHeight;
                private String tagDesc;
                /**
                 * Written with writeList rather than writeTypedList, so each CouponInfo goes
                 * through Parcel.writeValue with a type tag, and its runtime type must be one that
                 * Parcel can write.
                 */
                private List<CouponInfo> coupons;
                private String title;
                private String viceTitle;
                private String desc;
                private List<SkusBean> skuList;
                private String icon;
                private String color;
                private String promId;
                private String blackImg;
                /**
                 * The field is named cPkg but its accessors are getCpkg and setCpkg. It is the
                 * last item written to and read from the parcel.
                 */
                private Cpkg cPkg;

                public Cpkg getCpkg() {
                    return cPkg;
                }

                public void setCpkg(Cpkg cpkg) {
                    cPkg = cpkg;
                }

                public String getViceTitle() {
                    return viceTitle;
                }

                public void setViceTitle(String viceTitle) {
                    this.viceTitle = viceTitle;
                }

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

                public List<TagList> getTagList() {
                    return tagList;
                }

                public void setTagList(List<TagList> tagList) {
                    this.tagList = tagList;
                }

                public String getPromId() {
                    return promId;
                }

                public void setPromId(String promId) {
                    this.promId = promId;
                }

                public String getBlackImg() {
                    return blackImg;
                }

                public void setBlackImg(String blackImg) {
                    this.blackImg = blackImg;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public StoreCommentVOBean getStoreCommentVO() {
                    return storeCommentVO;
                }

                public void setStoreCommentVO(StoreCommentVOBean storeCommentVO) {
                    this.storeCommentVO = storeCommentVO;
                }

                public StoreInfoBean getStoreInfo() {
                    return storeInfo;
                }

                public void setStoreInfo(StoreInfoBean storeInfo) {
                    this.storeInfo = storeInfo;
                }

                public long getStart() {
                    return start;
                }

                public void setStart(long start) {
                    this.start = start;
                }

                public long getEnd() {
                    return end;
                }

                public void setEnd(long end) {
                    this.end = end;
                }

                public boolean isMore() {
                    return more;
                }

                public void setMore(boolean more) {
                    this.more = more;
                }

                public boolean isExpired() {
                    return expired;
                }

                public void setExpired(boolean expired) {
                    this.expired = expired;
                }

                public String getTo() {
                    return to;
                }

                public void setTo(String to) {
                    this.to = to;
                }

                public String getUserAction() {
                    return userAction;
                }

                public void setUserAction(String userAction) {
                    this.userAction = userAction;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public String getTagColor() {
                    return tagColor;
                }

                public void setTagColor(String tagColor) {
                    this.tagColor = tagColor;
                }

                public ParamsBean getParams() {
                    return params;
                }

                public void setParams(ParamsBean params) {
                    this.params = params;
                }

                public String getImgWidth() {
                    return imgWidth;
                }

                public void setImgWidth(String imgWidth) {
                    this.imgWidth = imgWidth;
                }

                public String getImgHeight() {
                    return imgHeight;
                }

                public void setImgHeight(String imgHeight) {
                    this.imgHeight = imgHeight;
                }

                public String getTagDesc() {
                    return tagDesc;
                }

                public void setTagDesc(String tagDesc) {
                    this.tagDesc = tagDesc;
                }

                public List<CouponInfo> getCoupons() {
                    return coupons;
                }

                public void setCoupons(List<CouponInfo> coupons) {
                    this.coupons = coupons;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public List<SkusBean> getSkuList() {
                    return skuList;
                }

                public void setSkuList(List<SkusBean> skuList) {
                    this.skuList = skuList;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                /**
                 * Explicit no-arg constructor. Declaring the Parcel constructor removes Java's
                 * implicit default constructor, so without this one, plain construction followed
                 * by setters would no longer compile.
                 */
                public DataBean() {
                }

                /**
                 * Returns 0 because none of the parceled fields holds a file descriptor that would
                 * need flagging.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.storeId);
                    dest.writeString(this.orgCode);
                    dest.writeInt(this.type);
                    dest.writeString(this.imgUrl);
                    // writeParcelable records the object's class name and then its contents, so a
                    // subclass instance comes back as that subclass. A null is written as a null
                    // marker and reads back as null.
                    dest.writeParcelable(this.storeCommentVO, flags);
                    dest.writeParcelable(this.storeInfo, flags);
                    // A typed list writes its count and then each element without a class name, so
                    // reading it back needs TagList.CREATOR. A null list is written with count -1
                    // and is recreated as null.
                    dest.writeTypedList(this.tagList);
                    dest.writeLong(this.start);
                    dest.writeLong(this.end);
                    // Booleans are written as a single byte, 1 or 0. The reader treats any nonzero
                    // byte as true.
                    dest.writeByte(this.more ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
                    dest.writeString(this.to);
                    dest.writeString(this.userAction);
                    dest.writeString(this.tagName);
                    dest.writeString(this.tagColor);
                    dest.writeParcelable(this.params, flags);
                    dest.writeString(this.imgWidth);
                    dest.writeString(this.imgHeight);
                    dest.writeString(this.tagDesc);
                    // Unlike the typed lists, writeList tags each element with its type, which
                    // lets readList at the matching position rebuild it with only a class loader.
                    dest.writeList(this.coupons);
                    dest.writeString(this.title);
                    dest.writeString(this.viceTitle);
                    dest.writeString(this.desc);
                    dest.writeTypedList(this.skuList);
                    dest.writeString(this.icon);
                    dest.writeString(this.color);
                    dest.writeString(this.promId);
                    dest.writeString(this.blackImg);
                    // cPkg is the final entry. A new field must be written at the same relative
                    // point here and read at that point in the Parcel constructor, or every later
                    // read shifts.
                    dest.writeParcelable(this.cPkg, flags);
                }

                /**
                 * Reached through CREATOR.createFromParcel. It reads the 29 values in exactly the
                 * order writeToParcel wrote them. If one read is out of step, for example readInt
                 * where a String was written, every value after it is decoded from the wrong
                 * bytes.
                 */
                protected DataBean(Parcel in) {
                    this.storeId = in.readString();
                    this.orgCode = in.readString();
                    this.type = in.readInt();
                    this.imgUrl = in.readString();
                    // The class loader is used to resolve the class name that writeParcelable
                    // stored, so StoreCommentVOBean must be loadable through it.
                    this.storeCommentVO = in.readParcelable(StoreCommentVOBean.class.getClassLoader());
                    this.storeInfo = in.readParcelable(StoreInfoBean.class.getClassLoader());
                    // Returns a new ArrayList built with TagList.CREATOR, or null when the writer
                    // recorded a null list.
                    this.tagList = in.createTypedArrayList(TagList.CREATOR);
                    this.start = in.readLong();
                    this.end = in.readLong();
                    // Any nonzero byte becomes true, which matches the 1/0 encoding used in
                    // writeToParcel.
                    this.more = in.readByte() != 0;
                    this.expired = in.readByte() != 0;
                    this.to = in.readString();
                    this.userAction = in.readString();
                    this.tagName = in.readString();
                    this.tagColor = in.readString();
                    this.params = in.readParcelable(ParamsBean.class.getClassLoader());
                    this.imgWidth = in.readString();
                    this.imgHeight = in.readString();
                    this.tagDesc = in.readString();
                    // The list is created before reading because readList fills a list it is given
                    // instead of returning one. readList reads the count and loops only while it
                    // is positive, so a coupons list that was null when written comes back as an
                    // empty list rather than null.
                    this.coupons = new ArrayList<CouponInfo>();
                    in.readList(this.coupons, CouponInfo.class.getClassLoader());
                    this.title = in.readString();
                    this.viceTitle = in.readString();
                    this.desc = in.readString();
                    this.skuList = in.createTypedArrayList(SkusBean.CREATOR);
                    this.icon = in.readString();
                    this.color = in.readString();
                    this.promId = in.readString();
                    this.blackImg = in.readString();
                    this.cPkg = in.readParcelable(Cpkg.class.getClassLoader());
                }

                /**
                 * Android finds this through the public static final field named CREATOR.
                 * readParcelable and createTypedArrayList call createFromParcel on it for each
                 * DataBean they rebuild.
                 */
                public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                    @Override
                    public DataBean createFromParcel(Parcel source) {
                        return new DataBean(source);
                    }

                    @Override
                    public DataBean[] newArray(int size) {
                        return new DataBean[size];
                    }
                };

                /**
                 * Store details shown with a DataBean: name, links, ratings, delivery and status
                 * values, plus nested freight tag, service times, tags and arrival tips. All 37
                 * fields are parceled, in an order that differs from the order they are declared.
                 */
                public static class StoreInfoBean implements Parcelable {

                    /**
                     * A String here, while DataBean's params is a ParamsBean object. The two are
                     * unrelated fields.
                     */
                    private String params;
                    private String storeName;
                    private String storeUrl;
                    private String logoUrl;
                    /**
                     * Stored as a double with no rounding, and carried through the parcel with
                     * writeDouble and readDouble.
                     */
                    private double upToSendprice;
                    private String to;
                    private String storeId;
                    private String orgCode;

                    /**
                     * scoreAvg and storeStar are separate doubles. Nothing here derives one from
                     * the other or from StoreCommentVOBean's scoreAvg.
                     */
                    private double scoreAvg;
                    private int newMessageNum;
                    private double storeStar;
                    private String inSaleNum;
                    private String monthSaleNum;
                    private String storeAddress;
                    private String industry;
                    private String showType;
                    private String storeCertificateUrl;
                    /**
                     * Exposed as isIsOverZone and setIsOverZone. Like isFollow below, it uses the
                     * double-"Is" accessor names.
                     */
                    private boolean isOverZone;
                    private boolean flag;
                    private String carrierNo;
                    private String storeTel;
                    private boolean searchLinkageFlag;
                    private boolean isFollow;
                    private String followNo;
                    /**
                     * compensateStatus, closeStatus, stationStatus, isTimeFight and isJb are ints
                     * with no range checks. They are stored and parceled exactly as set.
                     */
                    private int compensateStatus;
                    private String compensateUrl;
                    private int closeStatus;
                    private int stationStatus;
                    private String deliveryFirst;
                    private String deliverySecond;
                    private int isTimeFight;
                    private int isJb;
                    private String freightWords;
                    /**
                     * Written with writeParcelable, so the nested FreightTagBean's own
                     * writeToParcel runs at that point in the stream.
                     */
                    private FreightTagBean freightTag;
                    /**
                     * These three lists are written as typed lists, so reading them depends on
                     * ServiceTimesBean.CREATOR, Tags.CREATOR and ExpectArrivedTipsBean.CREATOR.
                     */
                    private List<ServiceTimesBean> serviceTimes;
                    private List<Tags> tags;
                    private List<ExpectArrivedTipsBean> expectArrivedTips;

                    public String getFreightWords() {
                        return freightWords;
                    }

                    public void setFreightWords(String freightWords) {
                        this.freightWords = freightWords;
                    }

                    public String getParams() {
                        return params;
                    }

                    public void setParams(String params) {
                        this.params = params;
                    }

                    public int getIsJb() {
                        return isJb;
                    }

                    public void setIsJb(int isJb) {
                        this.isJb = isJb;
                    }

                    public String getStoreName() {
                        return storeName;
                    }

                    public void setStoreName(String storeName) {
                        this.storeName = storeName;
                    }

                    public String getStoreUrl() {
                        return storeUrl;
                    }

                    public void setStoreUrl(String storeUrl) {
                        this.storeUrl = storeUrl;
                    }

                    public String getLogoUrl() {
                        return logoUrl;
                    }

                    public void setLogoUrl(String logoUrl) {
                        this.logoUrl = logoUrl;
                    }

                    public double getUpToSendprice() {
                        return upToSendprice;
                    }

                    public void setUpToSendprice(double upToSendprice) {
                        this.upToSendprice = upToSendprice;
                    }

                    public String getTo() {
                        return to;
                    }

                    public void setTo(String to) {
                        this.to = to;
                    }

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

                    public double getScoreAvg() {
                        return scoreAvg;
                    }

                    public void setScoreAvg(double scoreAvg) {
                        this.scoreAvg = scoreAvg;
                    }

                    public int getNewMessageNum() {
                        return newMessageNum;
                    }

                    public void setNewMessageNum(int newMessageNum) {
                        this.newMessageNum = newMessageNum;
                    }

                    public double getStoreStar() {
                        return storeStar;
                    }

                    public void setStoreStar(double storeStar) {
                        this.storeStar = storeStar;
                    }

                    public String getInSaleNum() {
                        return inSaleNum;
                    }

                    public void setInSaleNum(String inSaleNum) {
                        this.inSaleNum = inSaleNum;
                    }

                    public String getMonthSaleNum() {
                        return monthSaleNum;
                    }

                    public void setMonthSaleNum(String monthSaleNum) {
                        this.monthSaleNum = monthSaleNum;
                    }

                    public String getStoreAddress() {
                        return storeAddress;
                    }

                    public void setStoreAddress(String storeAddress) {
                        this.storeAddress = storeAddress;
                    }

                    public String getIndustry() {
                        return industry;
                    }

                    public void setIndustry(String industry) {
                        this.industry = industry;
                    }

                    public String getShowType() {
                        return showType;
                    }

                    public void setShowType(String showType) {
                        this.showType = showType;
                    }

                    public String getStoreCertificateUrl() {
                        return storeCertificateUrl;
                    }

                    public void setStoreCertificateUrl(String storeCertificateUrl) {
                        this.storeCertificateUrl = storeCertificateUrl;
                    }

                    public boolean isFlag() {
                        return flag;
                    }

                    public void setFlag(boolean flag) {
                        this.flag = flag;
                    }

                    public String getCarrierNo() {
                        return carrierNo;
                    }

                    public void setCarrierNo(String carrierNo) {
                        this.carrierNo = carrierNo;
                    }

                    public String getStoreTel() {
                        return storeTel;
                    }

                    public void setStoreTel(String storeTel) {
                        this.storeTel = storeTel;
                    }

                    /**
                     * Returns the isOverZone field. The name carries a doubled "Is" prefix.
                     */
                    public boolean isIsOverZone() {
                        return isOverZone;
                    }

                    public void setIsOverZone(boolean overZone) {
                        isOverZone = overZone;
                    }

                    public boolean isSearchLinkageFlag() {
                        return searchLinkageFlag;
                    }

                    public void setSearchLinkageFlag(boolean searchLinkageFlag) {
                        this.searchLinkageFlag = searchLinkageFlag;
                    }

                    /**
                     * Returns the boolean isFollow. This differs from ConfigBean, which keeps
                     * isFollow as a String.
                     */
                    public boolean isIsFollow() {
                        return isFollow;
                    }

                    public void setIsFollow(boolean follow) {
                        isFollow = follow;
                    }

                    public String getFollowNo() {
                        return followNo;
                    }

                    public void setFollowNo(String followNo) {
                        this.followNo = followNo;
                    }

                    public int getCompensateStatus() {
                        return compensateStatus;
                    }

                    public void setCompensateStatus(int compensateStatus) {
                        this.compensateStatus = compensateStatus;
                    }

                    public String getCompensateUrl() {
                        return compensateUrl;
                    }

                    public void setCompensateUrl(String compensateUrl) {
                        this.compensateUrl = compensateUrl;
                    }

                    public int getCloseStatus() {
                        return closeStatus;
                    }

                    public void setCloseStatus(int closeStatus) {
                        this.closeStatus = closeStatus;
                    }

                    public int getStationStatus() {
                        return stationStatus;
                    }

                    public void setStationStatus(int stationStatus) {
                        this.stationStatus = stationStatus;
                    }

                    public String getDeliveryFirst() {
                        return deliveryFirst;
                    }

                    public void setDeliveryFirst(String deliveryFirst) {
                        this.deliveryFirst = deliveryFirst;
                    }

                    public String getDeliverySecond() {
                        return deliverySecond;
                    }

                    public void setDeliverySecond(String deliverySecond) {
                        this.deliverySecond = deliverySecond;
                    }

                    public FreightTagBean getFreightTag() {
                        return freightTag;
                    }

                    public void setFreightTag(FreightTagBean freightTag) {
                        this.freightTag = freightTag;
                    }

                    public int getIsTimeFight() {
                        return isTimeFight;
                    }

                    public void setIsTimeFight(int isTimeFight) {
                        this.isTimeFight = isTimeFight;
                    }

                    public List<ServiceTimesBean> getServiceTimes() {
                        return serviceTimes;
                    }

                    public void setServiceTimes(List<ServiceTimesBean> serviceTimes) {
                        this.serviceTimes = serviceTimes;
                    }

                    public List<Tags> getTags() {
                        return tags;
                    }

                    public void setTags(List<Tags> tags) {
                        this.tags = tags;
                    }

                    public List<ExpectArrivedTipsBean> getExpectArrivedTips() {
                        return expectArrivedTips;
                    }

                    public void setExpectArrivedTips(List<ExpectArrivedTipsBean> expectArrivedTips) {
                        this.expectArrivedTips = expectArrivedTips;
                    }

                    /**
                     * Needed for the same reason as DataBean's no-arg constructor: declaring the
                     * Parcel constructor removes the implicit default one.
                     */
                    public StoreInfoBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.storeName);
                        dest.writeString(this.storeUrl);
                        dest.writeString(this.logoUrl);
                        dest.writeDouble(this.upToSendprice);
                        dest.writeString(this.to);
                        dest.writeString(this.storeId);
                        dest.writeString(this.orgCode);
                        dest.writeString(this.params);
                        dest.writeDouble(this.scoreAvg);
                        dest.writeInt(this.newMessageNum);
                        dest.writeDouble(this.storeStar);
                        dest.writeString(this.inSaleNum);
                        dest.writeString(this.monthSaleNum);
                        dest.writeString(this.storeAddress);
                        dest.writeString(this.industry);
                        dest.writeString(this.showType);
                        dest.writeString(this.storeCertificateUrl);
                        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
                        dest.writeString(this.carrierNo);
                        dest.writeString(this.storeTel);
                        // isOverZone, searchLinkageFlag and isFollow are written as three
                        // consecutive bytes. Swapping any two reads would silently swap their
                        // values.
                        dest.writeByte(this.isOverZone ? (byte) 1 : (byte) 0);
                        dest.writeByte(this.searchLinkageFlag ? (byte) 1 : (byte) 0);
                        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
                        dest.writeString(this.followNo);
                        dest.writeInt(this.compensateStatus);
                        dest.writeString(this.compensateUrl);
                        dest.writeInt(this.closeStatus);
                        dest.writeInt(this.stationStatus);
                        dest.writeString(this.deliveryFirst);
                        dest.writeString(this.deliverySecond);
                        // The nested freight tag is written inline at this position. On reading,
                        // its class name is resolved through FreightTagBean's class loader.
                        dest.writeParcelable(this.freightTag, flags);
                        dest.writeInt(this.isTimeFight);
                        dest.writeInt(this.isJb);
                        dest.writeTypedList(this.serviceTimes);
                        dest.writeTypedList(this.tags);
                        dest.writeTypedList(this.expectArrivedTips);
                        // freightWords comes last even though it is declared near the other scalar
                        // fields, so the reader takes it only after the three typed lists.
                        dest.writeString(this.freightWords);
                    }

                    /**
                     * Reads the 37 values in the order of writeToParcel. Invoked by CREATOR,
                     * including when DataBean's constructor calls readParcelable.
                     */
                    protected StoreInfoBean(Parcel in) {
                        this.storeName = in.readString();
                        this.storeUrl = in.readString();
                        this.logoUrl = in.readString();
                        this.upToSendprice = in.readDouble();
                        this.to = in.readString();
                        this.storeId = in.readString();
                        this.orgCode = in.readString();
                        this.params = in.readString();
                        this.scoreAvg = in.readDouble();
                        this.newMessageNum = in.readInt();
                        this.storeStar = in.readDouble();
                        this.inSaleNum = in.readString();
                        this.monthSaleNum = in.readString();
                        this.storeAddress = in.readString();
                        this.industry = in.readString();
                        this.showType = in.readString();
                        this.storeCertificateUrl = in.readString();
                        this.flag = in.readByte() != 0;
                        this.carrierNo = in.readString();
                        this.storeTel = in.readString();
                        this.isOverZone = in.readByte() != 0;
                        this.searchLinkageFlag = in.readByte() != 0;
                        this.isFollow = in.readByte() != 0;
                        this.followNo = in.readString();
                        this.compensateStatus = in.readInt();
                        this.compensateUrl = in.readString();
                        this.closeStatus = in.readInt();
                        this.stationStatus = in.readInt();
                        this.deliveryFirst = in.readString();
                        this.deliverySecond = in.readString();
                        this.freightTag = in.readParcelable(FreightTagBean.class.getClassLoader());
                        this.isTimeFight = in.readInt();
                        this.isJb = in.readInt();
                        // Each call returns a fresh ArrayList, or null if the list was null when
                        // written.
                        this.serviceTimes = in.createTypedArrayList(ServiceTimesBean.CREATOR);
                        this.tags = in.createTypedArrayList(Tags.CREATOR);
                        this.expectArrivedTips = in.createTypedArrayList(ExpectArrivedTipsBean.CREATOR);
                        this.freightWords = in.readString();
                    }

                    /**
                     * Used by readParcelable in DataBean's Parcel constructor to rebuild a
                     * StoreInfoBean.
                     */
                    public static final Parcelable.Creator<StoreInfoBean> CREATOR = new Parcelable.Creator<StoreInfoBean>() {
                        @Override
                        public StoreInfoBean createFromParcel(Parcel source) {
                            return new StoreInfoBean(source);
                        }

                        @Override
                        public StoreInfoBean[] newArray(int size) {
                            return new StoreInfoBean[size];
                        }
                    };

                    /**
                     * Freight label data: name, icon text, two ints and a color code. It is
                     * written inside StoreInfoBean's parcel through writeParcelable.
                     */
                    public static class FreightTagBean implements Parcelable {

                        private String name;
                        private String iconText;
                        private int type;
                        private int belongIndustry;
                        private String words;
                        private String colorCode;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getIconText() {
                            return iconText;
                        }

                        public void setIconText(String iconText) {
                            this.iconText = iconText;
                        }

                        public int getType() {
                            return type;
                        }

                        public void setType(int type) {
                            this.type = type;
                        }

                        public int getBelongIndustry() {
                            return belongIndustry;
                        }

                        public void setBelongIndustry(int belongIndustry) {
                            this.belongIndustry = belongIndustry;
                        }

                        public String getWords() {
                            return words;
                        }

                        public void setWords(String words) {
                            this.words = words;
                        }

                        public String getColorCode() {
                            return colorCode;
                        }

                        public void setColorCode(String colorCode) {
                            this.colorCode = colorCode;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.name);
                            dest.writeString(this.iconText);
                            dest.writeInt(this.type);
                            dest.writeInt(this.belongIndustry);
                            dest.writeString(this.words);
                            dest.writeString(this.colorCode);
                        }

                        /**
                         * Public no-arg constructor, kept because the Parcel constructor would
                         * otherwise be the only one.
                         */
                        public FreightTagBean() {
                        }

                        /**
                         * Mirrors writeToParcel exactly. Reordering either method alone would
                         * place name, words or colorCode into the wrong field.
                         */
                        protected FreightTagBean(Parcel in) {
                            this.name = in.readString();
                            this.iconText = in.readString();
                            this.type = in.readInt();
                            this.belongIndustry = in.readInt();
                            this.words = in.readString();
                            this.colorCode = in.readString();
                        }

                        /**
                         * Called by readParcelable when StoreInfoBean is read back.
                         */
                        public static final Parcelable.Creator<FreightTagBean> CREATOR = new Parcelable.Creator<FreightTagBean>() {
                            @Override
                            public FreightTagBean createFromParcel(Parcel source) {
                                return new FreightTagBean(source);
                            }

                            @Override
                            public FreightTagBean[] newArray(int size) {
                                return new FreightTagBean[size];
                            }
                        };
                    }
                }

                /**
                 * A pair of start and end times kept as Strings. Nothing here parses them or
                 * checks that the start comes before the end.
                 */
                public static class ServiceTimesBean implements Parcelable {

                    private String startTime;
                    private String endTime;

                    public String getStartTime() {
                        return startTime;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.startTime);
                        dest.writeString(this.endTime);
                    }

                    /**
                     * Public no-arg constructor alongside the Parcel constructor.
                     */
                    public ServiceTimesBean() {
                    }

                    /**
                     * Called through CREATOR when StoreInfoBean's serviceTimes list is rebuilt
                     * with createTypedArrayList.
                     */
                    protected ServiceTimesBean(Parcel in) {
                        this.startTime = in.readString();
                        this.endTime = in.readString();
                    }

                    /**
                     * Passed to createTypedArrayList in StoreInfoBean's Parcel constructor. It
                     * creates one ServiceTimesBean per list element.
                     */
                    public static final Parcelable.Creator<ServiceTimesBean> CREATOR = new Parcelable.Creator<ServiceTimesBean>() {
                        @Override
                        public ServiceTimesBean createFromParcel(Parcel source) {
                            return new ServiceTimesBean(source);
                        }

                        @Override
                        public ServiceTimesBean[] newArray(int size) {
                            return new ServiceTimesBean[size];
                        }
                    };
                }

                /**
                 * An int type plus a message String. Elements of StoreInfoBean's expectArrivedTips
                 * list.
                 */
                public static class ExpectArrivedTipsBean implements Parcelable {

                    private int type;
                    private String msg;

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public void setMsg(String msg) {
                        this.msg = msg;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(this.type);
                        dest.writeString(this.msg);
                    }

                    public ExpectArrivedTipsBean() {
                    }

                    /**
                     * Invoked per element by createTypedArrayList with
                     * ExpectArrivedTipsBean.CREATOR.
                     */
                    protected ExpectArrivedTipsBean(Parcel in) {
                        this.type = in.readInt();
                        this.msg = in.readString();
                    }

                    public static final Parcelable.Creator<ExpectArrivedTipsBean> CREATOR = new Parcelable.Creator<ExpectArrivedTipsBean>() {
                        @Override
                        public ExpectArrivedTipsBean createFromParcel(Parcel source) {
                            return new ExpectArrivedTipsBean(source);
                        }

                        @Override
                        public ExpectArrivedTipsBean[] newArray(int size) {
                            return new ExpectArrivedTipsBean[size];
                        }
                    };
                }

                /**
                 * Comment summary for a DataBean: display flag, average score, buyer name, a score
                 * and content pair, counts, a tag String list and comment SKUs. It is written
                 * inside DataBean's parcel with writeParcelable.
                 */
                public static class StoreCommentVOBean implements Parcelable {

                    /**
                     * Read through isdisplay() and written through setIsdisplay. No getIsdisplay
                     * form exists.
                     */
                    private boolean isdisplay;
                    private double scoreAvg;
                    private String buyerShowName;
                    private int score4;
                    private String score4Content;
                    private int isOrgComment;
                    private String createTime;
                    /**
                     * totalCount and showTotalCount are independent. A count of 0 does not clear
                     * the show flag, and no code here links the two.
                     */
                    private int totalCount;
                    private boolean showTotalCount;
                    private String orgCommentContent;
                    private List<String> tagInfoItemList;
                    /**
                     * Declared as ArrayList rather than List, so setSkus only accepts an
                     * ArrayList. It is written with writeList.
                     */
                    private ArrayList<StoreHomeCommentSku> skus;

                    public String getOrgCommentContent() {
                        return orgCommentContent;
                    }

                    public void setOrgCommentContent(String orgCommentContent) {
                        this.orgCommentContent = orgCommentContent;
                    }

                    public boolean isdisplay() {
                        return isdisplay;
                    }

                    public void setIsdisplay(boolean isdisplay) {
                        this.isdisplay = isdisplay;
                    }

                    public double getScoreAvg() {
                        return scoreAvg;
                    }

                    public void setScoreAvg(double scoreAvg) {
                        this.scoreAvg = scoreAvg;
                    }

                    public String getBuyerShowName() {
                        return buyerShowName;
                    }

                    public void setBuyerShowName(String buyerShowName) {
                        this.buyerShowName = buyerShowName;
                    }

                    public int getScore4() {
                        return score4;
                    }

                    public void setScore4(int score4) {
                        this.score4 = score4;
                    }

                    public String getScore4Content() {
                        return score4Content;
                    }

                    public void setScore4Content(String score4Content) {
                        this.score4Content = score4Content;
                    }

                    public int getIsOrgComment() {
                        return isOrgComment;
                    }

                    public void setIsOrgComment(int isOrgComment) {
                        this.isOrgComment = isOrgComment;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public int getTotalCount() {
                        return totalCount;
                    }

                    public void setTotalCount(int totalCount) {
                        this.totalCount = totalCount;
                    }

                    public boolean isShowTotalCount() {
                        return showTotalCount;
                    }

                    public void setShowTotalCount(boolean showTotalCount) {
                        this.showTotalCount = showTotalCount;
                    }

                    public List<String> getTagInfoItemList() {
                        return tagInfoItemList;
                    }

                    public void setTagInfoItemList(List<String> tagInfoItemList) {
                        this.tagInfoItemList = tagInfoItemList;
                    }

                    public ArrayList<StoreHomeCommentSku> getSkus() {
                        return skus;
                    }

                    public void setSkus(ArrayList<StoreHomeCommentSku> skus) {
                        this.skus = skus;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeByte(this.isdisplay ? (byte) 1 : (byte) 0);
                        dest.writeDouble(this.scoreAvg);
                        dest.writeString(this.buyerShowName);
                        dest.writeInt(this.score4);
                        dest.writeString(this.score4Content);
                        dest.writeInt(this.isOrgComment);
                        dest.writeString(this.createTime);
                        dest.writeInt(this.totalCount);
                        dest.writeByte(this.showTotalCount ? (byte) 1 : (byte) 0);
                        dest.writeString(this.orgCommentContent);
                        // writeStringList writes a count and then each String, and writes -1 for a
                        // null list. createStringArrayList in the reader turns -1 back into null.
                        dest.writeStringList(this.tagInfoItemList);
                        // Each StoreHomeCommentSku goes through writeValue with a type tag, so its
                        // runtime type must be one Parcel can write.
                        dest.writeList(this.skus);
                    }

                    public StoreCommentVOBean() {
                    }

                    /**
                     * Reads the twelve values back in write order. Called through CREATOR when
                     * DataBean reads its storeCommentVO.
                     */
                    protected StoreCommentVOBean(Parcel in) {
                        this.isdisplay = in.readByte() != 0;
                        this.scoreAvg = in.readDouble();
                        this.buyerShowName = in.readString();
                        this.score4 = in.readInt();
                        this.score4Content = in.readString();
                        this.isOrgComment = in.readInt();
                        this.createTime = in.readString();
                        this.totalCount = in.readInt();
                        this.showTotalCount = in.readByte() != 0;
                        this.orgCommentContent = in.readString();
                        this.tagInfoItemList = in.createStringArrayList();
                        // As with DataBean.coupons, the list is created first and filled by
                        // readList, so a skus list that was null on write comes back empty, not
                        // null.
                        this.skus = new ArrayList<StoreHomeCommentSku>();
                        in.readList(this.skus, StoreHomeCommentSku.class.getClassLoader());
                    }

                    /**
                     * Used by readParcelable in DataBean's Parcel constructor.
                     */
                    public static final Parcelable.Creator<StoreCommentVOBean> CREATOR = new Parcelable.Creator<StoreCommentVOBean>() {
                        @Override
                        public StoreCommentVOBean createFromParcel(Parcel source) {
                            return new StoreCommentVOBean(source);
                        }

                        @Override
                        public StoreCommentVOBean[] newArray(int size) {
                            return new StoreCommentVOBean[size];
                        }
                    };
                }

                /**
                 * Identifiers attached to a DataBean: store, activity, id, source, org code,
                 * category ids, plus a boolean isglb. It is parceled as part of DataBean through
                 * writeParcelable.
                 */
                public static class ParamsBean implements Parcelable {

                    private String storeId;
                    private String activityId;
                    private String id;
                    private String source;
                    /**
                     * A boolean here, exposed through isglb() and setIsglb. It is written as a
                     * single 1/0 byte.
                     */
                    private boolean isglb;
                    private String orgCode;
                    private String subcateId;
                    private String cateId;

                    public void setSubcateId(String subcateId) {
                        this.subcateId = subcateId;
                    }

                    public boolean isglb() {
                        return isglb;
                    }

                    public void setIsglb(boolean isglb) {
                        this.isglb = isglb;
                    }

                    public String getOrgCode() {
                        return orgCode;
                    }

                    public String getSubcateId() {
                        return subcateId;
                    }

                    public void setOrgCode(String orgCode) {
                        this.orgCode = orgCode;
                    }

                    public String getCateId() {
                        return cateId;
                    }

                    public void setCateId(String cateId) {
                        this.cateId = cateId;
                    }

                    public String getStoreId() {
                        return storeId;
                    }

                    public void setStoreId(String storeId) {
                        this.storeId = storeId;
                    }

                    public String getActivityId() {
                        return activityId;
                    }

                    public void setActivityId(String activityId) {
                        this.activityId = activityId;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getSource() {
                        return source;
                    }

                    public void setSource(String source) {
                        this.source = source;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.storeId);
                        dest.writeString(this.activityId);
                        dest.writeString(this.id);
                        dest.writeString(this.source);
                        dest.writeByte(this.isglb ? (byte) 1 : (byte) 0);
                        dest.writeString(this.orgCode);
                        dest.writeString(this.subcateId);
                        dest.writeString(this.cateId);
                    }

                    /**
                     * Public no-arg constructor, kept next to the protected Parcel constructor.
                     */
                    public ParamsBean() {
                    }

                    /**
                     * Reads the eight values in write order. It is reached through CREATOR when
                     * DataBean reads its params.
                     */
                    protected ParamsBean(Parcel in) {
                        this.storeId = in.readString();
                        this.activityId = in.readString();
                        this.id = in.readString();
                        this.source = in.readString();
                        this.isglb = in.readByte() != 0;
                        this.orgCode = in.readString();
                        this.subcateId = in.readString();
                        this.cateId = in.readString();
                    }

                    /**
                     * Called by readParcelable with ParamsBean's class loader in DataBean's Parcel
                     * constructor.
                     */
                    public static final Parcelable.Creator<ParamsBean> CREATOR = new Parcelable.Creator<ParamsBean>() {
                        @Override
                        public ParamsBean createFromParcel(Parcel source) {
                            return new ParamsBean(source);
                        }

                        @Override
                        public ParamsBean[] newArray(int size) {
                            return new ParamsBean[size];
                        }
                    };
                }

                /**
                 * A SKU shown in a DataBean's skuList: ids, prices as Strings, cart and stock
                 * values, store fields, tags and a long isglb. It is parceled as an element of a
                 * typed list.
                 */
                public static class SkusBean implements Parcelable {

                    private String imgUrl;
                    private String skuId;
                    private String storeId;
                    private String venderId;
                    /**
                     * realTimePrice, basicPrice and mkPrice are Strings that are never parsed or
                     * compared here, so formatting is up to whoever sets them.
                     */
                    private String realTimePrice;
                    private String basicPrice;
                    private String mkPrice;
                    private String skuName;
                    /**
                     * oldAmount is the one field that neither writeToParcel nor the Parcel
                     * constructor touches. A SkusBean rebuilt from a parcel therefore has it at
                     * the int default of 0.
                     */
                    private int oldAmount;
                    private long promotion;
                    private boolean showCart;
                    private boolean incart;
                    private int numInCart;
                    /**
                     * A long, written with writeLong. It is separate from numInCart and
                     * incartCount, which are ints.
                     */
                    private long stockCount;
                    private String noPrefixImgUrl;
                    private String orgCode;
                    private String storeName;
                    private String skuDesc;
                    /**
                     * A long here, unlike GlbBean's int isglb and ParamsBean's boolean isglb. It
                     * is written and read with writeLong and readLong.
                     */
                    private long isglb;
                    private boolean showCartButton;
                    private int incartCount;
                    private List<Tags> tags;

                    public int getOldAmount() {
                        return oldAmount;
                    }

                    public void setOldAmount(int oldAmount) {
                        this.oldAmount = oldAmount;
                    }

                    /**
                     * Placed before the accessors but follows the order of writeToParcel, not the
                     * order of the field declarations: skuId first and noPrefixImgUrl last.
                     */
                    protected SkusBean(Parcel in) {
                        skuId = in.readString();
                        realTimePrice = in.readString();
                        basicPrice = in.readString();
                        mkPrice = in.readString();
                        promotion = in.readLong();
                        skuName = in.readString();
                        imgUrl = in.readString();
                        storeId = in.readString();
                        // tags is read with readList into a new list, matching the writeList call
                        // in writeToParcel. StoreInfoBean parcels its Tags list as a typed list
                        // instead, so the two encodings can't be read with each other's calls.
                        tags = new ArrayList<Tags>();
                        in.readList(tags, Tags.class.getClassLoader());
                        venderId = in.readString();
                        showCart = in.readByte() != 0;
                        incart = in.readByte() != 0;
                        numInCart = in.readInt();
                        stockCount = in.readLong();
                        // showCartButton comes after stockCount and before incartCount in the
                        // stream, not next to showCart and incart where the other two booleans are
                        // read.
                        showCartButton = in.readByte() != 0;
                        incartCount = in.readInt();
                        orgCode = in.readString();
                        storeName = in.readString();
                        skuDesc = in.readString();
                        isglb = in.readLong();
                        noPrefixImgUrl = in.readString();
                    }

                    public String getSkuId() {
                        return skuId;
                    }

                    public void setSkuId(String skuId) {
                        this.skuId = skuId;
                    }

                    public String getRealTimePrice() {
                        return realTimePrice;
                    }

                    public void setRealTimePrice(String realTimePrice) {
                        this.realTimePrice = realTimePrice;
                    }

                    public String getBasicPrice() {
                        return basicPrice;
                    }

                    public void setBasicPrice(String basicPrice) {
                        this.basicPrice = basicPrice;
                    }

                    public String getMkPrice() {
                        return mkPrice;
                    }

                    public void setMkPrice(String mkPrice) {
                        this.mkPrice = mkPrice;
                    }

                    public long getPromotion() {
                        return promotion;
                    }

                    public void setPromotion(long promotion) {
                        this.promotion = promotion;
                    }

                    public String getSkuName() {
                        return skuName;
                    }

                    public void setSkuName(String skuName) {
                        this.skuName = skuName;
                    }

                    public String getImgUrl() {
                        return imgUrl;
                    }

                    public void setImgUrl(String imgUrl) {
                        this.imgUrl = imgUrl;
                    }

                    public String getStoreId() {
                        return storeId;
                    }

                    public void setStoreId(String storeId) {
                        this.storeId = storeId;
                    }

                    public List<Tags> getTags() {
                        return tags;
                    }

                    public void setTags(List<Tags> tags) {
                        this.tags = tags;
                    }

                    public String getVenderId() {
                        return venderId;
                    }

                    public void setVenderId(String venderId) {
                        this.venderId = venderId;
                    }

                    public boolean isShowCart() {
                        return showCart;
                    }

                    public void setShowCart(boolean showCart) {
                        this.showCart = showCart;
                    }

                    public boolean isIncart() {
                        return incart;
                    }

                    public void setIncart(boolean incart) {
                        this.incart = incart;
                    }

                    public int getNumInCart() {
                        return numInCart;
                    }

                    public void setNumInCart(int numInCart) {
                        this.numInCart = numInCart;
                    }

                    public long getStockCount() {
                        return stockCount;
                    }

                    public void setStockCount(long stockCount) {
                        this.stockCount = stockCount;
                    }

                    public boolean isShowCartButton() {
                        return showCartButton;
                    }

                    public void setShowCartButton(boolean showCartButton) {
                        this.showCartButton = showCartButton;
                    }

                    public int getIncartCount() {
                        return incartCount;
                    }

                    public void setIncartCount(int incartCount) {
                        this.incartCount = incartCount;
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

                    public String getSkuDesc() {
                        return skuDesc;
                    }

                    public void setSkuDesc(String skuDesc) {
                        this.skuDesc = skuDesc;
                    }

                    public long getIsglb() {
                        return isglb;
                    }

                    public void setIsglb(long isglb) {
                        this.isglb = isglb;
                    }

                    public String getNoPrefixImgUrl() {
                        return noPrefixImgUrl;
                    }

                    public void setNoPrefixImgUrl(String noPrefixImgUrl) {
                        this.noPrefixImgUrl = noPrefixImgUrl;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(skuId);
                        dest.writeString(realTimePrice);
                        dest.writeString(basicPrice);
                        dest.writeString(mkPrice);
                        dest.writeLong(promotion);
                        dest.writeString(skuName);
                        dest.writeString(imgUrl);
                        dest.writeString(storeId);
                        dest.writeList(tags);
                        dest.writeString(venderId);
                        // 0x01 and 0x00 are the same 1 and 0 bytes the other classes write, and
                        // the reader maps any nonzero value to true.
                        dest.writeByte(showCart ? (byte) 0x01 : (byte) 0x00);
                        dest.writeByte(incart ? (byte) 0x01 : (byte) 0x00);
                        dest.writeInt(numInCart);
                        dest.writeLong(stockCount);
                        dest.writeByte(showCartButton ? (byte) 0x01 : (byte) 0x00);
                        dest.writeInt(incartCount);
                        dest.writeString(orgCode);
                        dest.writeString(storeName);
                        dest.writeString(skuDesc);
                        dest.writeLong(isglb);
                        dest.writeString(noPrefixImgUrl);
                    }

                    /**
                     * Public no-arg constructor alongside the protected Parcel constructor.
                     */
                    public SkusBean() {
                    }

                    /**
                     * Passed to createTypedArrayList in DataBean's Parcel constructor to rebuild
                     * each skuList element.
                     */
                    public static final Parcelable.Creator<SkusBean> CREATOR = new Parcelable.Creator<SkusBean>() {
                        @Override
                        public SkusBean createFromParcel(Parcel source) {
                            return new SkusBean(source);
                        }

                        @Override
                        public SkusBean[] newArray(int size) {
                            return new SkusBean[size];
                        }
                    };
                }
            }

            /**
             * Floor heading data: a more flag, a floor name and descriptive words. It is not
             * Parcelable, and as a static nested type it is held by no DataBeanX instance unless
             * DisplayableItem holds it.
             */
            public static class FloorTitleBean {

                private boolean more;
                private String floorWords;
                private String floorName;

                public boolean isMore() {
                    return more;
                }

                public void setMore(boolean more) {
                    this.more = more;
                }

                public String getFloorName() {
                    return floorName;
                }

                public void setFloorName(String floorName) {
                    this.floorName = floorName;
                }

                public String getFloorWords() {
                    return floorWords;
                }

                public void setFloorWords(String floorWords) {
                    this.floorWords = floorWords;
                }
            }
        }
    }
}
