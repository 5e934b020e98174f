/*
 * Models a comment-page response: a status code and message wrapping a Result that carries the
 * order, store, rating captions, star tip lists, tag maps, time-picker defaults, edit flags and
 * any existing delivery and product review. Product holds one item's comment state while it is
 * edited (text, scores, image lists and UI toggles), ImageUrl describes one attached picture, and
 * CategoryProduct groups Products under a name. All nested types are non-static inner classes, so
 * each instance keeps a reference to an enclosing OrderCommentDataNew and must be created through
 * one, as in outer.new Product(). Methods only read or write fields, except getscore and
 * getcommentText in Product, which turn null into a default.
 */
package core.myorder.data;

import core.myorder.uploadphoto.bean.UploadImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain holder with no constructor logic: code, msg and result all stay null until their setters
 * run, so a reader of getResult() must handle null.
 */
public class OrderCommentDataNew
{
    private String    code;

    private String    msg;

    /**
     * Null until setResult is called; nothing in this class creates a Result on its own.
     */
    private Result    result;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public Result getResult()
    {
        return result;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

    /**
     * Non-static inner class with a hidden reference to its enclosing OrderCommentDataNew. Fields
     * mix private and package-private access: from tagContentMap onward, every field except pin
     * and commentTitle is package-private, so other classes in core.myorder.data can read and
     * write it directly, bypassing the accessors.
     */
    public class Result

    {

        /**
         * Boxed Long, so it is null when unset, unlike storeId, which is a primitive int and reads
         * 0.
         */
        private Long                orderId;

        /**
         * Elements are this file's inner Product class, the same type that CategoryProduct groups.
         */
        private List<Product>       orderProductList;

        private String              storeName;

        private int                 storeId;

        private String              shopDeliveryScoreName;                                                     // 店铺和物流服务评分名称

        /**
         * Stored and returned as given; nothing here checks its length or order.
         */
        private List<String>        deliveryStarTipList;                                                       //星别提示语

        private String              productScoreName;                                                          // 商品评分评分名称

        private List<String>        productStarTipList;                                                        //商品星别提示语

        /**
         * Values are typed as ArrayList rather than List, so setTagContentMap only accepts maps
         * declared with ArrayList values. OrderDeliveryCommentData declares the same type, so the
         * map can be handed across without conversion.
         */
        Map<Integer, ArrayList<String>> tagContentMap;                                                         // 配送态度标签LOC标签

        String                      preDeliveryTimeStr;                                                        //    订单类型中 餐品到达时间

        String                      preDeliveryTimeDesc;                                                       //"门口集合"

        String                      deliveryManImgUrl;                                                         //配送员头像

        String                      deliveryTypeDesc;                                                          //配送方式

        String                      storeImgUrl;                                                               //店铺头像

        String                      carrier;                                                                   //配送方式: 自配送/第三方配送/到店自取/到家自取/云宅送

        /**
         * Primitive int, so it reads 0 when never assigned; code that compares a chosen star
         * against it sees 0 in that case, and the same holds for productStarThreshold.
         */
        int                         deliveryStarThreshold;                                                     // 配送服务下一次应该提示修改的星别

        int                         productStarThreshold;                                                      // 商品评价下一次应该提示修改的星别

        /**
         * A list rather than a single string; it is stored and returned as given, with no size or
         * ordering rule imposed here.
         */
        List<String>                commitTip;                                                                 //输入评论提交时,文案提醒

        /**
         * Keyed by Integer; Map.get returns null for a key with no entry, so a lookup for an
         * unlisted key yields no tip rather than an error.
         */
        Map<Integer, String>        modifyProductSubmitTip;                                                    //修改商品评价时提交时的文案提示

        Map<Integer, String>        modifyDeliverySubmitTip;                                                   //修改配送评价时提交时的文案提示

        String                      oldCommentContentTip;                                                      //修改配送评价时原来的配送评价



        /**
         * Stored as a String, not a boolean, so a check must compare text, for example
         * "true".equals(deliveryModifyFlag), which also copes with null; productModifyFlag below
         * works the same way.
         */
        String                      deliveryModifyFlag;                                                        // 是否可以修改、追加配送评价（等于true时，可操作）；
        String                      productModifyFlag;                                                         //是否可以修改商品评价，等于true时，可操作
        /**
         * Holds CommentProduct entries, a different element type from orderProductList's Product,
         * so the two lists are not interchangeable.
         */
        List<CommentProduct>        commentProductList;                                                        //商品评价信息列表

        String                      modifyCommentTip1;                                                         //商品修改评价页面，提交评价前的提醒，追评不能修改，修改可绑单次；
        String                      modifyCommentTip2;                                                         //修改推荐理由页面，提交评价前的提醒，不能直接追评
        /**
         * 配送评价二级标签
         */
        Map<Integer, Map<String, String>> productServiceTagContentMap;


        String                      commentOrderType;                                                          // 订单类型 "旧订单、新订单"

        /**
         * A String here, whereas OrderDeliveryCommentData keeps its star as the int servicestar,
         * so moving a score between them needs parsing or formatting.
         */
        String                      deliveryServiceScore;                                                      // 配送服务评分 3xx星

        String                      deliveryCommentContent;                                                    // 配送评价内容


        /**
         * Delivery tags are kept as plain strings while product tags below are kept as codes; the
         * two lists are independent and either may be null.
         */
        List<String>                deliveryCommentTags;                                                       // 配送评价TAG

        String                      productServiceScore;                                                       // 商品评价评分 3xx星

        String                      productCommentContent;                                                     // 商品评价内容
        List<String>                productCommentTagCodes;                                                    // 商品评价 code

        /**
         * dates, defaultSelectedHour, defaultSelectedMinute, defaultSelectedDate,
         * commentOrderType, pin and commentTitle have getters but no setter in this class;
         * same-package code can still assign the package-private ones directly.
         */
        List<PickDataFormat>        dates;                                                                     // 时间格式[{"date":"18"","first":"18:20","second":"18:10","third":"18:20"}]

        /**
         * Primitive ints: an absent hour or minute reads 0, which is also a valid picker value, so
         * 0 cannot signal that no default was sent.
         */
        int                         defaultSelectedHour;                                                       // 返回时间选取框中默认选中的时间(12/24小时格式)

        int                         defaultSelectedMinute;                                                     // 默认选中的分钟
        /**
         * Kept as a String, as it is in OrderDeliveryCommentData, so the value can be copied
         * across unchanged.
         */
        String                      defaultSelectedDate;                                                       //返回时间选取框中默认选中的日期[19,20,21]

        private String              pin;

        public String getOldCommentContentTip()
        {

            return oldCommentContentTip;

        }

        public void setOldCommentContentTip(String oldCommentContentTip)
        {

            this.oldCommentContentTip = oldCommentContentTip;

        }

        public Map<Integer, String> getModifyDeliverySubmitTip()
        {

            return modifyDeliverySubmitTip;

        }

        public void setModifyDeliverySubmitTip(Map<Integer, String> modifyDeliverySubmitTip)
        {

            this.modifyDeliverySubmitTip = modifyDeliverySubmitTip;

        }

        public Map<Integer, String> getModifyProductSubmitTip()
        {

            return modifyProductSubmitTip;

        }

        public void setModifyProductSubmitTip(Map<Integer, String> modifyProductSubmitTip)
        {

            this.modifyProductSubmitTip = modifyProductSubmitTip;

        }

        public List<String> getCommitTip()
        {

            return commitTip;

        }

        public void setCommitTip(List<String> commitTip)
        {

            this.commitTip = commitTip;

        }

        public int getDeliveryStarThreshold()
        {

            return deliveryStarThreshold;

        }

        public void setDeliveryStarThreshold(int deliveryStarThreshold)
        {

            this.deliveryStarThreshold = deliveryStarThreshold;

        }

        public int getProductStarThreshold()
        {

            return productStarThreshold;

        }

        public void setProductStarThreshold(int productStarThreshold)
        {

            this.productStarThreshold = productStarThreshold;

        }

        /**
         * Declared among the accessors rather than with the other fields; it is package-private
         * and defaults to 0.
         */
        int tipPolicy;

        public int getTipPolicy()
        {
            return tipPolicy;
        }

        public void setTipPolicy(int tipPolicy)
        {
            this.tipPolicy = tipPolicy;
        }

        public void setCarrier(String carrier)
        {

            this.carrier = carrier;

        }

        public String getDeliveryServiceScore()
        {
            return deliveryServiceScore;
        }

        public void setDeliveryServiceScore(String deliveryServiceScore)
        {
            this.deliveryServiceScore = deliveryServiceScore;
        }

        public String getDeliveryCommentContent()
        {
            return deliveryCommentContent;
        }

        public void setDeliveryCommentContent(String deliveryCommentContent)
        {
            this.deliveryCommentContent = deliveryCommentContent;
        }

        public List<String> getDeliveryCommentTags()
        {
            return deliveryCommentTags;
        }

        public void setDeliveryCommentTags(List<String> deliveryCommentTags)
        {
            this.deliveryCommentTags = deliveryCommentTags;
        }

        public String getProductServiceScore()
        {
            return productServiceScore;
        }

        public void setProductServiceScore(String productServiceScore)
        {
            this.productServiceScore = productServiceScore;
        }

        /**
         * The accessor names spell "Cotent" while the field is productCommentContent; both read
         * and write that one field, so JavaBeans-style property naming sees productCommentCotent.
         */
        public String getProductCommentCotent()
        {
            return productCommentContent;
        }

        public void setProductCommentCotent(String productCommentCotent)
        {
            this.productCommentContent = productCommentCotent;
        }

        public List<String> getProductCommentTagCodes()
        {
            return productCommentTagCodes;
        }

        public void setProductCommentTagCodes(List<String> productCommentTagCodes)
        {
            this.productCommentTagCodes = productCommentTagCodes;
        }

        public String getModifyCommentTip1()
        {
            return modifyCommentTip1;
        }

        public void setModifyCommentTip1(String modifyCommentTip1)
        {
            this.modifyCommentTip1 = modifyCommentTip1;
        }

        public String getModifyCommentTip2()
        {
            return modifyCommentTip2;
        }

        public void setModifyCommentTip2(String modifyCommentTip2)
        {
            this.modifyCommentTip2 = modifyCommentTip2;
        }

        public String getDeliveryModifyFlag()
        {
            return deliveryModifyFlag;
        }

        public void setDeliveryModifyFlag(String deliveryModifyFlag)
        {
            this.deliveryModifyFlag = deliveryModifyFlag;
        }

        public String getProductModifyFlag()
        {
            return productModifyFlag;
        }

        public void setProductModifyFlag(String productModifyFlag)
        {
            this.productModifyFlag = productModifyFlag;
        }

        public List<CommentProduct> getCommentProductList()
        {
            return commentProductList;
        }

        public void setCommentProductList(List<CommentProduct> commentProductList)
        {
            this.commentProductList = commentProductList;
        }

        public String getCarrier()
        {
            return carrier;
        }

        public String getCommentOrderType()
        {
            return commentOrderType;
        }

        /**
         * commentTitle is declared further down as a private field, and this getter is the only
         * member that touches it.
         */
        public String getCommentTitle()
        {
            return commentTitle;
        }

        public List<PickDataFormat> getDates()
        {
            return dates;
        }

        public String getDefaultSelectedDate()
        {
            return defaultSelectedDate;
        }

        public int getDefaultSelectedHour()
        {
            return defaultSelectedHour;
        }

        public int getDefaultSelectedMinute()
        {
            return defaultSelectedMinute;
        }

        public String getPin()
        {
            return pin;
        }

        public String getStoreImgUrl()
        {
            return storeImgUrl;
        }

        public void setStoreImgUrl(String storeImgUrl)
        {

            this.storeImgUrl = storeImgUrl;

        }

        public String getPreDeliveryTimeDesc()
        {

            return preDeliveryTimeDesc;
        }

        public void setPreDeliveryTimeDesc(String preDeliveryTimeDesc)
        {

            this.preDeliveryTimeDesc = preDeliveryTimeDesc;

        }

        public String getDeliveryManImgUrl()
        {
            return deliveryManImgUrl;
        }

        public void setDeliveryManImgUrl(String deliveryManImgUrl)
        {
            this.deliveryManImgUrl = deliveryManImgUrl;

        }

        public List<String> getDeliveryStarTipList()
        {
            return deliveryStarTipList;
        }

        public void setDeliveryStarTipList(List<String> deliveryStarTipList)
        {

            this.deliveryStarTipList = deliveryStarTipList;

        }

        public String getDeliveryTypeDesc()
        {
            return deliveryTypeDesc;
        }

        public void setDeliveryTypeDesc(String deliveryTypeDesc)
        {
            this.deliveryTypeDesc = deliveryTypeDesc;
        }

        public String getPreDeliveryTimeStr()
        {

            return preDeliveryTimeStr;

        }

        public void setPreDeliveryTimeStr(String preDeliveryTimeStr)
        {

            this.preDeliveryTimeStr = preDeliveryTimeStr;

        }

        /**
         * geShopDeliveryScoreName further down returns this same field, so either getter gives the
         * same value.
         */
        public String getShopDeliveryScoreName()
        {
            return shopDeliveryScoreName;
        }

        private String commentTitle;


        public Map<Integer, ArrayList<String>> getTagContentMap()
        {

            return tagContentMap;

        }

        public void setTagContentMap(Map<Integer, ArrayList<String>> tagContentMap)
        {

            this.tagContentMap = tagContentMap;

        }

        public Map<Integer, Map<String, String>> getProductServiceTagContentMap()
        {

            return productServiceTagContentMap;

        }

        public void setProductServiceTagContentMap(Map<Integer, Map<String, String>> productServiceTagContentMap)
        {

            this.productServiceTagContentMap = productServiceTagContentMap;

        }

        public Long getOrderId()
        {
            return orderId;
        }

        public void setOrderId(Long orderId)
        {
            this.orderId = orderId;
        }

        public int getStoreId()
        {
            return storeId;
        }

        public void setStoreId(int storeId)
        {
            this.storeId = storeId;
        }

        public String getStoreName()
        {
            return storeName;
        }

        public void setStoreName(String storeName)
        {
            this.storeName = storeName;
        }

        public String getProductScoreName()
        {
            return productScoreName;
        }

        public void setProductScoreName(String productScoreName)
        {
            this.productScoreName = productScoreName;
        }

        /**
         * Second reader of shopDeliveryScoreName alongside getShopDeliveryScoreName; the setter
         * below writes the one field both return.
         */
        public String geShopDeliveryScoreName()
        {
            return shopDeliveryScoreName;
        }

        public void setShopDeliveryScoreName(String shopDeliveryScoreName)
        {
            this.shopDeliveryScoreName = shopDeliveryScoreName;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller are visible
         * through this Result; the other list and map getters behave the same way.
         */
        public List<Product> getOrderProductList()
        {
            return orderProductList;
        }

        public void setOrderProductList(List<Product> orderProductList)
        {
            this.orderProductList = orderProductList;
        }

        public List<String> getProductStarTipList()
        {
            return productStarTipList;
        }

        public void setProductStarTipList(List<String> productStarTipList)
        {

            this.productStarTipList = productStarTipList;

        }

    }

    /**
     * Groups Products under a display name. Its accessors are named getOrderProductList and
     * setOrderProductList but read and write the field commentProductList, so property-name
     * mapping sees orderProductList.
     */
    public class CategoryProduct
    {
        private String            name;

        /**
         * The explicit 0 equals the int default; nothing in this class interprets other values.
         */
        private int               flag = 0;

        private List<Product>     commentProductList;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getFlag()
        {
            return flag;
        }

        public void setFlag(int flag)
        {
            this.flag = flag;
        }

        public List<Product> getOrderProductList()
        {
            return commentProductList;
        }

        public void setOrderProductList(List<Product> commentProductList)
        {
            this.commentProductList = commentProductList;
        }

    }

    /**
     * Per-item comment state. Accessor names do not all follow getX capitalisation (getscore,
     * getcontent, getgoodsScore, getcommentText, and setImageUrl for commentImgUrls), so code that
     * finds properties by name must use these exact spellings.
     */
    public class Product
    {

        private String            commenthint;            //商品评论提示如：你对商品的评价？

        private String            imgPath;                //商品图片

        /**
         * Starts as an empty string, so getcommentText returns "" for a new Product before any
         * set.
         */
        private String            commentText = "";         //商品点评CONTENT

        /**
         * This toggle and the two boolean flags below default to false; each is read through a
         * getIs.../setIs... pair.
         */
        private boolean           isopen      = false;    //点击了展开

        private List<ImageUrl>    commentImgUrls;

        private String            name;                   //商品名称

        /**
         * goodsScore, a float, and score, a boxed Integer further down, are separate fields;
         * setting one never changes the other.
         */
        private float             goodsScore;             //商品分数

        private boolean           IsgoodsSuc  = false;    //未评论

        private boolean           ischeckopen = false;

        private String                   skuCommentStatus;

        private Long                     orderId;

        private Long                     sku;                    //商品ID

        /**
         * Boxed Long, null when unset; arithmetic on getPrice() or getDiscountPrice() unboxes and
         * throws NullPointerException if the value is null, so check it first.
         */
        private Long                     price;                  //商品单价-分

        private Long                     discountPrice;          //商品优惠价-分

        private int                      num;                    //商品数量

        private String                   skuCommentTime;         //商品评论时间

        private int                      stock;                  //库存

        private int                      upVote;

        private String                   stockName;

        private String                   storeContent;

        private String                   shopId;

        private String                   shopName;

        private Integer                  score;

        private boolean                  Isloadpicture;

        private String                   content;

        /**
         * Starts as an empty ArrayList, so a fresh Product returns a non-null list; after
         * setUploadImageList(null), the getter returns null.
         */
        private List<UploadImage>        uploadImageList   = new ArrayList<>();     //编辑中显示的
        private String                   imgAuditStatusTip; //图片审核失败提示

        public Long getSku()
        {
            return sku;
        }

        public void setSku(Long sku)
        {

            this.sku = sku;

        }

        public Long getPrice()
        {
            return price;
        }

        public void setPrice(Long price)
        {
            this.price = price;
        }

        public Long getDiscountPrice()
        {
            return discountPrice;
        }

        public void setDiscountPrice(Long discountPrice)
        {
            this.discountPrice = discountPrice;
        }

        public String getImgPath()
        {
            return imgPath;
        }

        public void setImgPath(String imgPath)
        {
            this.imgPath = imgPath;
        }

        public String getShopId()
        {
            return shopId;
        }

        public void setShopId(String shopId)
        {

            this.shopId = shopId;

        }

        public String getShopName()
        {

            return shopName;

        }

        public void setShopName(String shopName)
        {

            this.shopName = shopName;

        }

        public int getUpVote()
        {

            return upVote;

        }

        public void setUpVote(int upVote)
        {

            this.upVote = upVote;

        }

        public String getSkuCommentStatus()
        {
            return skuCommentStatus;
        }

        public void setSkuCommentStatus(String skuCommentStatus)
        {
            this.skuCommentStatus = skuCommentStatus;
        }

        public int getStock()
        {
            return stock;
        }

        public void setStock(int stock)
        {
            this.stock = stock;
        }

        public String getStockName()
        {

            return stockName;

        }

        public void setStockName(String stockName)
        {

            this.stockName = stockName;

        }

        public int getNum()
        {

            return num;

        }

        public void setNum(int num)
        {

            this.num = num;

        }

        public String getName()
        {

            return name;

        }

        public void setName(String name)
        {

            this.name = name;

        }

        public String getSkuCommentTime()
        {
            return skuCommentTime;
        }

        /**
         * The parameter is named commenttime, but it writes skuCommentTime.
         */
        public void setSkuCommentTime(String commenttime)
        {
            this.skuCommentTime = commenttime;
        }

        public String getStoreContent()
        {

            return storeContent;

        }

        public void setStoreContent(String storeContent)
        {

            this.storeContent = storeContent;

        }

        public Long getOrderId()
        {

            return orderId;

        }

        public void setOrderId(Long orderId)
        {

            this.orderId = orderId;

        }

        /**
         * content is a separate field from commentText; getcontent and setcontent touch only
         * content.
         */
        public String getcontent()
        {

            return content;

        }

        public void setcontent(String content)
        {

            this.content = content;

        }

        /**
         * score is a boxed Integer. This getter unboxes it to int and reads 0 while score is
         * null. setscore autoboxes.
         */
        public int getscore()
        {

            return score == null ? 0 : score;

        }

        /**
         * Autoboxes the int, so score is non-null after any call; from then on getscore cannot
         * tell a stored 0 from a score that was never set.
         */
        public void setscore(int score)
        {

            this.score = score;

        }

        public boolean getIsopen()
        {
            return isopen;
        }

        public void setIsopen(boolean isopen)
        {
            this.isopen = isopen;

        }

        public boolean getIsgoodsSuc()
        {

            return IsgoodsSuc;

        }

        public void setIsgoodsSuc(boolean IsgoodsSuc)
        {
            this.IsgoodsSuc = IsgoodsSuc;

        }

        public boolean getIscheckopen()
        {
            return ischeckopen;
        }

        public void setIscheckopen(boolean ischeckopen)
        {
            this.ischeckopen = ischeckopen;

        }

        public boolean getIsloadpicture()
        {
            return Isloadpicture;

        }

        public void setIsloadpicture(boolean Isloadpicture)
        {
            this.Isloadpicture = Isloadpicture;

        }

        public float getgoodsScore()
        {
            return goodsScore;

        }

        public void setgoodsScore(float goodsScore)
        {
            this.goodsScore = goodsScore;

        }

        /**
         * Repairs null on read. After setcommentText(null), the first call stores "" back into
         * commentText and returns it, so callers can use length() without a null check.
         */
        public String getcommentText()
        {
            if (commentText == null)
            {

                commentText = "";
            }
            return commentText;

        }

        /**
         * Accepts null; the null stays in the field until the next getcommentText replaces it with
         * "".
         */
        public void setcommentText(String commentText)
        {
            this.commentText = commentText;

        }

        public String getcommenthint()
        {

            return commenthint;
        }

        public void setcommenthint(String commenthint)
        {

            this.commenthint = commenthint;

        }

        /**
         * getImageUrls and setImageUrl differ in name from each other and from the field
         * commentImgUrls, but both use that one list, which is null until set.
         */
        public List<ImageUrl> getImageUrls()
        {

            return commentImgUrls;

        }

        /**
         * Stores the given list reference, so later changes by the caller show through
         * getImageUrls.
         */
        public void setImageUrl(List<ImageUrl> imageUrls)
        {

            this.commentImgUrls = imageUrls;

        }

        public String getImgAuditStatusTip()
        {

            return imgAuditStatusTip;
        }

        public void setImgAuditStatusTip(String imgAuditStatusTip)
        {

            this.imgAuditStatusTip = imgAuditStatusTip;
        }

        public List<UploadImage> getUploadImageList()
        {

            return uploadImageList;
        }

        public void setUploadImageList(List<UploadImage> uploadImageList)
        {

            this.uploadImageList = uploadImageList;
        }

    }

    /**
     * One picture attached to a product comment: img1 and img0 hold two image paths, auditStatus
     * holds a status string, and index holds an int position.
     */
    public class ImageUrl

    {

        private String auditStatus;

        private String img1; //商品评论图片用图

        private String img0; //商品点评用微缩图

        /**
         * Defaults to 0 when never set, the same value as an explicit first position; nothing here
         * keeps indexes unique across a list.
         */
        private int    index;

        /**
         * Setter parameters are named Bigimage and Smallimage but write img1 and img0
         * respectively.
         */
        public void setImg1(String Bigimage)
        {

            this.img1 = Bigimage;

        }

        public String getImg1()
        {

            return img1;

        }

        public void setImg0(String Smallimage)
        {

            this.img0 = Smallimage;

        }

        public String getImg0()
        {

            return img0;

        }

        public void setAuditStatus(String auditStatus)
        {

            this.auditStatus = auditStatus;

        }

        public String getAuditStatus()
        {

            return auditStatus;
        }

        public void setIndex(int index)
        {

            this.index = index;
        }

        public int getIndex()
        {

            return index;
        }
    }
}
