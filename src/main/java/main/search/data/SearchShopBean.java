/*
 * Mirrors a search response as public fields: a success flag, a code and a message, plus a result
 * that carries store and product hits. Result holds paging counts alongside skuList and storeList.
 * Each product can carry tags, a medicine attribute block and flash-sale info, and each store
 * carries tags and service time ranges. Tag is shared by products and stores, though stores name
 * their list tag and products name theirs tags. Every nested type is an inner, not a static,
 * class, so creating one directly needs an instance of its enclosing class.
 */
package main.search.data;

import java.util.ArrayList;

public class SearchShopBean {

   /**
    * Fields start null, so result and each of its lists stay null unless something fills them.
    */
   public Result result;
   public boolean success;
   public String code;
   public String msg;
   public class Result {
       public int storeCount;
       public int page;
       public int count;
       public ArrayList<SkuList> skuList;
       public ArrayList<StoreList> storeList;

       /**
        * One product hit, with storeId and storeName tying it to a store; its basicPrice and
        * realTimePrice are held as strings.
        */
       public class SkuList {
           public String venderId;
           public String orgCode;
           public String skuName;
           public String fixedStatus;
           public String skuId;
           public int stockCount;
           public String basicPrice;
           public String storeId;
           public String storeName;
           public String imgUrl;
           public int promotion;
           public boolean incart;
           public String realTimePrice;  // 实时价格
           public ArrayList<Tag> tags;
           public String aging;
           public String templeType;
           public MedicineCateAttr medicineCateAttr;
           public boolean mkPrice;
           public boolean showFeright;
           public boolean showMerchantDesc;
           public boolean showSearch;
           public boolean showCart;
           public MiaoshaInfo miaoshaInfo;
           public class MedicineCateAttr {
               public String catId;
               public String standard;
               public String funcIndicatins;
           }

           public class MiaoshaInfo {
               public boolean miaosha;
               public int miaoShaSate;
               public String syntime;
               public String miaoshaRemainName;
               public String button;
           }
       }

       public class StoreList {
           public String storeId;
           public String storeName;
           public double grade;
           public String phone;
           public boolean showFeright;
           public boolean showMerchantDesc;
           public boolean showSearch;
           public boolean showCart;
           public ArrayList<Tag> tag;
           public String logo;
           public String sendThePriceDesc;
           public String ferightDesc;
           public String orgCode;
           public String templeType;
           public String openJPIndustry;
           public String openJPIndustryName;
           public double starGrade;
           /**
            * Each entry is one start and end pair, both held as strings.
            */
           public ArrayList<ServiceTimesEntity> serviceTimes;
       }

       public class ServiceTimesEntity {
           public String startTime;
           public String endTime;
       }

       public class Tag {
           public String name;
           public String iconText;
           public String belongIndustry;
           public int type;
           public String words;
       }
   }
}
