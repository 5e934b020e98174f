/*
 * Holds the reply for the order comment page: a code, a message and a Result with the order and
 * store details, rating labels and product lists. Result, Product, ImageUrl and CategoryProduct
 * are non-static inner classes, so creating any of them with new needs an enclosing
 * OrderCommentData instance. Product mixes fields filled from the reply with page state the screen
 * sets while the user writes a review: flags, score, comment text and images to upload. Only
 * getscore and getcommentText do anything beyond a plain get or set, and both turn a null field
 * into a default value.
 */
package core.myorder.data;

import core.myorder.OrderCommentActivity;
import core.myorder.uploadphoto.bean.UploadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:评价页面数据实体
 */
public class OrderCommentData {
    private String code;
    private String msg;
    /**
     * Stays null until setResult is called, and getResult returns it as is, so callers must check
     * for null before reading any order data.
     */
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Non-static inner class, so each instance holds a reference to the OrderCommentData that
     * created it.
     */
    public class Result {

        private Long orderId;
        private int venderId;
        private int storeId;
        private String venderName;
        private String storeName;
        private String shopName;
        /**
         * The three tip arrays are stored and returned by reference, never copied, so changing an
         * element through a getter changes the array held here.
         */
        private String[] deliveryStarTipList;
        private String[] serviceStarTipList;
        private String[] productStarTipList;
        /**
         * orderProductList, noCommentOrderProductList and commentOrderProductList are three
         * separate references, and nothing here keeps them consistent; setting one leaves the
         * other two unchanged.
         */
        private List<Product> orderProductList;
        private List<Product> noCommentOrderProductList;
        private List<Product> commentOrderProductList;
        private List<String> defaultCommentList;
        /**
         * The shop scores and their names are kept as strings, so a caller that needs a number
         * must parse them and handle text that is not numeric.
         */
        private String shopDeliveryScore;
        private String shopServiceScore;
        private String shopDeliveryScoreName;
        private String shopServiceScoreName;
        private String shopScoreName;
        private String productScoreName;
        private String productScoreDescName;
        private int isShowSubmmit;
        private String commentDescHtml;

        public Long getOrderId() {
            return orderId;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
        }
        public int getVenderId() {
            return venderId;
        }

        public void setVenderId(int venderId) {
            this.venderId = venderId;
        }
        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }
        public String getVenderName() {
            return venderName;
        }

        public void setVenderName(String venderName) {
            this.venderName = venderName;
        }
        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getProductScoreName() {
            return productScoreName;
        }

        public void setProductScoreName(String productScoreName) {
            this.productScoreName = productScoreName;
        }

        public String getProductScoreDescName() {
            return productScoreDescName;
        }

        public void setProductScoreDescName(String productScoreDescName) {
            this.productScoreDescName = productScoreDescName;
        }



        public String getShopScoreName() {
            return shopScoreName;
        }

        public void setShopScoreName(String shopScoreName) {
            this.shopScoreName = shopScoreName;
        }


        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }


        /**
         * This getter is named geShopDeliveryScoreName. Tools that match a getter to its setter by
         * name will not pair it with setShopDeliveryScoreName, so callers must use this exact
         * name.
         */
        public String geShopDeliveryScoreName() {
            return shopDeliveryScoreName;
        }

        public void setShopDeliveryScoreName(String shopDeliveryScoreName) {
            this.shopDeliveryScoreName = shopDeliveryScoreName;
        }

        public String getShopServiceScoreName() {
            return shopServiceScoreName;
        }

        public void setShopServiceScoreName(String shopServiceScoreName) {
            this.shopServiceScoreName = shopServiceScoreName;
        }

        public String getShopDeliveryScore() {
            return shopDeliveryScore;
        }

        public void setShopDeliveryScore(String shopDeliveryScore) {
            this.shopDeliveryScore = shopDeliveryScore;
        }

        public String getShopServiceScore() {
            return shopServiceScore;
        }

        public void setShopServiceScore(String shopServiceScore) {
            this.shopServiceScore = shopServiceScore;
        }
        public List<Product> getOrderProductList() {
            return orderProductList;
        }

        public void setOrderProductList(List<Product> orderProductList) {
            this.orderProductList = orderProductList;
        }
        public List<Product> getNoCommentOrderProductList() {
            return noCommentOrderProductList;
        }

        /**
         * Writes noCommentOrderProductList even though the name says otherwise; read the value
         * back with getNoCommentOrderProductList.
         */
        public void setUnEvaluateProductListProductList(List<Product> unEvaluateProductList) {
            this.noCommentOrderProductList = unEvaluateProductList;
        }

        public List<Product> getCommentOrderProductList() {
            return commentOrderProductList;
        }

        /**
         * Writes commentOrderProductList; read the value back with getCommentOrderProductList.
         */
        public void setEvaluatedProductListt(List<Product> EvaluatedProductList) {
            this.commentOrderProductList = EvaluatedProductList;
        }
        /**
         * Both accessors for defaultCommentList start with a lowercase d after get/set, and code
         * that looks them up by name has to match that exactly.
         */
        public List<String> getdefaultCommentList() {
            return defaultCommentList;
        }

        public void setdefaultCommentList(List<String> defaultCommentList) {
            this.defaultCommentList = defaultCommentList;
        }


        public String getCommentDescHtml() {
            return commentDescHtml;
        }

        public void setCommentDescHtml(String commentDescHtml) {
            this.commentDescHtml = commentDescHtml;
        }


        public String[] getDeliveryStarTipList() {
            return deliveryStarTipList;
        }

        public void setDeliveryStarTipList(String[] deliveryStarTipList) {
            this.deliveryStarTipList = deliveryStarTipList;
        }

        public String[] getServiceStarTipList() {
            return serviceStarTipList;
        }

        public void setServiceStarTipList(String[] serviceStarTipList) {
            this.serviceStarTipList = serviceStarTipList;
        }


        public String[] getProductStarTipList() {
            return productStarTipList;
        }

        /**
         * The parameter name differs from the field, but the value is stored in productStarTipList
         * and read back by getProductStarTipList.
         */
        public void setProductStarTipList(String[] speedhintList) {
            this.productStarTipList = speedhintList;
        }

        public int getIsShowSubmmit() {
            return isShowSubmmit;
        }

        public void setIsShowSubmmit(int isShowSubmmit) {
            this.isShowSubmmit = isShowSubmmit;
        }


    }

    /**
     * Non-static inner class for one line item. The sku, price and name fields come from the
     * reply; the boolean flags, goodsScore, commentText, scorehinttext and uploadImageList hold
     * what the user is entering on the page.
     */
    public class Product {
        private Long sku;
        /**
         * price and discountPrice are boxed Longs that can be null. Unboxing either one to a long
         * while it is null throws a NullPointerException.
         */
        private Long price;
        private Long orderId;
        private Long discountPrice;
        private int stock;
        private int num;
        private String name;
        private String imgPath;
        private String shopId;
        private String shopName;
        private String upVote;
        private String skuCommentStatus;
        private String stockName;
        private String skuCommentTime;
        private String storeContent;
        private String content;
        private Integer score;
        /**
         * The screen sets these flags. All four start false: three are set to false explicitly,
         * and Isloadpicture gets the Java default.
         */
        private boolean isopen = false;
        private boolean Isloadpicture;
        private boolean IsgoodsSuc = false;
        private boolean ischeckopen = false;
        private float goodsScore;
        private String commenthint;
        /**
         * Starts as an empty string. setcommentText can still store null, so read the text through
         * getcommentText rather than the field.
         */
        private String commentText = "";
        /**
         * Typed by a class nested in OrderCommentActivity, so this data class depends on the
         * activity class at compile time.
         */
        private OrderCommentActivity.HintContext scorehinttext;
        /**
         * Reached only through getImageUrls and setImageUrl, whose names do not match the field.
         */
        private List<ImageUrl> commentImgUrls;
        private String imgAuditStatusTip;
        /**
         * 评论上传图片的集合
         */
        private List<UploadImage> uploadImageList = new ArrayList<>();//默认是一个空集合

        public Long getSku() {
            return sku;
        }

        public void setSku(Long sku) {
            this.sku = sku;
        }

        public Long getPrice() {
            return price;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public Long getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(Long discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getUpVote() {
            return upVote;
        }

        public void setUpVote(String upVote) {
            this.upVote = upVote;
        }

        public String getSkuCommentStatus() {
            return skuCommentStatus;
        }

        public void setSkuCommentStatus(String skuCommentStatus) {
            this.skuCommentStatus = skuCommentStatus;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkuCommentTime() {
            return skuCommentTime;
        }

        public void setSkuCommentTime(String commenttime) {
            this.skuCommentTime = commenttime;
        }

        public String getStoreContent() {
            return storeContent;
        }

        public void setStoreContent(String storeContent) {
            this.storeContent = storeContent;
        }

        public Long getOrderId() {
            return orderId;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public String getcontent() {
            return content;
        }

        public void setcontent(String content) {
            this.content = content;
        }

        /**
         * score is a boxed Integer that starts null, but this returns int. A score that was never
         * set reads as 0.
         */
        public int getscore() {
            return score == null ? 0 : score;
        }

        /**
         * The int is autoboxed into score. After the first call, getscore returns the stored
         * value, and this setter cannot set score back to null.
         */
        public void setscore(int score) {
            this.score = score;
        }

        public boolean getIsopen() {
            return isopen;
        }

        public void setIsopen(boolean isopen) {
            this.isopen = isopen;
        }
        public boolean getIsgoodsSuc() {
            return IsgoodsSuc;
        }

        public void setIsgoodsSuc(boolean IsgoodsSuc) {
            this.IsgoodsSuc = IsgoodsSuc;
        }
        public boolean getIscheckopen() {
            return ischeckopen;
        }

        public void setIscheckopen(boolean ischeckopen) {
            this.ischeckopen = ischeckopen;
        }
        public boolean getIsloadpicture() {
            return Isloadpicture;
        }

        public void setIsloadpicture(boolean Isloadpicture) {
            this.Isloadpicture = Isloadpicture;
        }
        public float getgoodsScore() {
            return goodsScore;
        }

        public void setgoodsScore(float goodsScore) {
            this.goodsScore = goodsScore;
        }

        public String getcommentText() {
            // Repairs a null on read and writes the result back into the field. Example: after
            // setcommentText(null), getcommentText() returns "" and the field itself is now "".
            if(commentText == null){
                commentText = "";
            }
            return commentText;
        }

        public void setcommentText(String commentText) {
            this.commentText = commentText;
        }


        public String getcommenthint() {
            return commenthint;
        }

        public void setcommenthint(String commenthint) {
            this.commenthint = commenthint;
        }

        public OrderCommentActivity.HintContext getScorehinttext() {
            return scorehinttext;
        }

        public void setScorehinttext(OrderCommentActivity.HintContext scorehinttext) {
            this.scorehinttext = scorehinttext;
        }
        public List<ImageUrl> getImageUrls() {
            return commentImgUrls;
        }
        public void setImageUrl(List<ImageUrl> imageUrls) {
            this.commentImgUrls = imageUrls;
        }
        public String getImgAuditStatusTip() {
            return imgAuditStatusTip;
        }

        public void setImgAuditStatusTip(String imgAuditStatusTip) {
            this.imgAuditStatusTip = imgAuditStatusTip;
        }

        public List<UploadImage> getUploadImageList() {
            return uploadImageList;
        }

        /**
         * Replaces the list reference, and null is accepted. After setUploadImageList(null),
         * getUploadImageList() returns null instead of the empty list the field started with.
         */
        public void setUploadImageList(List<UploadImage> uploadImageList) {
            this.uploadImageList = uploadImageList;
        }
    }

    /**
     * Non-static inner class that holds two image strings, an audit status string and an int
     * position. The setters only store values; no field is checked.
     */
    public class ImageUrl {
        private String img0;
        private String img1;
        private String auditStatus;
        /**
         * A primitive int, so an ImageUrl whose index was never set reports 0.
         */
        private int index;

        public void setImg1(String Bigimage) {
            this.img1 = Bigimage;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg0(String Smallimage) {
            this.img0 = Smallimage;
        }

        public String getImg0() {
            return img0;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Non-static inner class that groups a list of products under a name and an int flag. Nothing
     * here gives a meaning to the flag.
     */
    public class CategoryProduct {
        private int flag;
        private String name;
        private List<Product> commentProductList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * Reads commentProductList even though the accessor is named for an order product list.
         * The matching setter writes the same field.
         */
        public List<Product> getOrderProductList() {
            return commentProductList;
        }

        public void setOrderProductList(List<Product> commentProductList) {
            this.commentProductList = commentProductList;
        }

    }


}
