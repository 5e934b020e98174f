/*
 * Builds a NewFloorHomeBean for one home-page floor from a JSON string: floor style, template and
 * edge first, then an optional title and "more" link, then the floor's items. The item layout is
 * chosen from floorStyle and styleTpl, read back from the bean, so those must be stored before the
 * data section runs. product3 fills a store plus category sku lists, miaoSha fills a flash-sale
 * bean, product5 with tpl1 or with tpl2/tpl3 fills one of two store-group beans, and any other
 * non-empty style fills a flat data list. Each call sets at most one of these five payloads;
 * absent keys leave fields unset, while a value of the wrong JSON type throws JSONException.
 */
package main.home.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import jd.FloorActProductBean;
import jd.FloorActTwoProductBean;
import jd.FloorMiaoShaBean;
import jd.NewFloorHomeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 首页新楼层数据
 */

public class NewActParser extends AbstractParser<NewFloorHomeBean> {
    @Override
    public NewFloorHomeBean parse(String jsonString) throws JSONException {
        NewFloorHomeBean result = null;
        // Null input returns null; non-null but malformed text makes the JSONObject constructor
        // below throw, so callers get null, a bean, or an exception.
        if (jsonString == null) {
            return result;
        }

        // From here a bean is returned unless a getter throws; a floor with none of the known keys
        // yields an empty NewFloorHomeBean.
        JSONObject jsonObject = new JSONObject(jsonString);
        result = new NewFloorHomeBean();
        //楼层样式
        if (jsonObject.has("floorStyle")) {
            // The data section picks its branch from result.getFloorStyle() and getStyleTpl(), so
            // these setters must run before it.
            result.setFloorStyle(jsonObject.getString("floorStyle"));
        }

        //楼层模板
        if (jsonObject.has("styleTpl"))
            result.setStyleTpl(jsonObject.getString("styleTpl"));

        //楼层导航线
        if (jsonObject.has("edge"))
            result.setEdge(jsonObject.getString("edge"));

        // 解析楼层头部信息
        if (jsonObject.has("floorTitle")) {
            // getJSONObject throws JSONException if floorTitle is present but not an object, which
            // aborts the whole parse rather than skipping the title.
            JSONObject temp = jsonObject.getJSONObject("floorTitle");
            if (temp != null) {
                // NewTitle is an inner class, so it is created through result and bound to this
                // bean; floorName maps to name and floorWords to word.
                NewFloorHomeBean.NewTitle title = result.new NewTitle();
                //楼层名称
                if (temp.has("floorName"))
                    title.setName(temp.getString("floorName"));
                //楼层阅读文案
                if (temp.has("floorWords"))
                    title.setWord(temp.getString("floorWords"));
                // The title is attached even when neither floorName nor floorWords is present,
                // leaving an empty title object on the bean.
                result.setFloorTitle(title);
            }
        }

        //解析更多商品、店铺更多货品
        if (jsonObject.has("more")) {
            // Same rule as floorTitle: a more value that is not an object throws JSONException.
            JSONObject temp = jsonObject.getJSONObject("more");
            if (temp != null) {
                NewFloorHomeBean.More more = result.new More();
                //更多名称
                if (temp.has("name"))
                    more.setName(temp.getString("name"));

                //跳转的路由节点id
                if (temp.has("to"))
                    more.setTo(temp.getString("to"));

                //跳转的参数
                if (temp.has("params"))
                    more.setParams((temp.getString("params")));
                // Here params is read with getString and kept as a string, while the store, sku
                // and data entries below read params as an object and keep its JSON text.
                result.setMore(more);
            }
        }

        //解析楼层数据
        if (jsonObject.has("data") || jsonObject.has("dataObj")) {
            // The section is entered when either key exists, but product3 and miaoSha call
            // getJSONObject("dataObj") and the tpl1 and fallback branches call
            // getJSONArray("data") without a has check, so a floor carrying only the other key
            // throws JSONException.
            String style = result.getFloorStyle();//模板样式：miaoSha|product3|product5|其他
            String stytp = result.getStyleTpl();//模板：tpl1|tpl2|tpl3
            // TextUtils.isEmpty is true for both null and "", so a missing or blank floorStyle
            // leaves every data payload unset even when data or dataObj is present.
            if (!TextUtils.isEmpty(style)){
                // product3 builds a NewSpecialData holding at most one store entry and a list of
                // categories, each with its own sku list.
                if ("product3".equals(style)){
                    //以店铺和商品分组
                    NewFloorHomeBean.NewSpecialData specialData = result.new NewSpecialData();
                    JSONObject temp= jsonObject.getJSONObject("dataObj");
                    // A missing store key leaves specialData without a store; a store value that
                    // is not an object throws.
                    if(temp.has("store")){
                        JSONObject tempStore = temp.getJSONObject("store") ;
                        if (tempStore!=null){
                            NewFloorHomeBean.NewStore store = result.new NewStore();
                            // storeDat receives each optional field found in store; params, unlike
                            // the others, must be a JSON object and is stored as its serialized
                            // text, e.g. {"a":1} becomes the string {"a":1}.
                            NewFloorHomeBean.NewData storeDat = result.new NewData();
                            //商品展示图片
                            if (tempStore.has("imgUrl"))
                                storeDat.setImgUrl(tempStore.getString("imgUrl"));
                            //跳转的路由节点id
                            if (tempStore.has("to"))
                                storeDat.setTo(tempStore.getString("to"));
                            //商品名称（商品展示图片）
                            if (tempStore.has("title"))
                                storeDat.setTitle(tempStore.getString("title"));
                            //商品价格
                            if (tempStore.has("price"))
                                storeDat.setPrice(tempStore.getString("price"));
                            //商品文案（商品副标题（促销文案）/品牌副标题（品牌文案））
                            if (tempStore.has("words"))
                                storeDat.setWords(tempStore.getString("words"));
                            //小标签图片
                            if (tempStore.has("tagImgUrl"))
                                storeDat.setTagImgUrl(tempStore.getString("tagImgUrl"));
                            //名称
                            if (tempStore.has("name"))
                                storeDat.setName(tempStore.getString("name"));
                            //跳转所需参数
                            if (tempStore.has("params"))
                                storeDat.setParams(tempStore.getJSONObject("params").toString());
                            // The entry is linked in two steps, NewData into NewStore and NewStore
                            // into specialData, only after every present field has been copied.
                            store.setStore(storeDat);
                            specialData.setStore(store);
                        }
                    }
                    // cateList is optional; if present it must be an array or getJSONArray throws.
                    if(temp.has("cateList")){
                        JSONArray tempArray = temp.getJSONArray("cateList") ;
                        // An empty cateList array leaves the category list unset rather than
                        // setting an empty list, unlike tags below.
                        if (tempArray!=null && tempArray.length()>0) {
                            ArrayList<NewFloorHomeBean.NewCateList> cateList = new ArrayList<NewFloorHomeBean.NewCateList>();
                            for (int i = 0; i < tempArray.length(); i++) {
                                // Every element must be an object; a string or number entry makes
                                // getJSONObject throw and fails the whole floor.
                                JSONObject obj = tempArray.getJSONObject(i);
                                if (obj != null) {
                                    // Each category carries its own sku list plus to, cateName and
                                    // params; its params is read with getString, not as an object.
                                    NewFloorHomeBean.NewCateList bean = result.new NewCateList();

                                    // skuList is optional per category, so a category with only
                                    // cateName and to still becomes an entry.
                                    if (obj.has("skuList")) {
                                        JSONArray tempa = obj.getJSONArray("skuList");
                                        // As with cateList, an empty skuList array leaves the
                                        // category's sku list unset.
                                        if (tempa!=null && tempa.length()>0) {
                                            ArrayList<NewFloorHomeBean.NewData> newDatas = new ArrayList();
                                            for (int j = 0; j < tempa.length(); j++) {
                                                JSONObject obj1 = tempa.getJSONObject(j);
                                                if (obj1 != null) {
                                                    // Each sku is a NewData filled like the store entry,
                                                    // plus userAction and an optional tags list.
                                                    NewFloorHomeBean.NewData speData = result.new NewData();
                                                    //商品展示图片
                                                    if (obj1.has("imgUrl"))
                                                        speData.setImgUrl(obj1.getString("imgUrl"));
                                                    //跳转的路由节点id
                                                    if (obj1.has("to"))
                                                        speData.setTo(obj1.getString("to"));
                                                    //商品名称（商品展示图片）
                                                    if (obj1.has("title"))
                                                        speData.setTitle(obj1.getString("title"));
                                                    //商品价格
                                                    if (obj1.has("price"))
                                                        speData.setPrice(obj1.getString("price"));
                                                    //商品文案（商品副标题（促销文案）/品牌副标题（品牌文案））
                                                    if (obj1.has("words"))
                                                        speData.setWords(obj1.getString("words"));
                                                    //小标签图片
                                                    if (obj1.has("tagImgUrl"))
                                                        speData.setTagImgUrl(obj1.getString("tagImgUrl"));
                                                    //名称
                                                    if (obj1.has("name"))
                                                        speData.setName(obj1.getString("name"));
                                                    //跳转所需参数
                                                    if (obj1.has("params"))
                                                        speData.setParams(obj1.getJSONObject("params").toString());
                                                    //用户行为
                                                    if (obj1.has("userAction"))
                                                        speData.setUserAction(obj1.getString("userAction"));
                                                    // Unlike skuList and cateList, a tags key holding []
                                                    // still sets an empty list; only an absent key
                                                    // leaves tags unset.
                                                    if (obj1.has("tags")) {
                                                        JSONArray mtemp = obj1.getJSONArray("tags");
                                                        ArrayList<NewFloorHomeBean.NewData.Tags> newTagDatas = new ArrayList();
                                                        if (mtemp!=null && mtemp.length()>0) {
                                                            for (int k = 0; k < mtemp.length(); k++) {
                                                                JSONObject mObj = mtemp.getJSONObject(k);
                                                                if (mObj!= null) {
                                                                    // Tags is an inner class of NewData, so each tag is
                                                                    // bound to its sku through speData rather than to
                                                                    // result.
                                                                    NewFloorHomeBean.NewData.Tags wordsTage = speData.new Tags();
                                                                    //浮标文字
                                                                    if (mObj.has("words"))
                                                                        wordsTage.setWords(mObj.getString("words"));

                                                                    //浮标数据所属行业
                                                                    if (mObj.has("belongIndustry"))
                                                                        wordsTage.setBelongIndustry(mObj.getString("belongIndustry"));

                                                                    //浮标文字左侧小标签
                                                                    if (mObj.has("name"))
                                                                        wordsTage.setName(mObj.getString("name"));

                                                                    //活动ID
                                                                    if (mObj.has("activityId"))
                                                                        wordsTage.setActivityId(mObj.getString("activityId"));

                                                                    //活动标签文字内容
                                                                    if (mObj.has("iconText"))
                                                                        wordsTage.setIconText(mObj.getString("iconText"));

                                                                    //活动标签类型
                                                                    if (mObj.has("type"))
                                                                        wordsTage.setType(mObj.getString("type"));

                                                                    //字体颜色
                                                                    if (mObj.has("colorCode"))
                                                                        wordsTage.setColorCode(mObj.getString("colorCode"));
                                                                    // Tags are appended in array order, one per element.
                                                                    newTagDatas.add(wordsTage);
                                                                }
                                                            }
                                                        }

                                                        speData.setTags(newTagDatas);
                                                    }
                                                    // The sku is added after its tags are attached, so
                                                    // newDatas ends with one entry per skuList element,
                                                    // in JSON order.
                                                    newDatas.add(speData);
                                                }
                                            }
                                            bean.setSkuList(newDatas);
                                        }
                                    }
                                    //跳转的路由节点id
                                    if (obj.has("to"))
                                        bean.setTo((obj.getString("to")));
                                    //分类名称
                                    if (obj.has("cateName"))
                                        bean.setCateName((obj.getString("cateName")));
                                    //跳转所需参数
                                    if (obj.has("params"))
                                        bean.setParams((obj.getString("params")));
                                    // Categories are appended in JSON order; a category without
                                    // skuList is still added with only its simple fields.
                                    cateList.add(bean);
                                }
                            }
                            specialData.setCateList(cateList);
                        }
                    }
                    // specialData is attached whatever was found, so a product3 floor with an
                    // empty dataObj yields an empty NewSpecialData rather than none.
                    result.setFloorSpecialData(specialData);
                }else if ("miaoSha".equals(style)){
                    //秒杀模板数据
                    FloorMiaoShaBean miaobean = new FloorMiaoShaBean();
                    // The flash-sale bean is a standalone FloorMiaoShaBean, not an inner class of
                    // result; each header field is copied only when its key is present.
                    JSONObject temp= jsonObject.getJSONObject("dataObj");
                    if(temp.has("adwords")){
                        miaobean.setAdwords(temp.getString("adwords"));
                    }

                    if(temp.has("title")){
                        miaobean.setTitle(temp.getString("title"));
                    }

                    // syntime and timeRemain are kept as the strings given; no time arithmetic
                    // happens in this parser.
                    if(temp.has("syntime")){
                        miaobean.setSyntime(temp.getString("syntime"));
                    }

                    if(temp.has("timeRemain")){
                        miaobean.setTimeRemain(temp.getString("timeRemain"));
                    }

                    if(temp.has("jumpUrl")){
                        miaobean.setJumpUrl(temp.getString("jumpUrl"));
                    }

                    if(temp.has("timeRemainName")){
                        miaobean.setTimeRemainName(temp.getString("timeRemainName"));
                    }

                    // The floor-level miaoShaSate is stored separately from each item's own
                    // miaoShaSate below; neither overrides the other.
                    if(temp.has("miaoShaSate")){
                        miaobean.setMiaoShaSate(temp.getString("miaoShaSate"));
                    }

                    if (temp.has("miaoShaList")) {
                        JSONArray array= temp.getJSONArray("miaoShaList") ;
                        // An empty miaoShaList leaves the bean's list unset, matching the cateList
                        // rule.
                        if (array!=null && array.length()>0) {
                            ArrayList<FloorMiaoShaBean.MiaoShaItem> miao=new  ArrayList<FloorMiaoShaBean.MiaoShaItem>() ;
                            for (int i = 0; i < array.length(); i++) {
                                //循环抢购列表数据
                                FloorMiaoShaBean.MiaoShaItem  item= miaobean.new MiaoShaItem();
                                JSONObject obj=array.getJSONObject(i);
                                if (obj!=null) {
                                    // Item fields are independent: a missing price or miaoShaPrice
                                    // just leaves that field unset; neither price is derived from
                                    // the other.
                                    if(obj.has("name")){
                                        item.setName(obj.getString("name"));
                                    }

                                    if(obj.has("price")){
                                        item.setPrice(obj.getString("price"));
                                    }
                                    
                                    if(obj.has("miaoShaPrice")){
                                        item.setMiaoShaPrice(obj.getString("miaoShaPrice"));
                                    }

                                    if(obj.has("imageurl")){
                                        item.setImageurl(obj.getString("imageurl"));
                                    }

                                    if(obj.has("storeId")){
                                        item.setStoreId(obj.getString("storeId"));
                                    }

                                    if(obj.has("skuId")){
                                        item.setSkuId(obj.getString("skuId"));
                                    }

                                    if(obj.has("stateName")){
                                        item.setStateName(obj.getString("stateName"));
                                    }

                                    if(obj.has("miaoShaSate")){
                                        item.setMiaoShaSate(obj.getString("miaoShaSate"));
                                    }

                                    // Items keep the order of miaoShaList.
                                    miao.add(item);
                                }

                            }
                            miaobean.setMiaoshaList(miao);
                        }

                    }





                    // The bean is attached even when only some header keys, or no list, were
                    // present.
                    result.setFloorMiao(miaobean);
                }else if ("product5".equals(style) && "tpl1".equals(stytp)) {
                    //以店铺和商品分数据
                    JSONArray temp = jsonObject.getJSONArray("data");
                    // For floorStyle product5, tpl1 picks this branch, tpl2 or tpl3 picks the
                    // next, and any other template such as tpl4 falls through to the generic list
                    // at the end; data was read above without a has check.
                    FloorActProductBean productBean = new FloorActProductBean();
                    // An empty data array leaves the store group unset, but productBean is still
                    // attached at the end of the branch.
                    if (temp!=null && temp.length()>0) {
                        ArrayList<FloorActProductBean.StoreItem> group = new ArrayList<FloorActProductBean.StoreItem>();
                        for (int i = 0; i < temp.length(); i++) {
                            JSONObject obj = temp.getJSONObject(i);
                            // A StoreItem is created for each element; storeName, venderId,
                            // storeId and skuSize are copied as strings.
                            FloorActProductBean.StoreItem item = productBean.new StoreItem();
                            if(obj!=null){
                                if(obj.has("storeName")){
                                    item.setStoreName(obj.getString("storeName"));
                                }
                                if(obj.has("venderId")){
                                    item.setVenderId(obj.getString("venderId"));
                                }
                                if(obj.has("storeId")){
                                    item.setStoreId(obj.getString("storeId"));
                                }
                                if(obj.has("skuSize")){
                                    item.setSkuSize(obj.getString("skuSize"));
                                }


                                // skuIdList is not unpacked: the array is stored as its JSON text,
                                // so [101,102] becomes the string [101,102].
                                if(obj.has("skuIdList")){
                                    JSONArray  skuse=obj.getJSONArray("skuIdList");
                                    if(skuse!=null){
                                        item.setSkuStringList(skuse.toString());
                                    }
                                }

                            }
                            group.add(item);
                        }
                        productBean.setStoreGroup(group);
                    }
                    // Set once this branch is chosen, with or without a store group.
                    result.setFloorActProductData(productBean);
                }else if ("product5".equals(style) && ("tpl2".equals(stytp) || "tpl3".equals(stytp))) {
                    //以店铺和商品分数据
                    FloorActTwoProductBean productBean = new FloorActTwoProductBean();
                    // busyAttrMaps is parsed before the data loop because each StoreItem is given
                    // productBean.getAttrs() as it is created.
                    if (jsonObject.has("busyAttrMaps")) {
                        JSONObject attr = jsonObject.getJSONObject("busyAttrMaps");
                        if(attr!=null) {
                            // Each attribute defaults to an empty string, so TplAttr gets all
                            // three setters even when keys are missing; e.g. {"pdBgc":"x"} gives
                            // pdBgc x with empty storeShow and pageBgc.
                            String pd = "";
                            String store = "";
                            String bg = "";
                            if (attr.has("pdBgc")) {
                                pd = attr.getString("pdBgc");
                            }
                            if (attr.has("storeShow")) {
                                store = attr.getString("storeShow");
                            }
                            if (attr.has("pageBgc")) {
                                bg = attr.getString("pageBgc");
                            }
                            FloorActTwoProductBean.TplAttr attrs = productBean.new TplAttr();
                            attrs.setPdBgc(pd);
                            attrs.setPageBgc(bg);
                            attrs.setStoreShow(store);
                            productBean.setAttrs(attrs);
                        }
                    }
                    // Here data is guarded by has, so a tpl2/tpl3 floor with only dataObj still
                    // yields a bean with attributes and no store group.
                    if (jsonObject.has("data")) {
                        JSONArray temp = jsonObject.getJSONArray("data");
                        if (temp!=null && temp.length()>0) {
                            ArrayList<FloorActTwoProductBean.StoreItem> group = new ArrayList<FloorActTwoProductBean.StoreItem>();
                            for (int i = 0; i < temp.length(); i++) {
                                JSONObject obj = temp.getJSONObject(i);
                                FloorActTwoProductBean.StoreItem item = productBean.new StoreItem();
                                // Each item gets whatever getAttrs returns at this point; without
                                // busyAttrMaps that is what the bean holds when setAttrs was never
                                // called.
                                item.setStoreTplAttr(productBean.getAttrs());
                                if(obj!=null){
                                    if(obj.has("storeName")){
                                        item.setStoreName(obj.getString("storeName"));
                                    }
                                    // isglb appears at both store level and sku level, and the two
                                    // values are stored independently.
                                    if(obj.has("isglb")){
                                        item.setIsglb(obj.getString("isglb"));
                                    }

                                    if(obj.has("venderId")){
                                        item.setVenderId(obj.getString("venderId"));
                                    }
                                    if(obj.has("storeId")){
                                        item.setStoreId(obj.getString("storeId"));
                                    }
                                    // skuInfo is a single object, not a list: each store item
                                    // carries at most one SkuItem, attached even if skuInfo has
                                    // none of the known keys.
                                    if(obj.has("skuInfo")){
                                        JSONObject sku=obj.getJSONObject("skuInfo") ;
                                        FloorActTwoProductBean.SkuItem skuItem = productBean.new SkuItem();
                                        if(sku!=null){
                                            if(sku.has("skuId")){
                                                skuItem.setSkuId(sku.getString("skuId"));
                                            }
                                            if(sku.has("skuName")){
                                                skuItem.setSkuName(sku.getString("skuName"));
                                            }
                                            if(sku.has("basicPrice")){
                                                skuItem.setBasicPrice(sku.getString("basicPrice"));
                                            }
                                            if(sku.has("imgUrl")){
                                                skuItem.setImgUrl(sku.getString("imgUrl"));
                                            }
                                            if(sku.has("promotion")){
                                                skuItem.setPromotion(sku.getString("promotion"));
                                            }

                                            if(sku.has("isglb")){
                                                skuItem.setIsglb(sku.getString("isglb"));
                                            }

                                            // basicPrice and realTimePrice are separate fields;
                                            // neither is computed from the other.
                                            if(sku.has("realTimePrice")){
                                                skuItem.setRealTimePrice(sku.getString("realTimePrice"));
                                            }

                                            // These Tags are inner objects of productBean, not of
                                            // the sku; as elsewhere, a present but empty tags
                                            // array sets an empty list.
                                            if (sku.has("tags")) {
                                                JSONArray mtemp = sku.getJSONArray("tags");
                                                ArrayList<FloorActTwoProductBean.Tags> newTagDatas = new ArrayList<FloorActTwoProductBean.Tags>();
                                                if (mtemp!=null && mtemp.length()>0) {
                                                    for (int k = 0; k < mtemp.length(); k++) {
                                                        JSONObject mObj = mtemp.getJSONObject(k);
                                                        if (mObj!= null) {
                                                            FloorActTwoProductBean.Tags wordsTage = productBean.new Tags();
                                                            //浮标文字
                                                            if (mObj.has("words"))
                                                                wordsTage.setWords(mObj.getString("words"));

                                                            //浮标数据所属行业
                                                            if (mObj.has("belongIndustry"))
                                                                wordsTage.setBelongIndustry(mObj.getString("belongIndustry"));

                                                            //浮标文字左侧小标签
                                                            if (mObj.has("name"))
                                                                wordsTage.setName(mObj.getString("name"));

                                                            //活动标签文字内容
                                                            if (mObj.has("iconText"))
                                                                wordsTage.setIconText(mObj.getString("iconText"));

                                                            //活动标签类型
                                                            if (mObj.has("type"))
                                                                wordsTage.setType(mObj.getString("type"));

                                                            //活动ID
                                                            if (mObj.has("activityId"))
                                                                wordsTage.setActivityId(mObj.getString("activityId"));

                                                            //字体颜色
                                                            if (mObj.has("colorCode"))
                                                                wordsTage.setColorCode(mObj.getString("colorCode"));

                                                            newTagDatas.add(wordsTage);
                                                        }
                                                    }
                                                }

                                                skuItem.setTags(newTagDatas);
                                            }


                                        }
                                        item.setSkuInfo(skuItem);
                                    }
                                }

                                // Items are added in JSON order whether or not they had skuInfo.
                                group.add(item);
                            }
                            productBean.setStoreGroup(group);
                        }
                    }
                    // Attached once this branch is chosen, like the tpl1 bean.
                    result.setFloorActTwoProductData(productBean);
                }else {
                    // Fallback for every other non-empty style, including product5 with an
                    // unrecognised template; data is read without a has check, so a floor with
                    // only dataObj throws.
                    JSONArray temp = jsonObject.getJSONArray("data");
                    // An empty data array leaves actData unset.
                    if (temp!=null && temp.length()>0) {
                        ArrayList<NewFloorHomeBean.NewData> data = new ArrayList<NewFloorHomeBean.NewData>();
                        for (int i = 0; i < temp.length(); i++) {
                            JSONObject obj = temp.getJSONObject(i);
                            if (obj != null) {
                                // Each entry gets the full NewData field set, including imgWidth
                                // and imgHeight mapped to width and height, status, upToSendprice
                                // and isExistStore, which the product3 entries do not read.
                                NewFloorHomeBean.NewData bean = result.new NewData();
                                //商品展示图片(轮播图)
                                if (obj.has("imgUrl"))
                                    bean.setImgUrl(obj.getString("imgUrl"));

                                //商品展示图片宽度
                                if (obj.has("imgWidth"))
                                    bean.setWidth(obj.getString("imgWidth"));

                                //商品展示图片高度
                                if (obj.has("imgHeight"))
                                    bean.setHeight(obj.getString("imgHeight"));

                                //状态
                                if (obj.has("status"))
                                    bean.setStatus(obj.getString("status"));

                                //跳转的路由节点id
                                if (obj.has("to"))
                                    bean.setTo(obj.getString("to"));

                                //商品名称（商品展示图片）
                                if (obj.has("title"))
                                    bean.setTitle(obj.getString("title"));

                                //商品价格
                                if (obj.has("price"))
                                    bean.setPrice(obj.getString("price"));

                                //商品文案（商品副标题（促销文案）/品牌副标题（品牌文案））
                                if (obj.has("words"))
                                    bean.setWords(obj.getString("words"));

                                //超赠
                                if (obj.has("upToSendprice"))
                                    bean.setUpToSendprice(obj.getString("upToSendprice"));

                                //小标签图片
                                if (obj.has("tagImgUrl"))
                                    bean.setTagImgUrl(obj.getString("tagImgUrl"));

                                //名称
                                if (obj.has("name"))
                                    bean.setName(obj.getString("name"));

                                //跳转所需参数
                                if (obj.has("params"))
                                    bean.setParams(obj.getJSONObject("params").toString());

                                //是否存在店铺
                                if (obj.has("isExistStore"))
                                    bean.setIsExistStore(obj.getString("isExistStore"));

                                //用户行为
                                if (obj.has("userAction"))
                                    bean.setUserAction(obj.getString("userAction"));
                                // Same tag layout as the product3 skus, but each tag is bound to
                                // this bean through bean.new Tags().
                                if (obj.has("tags")) {
                                    JSONArray mtemp = obj.getJSONArray("tags");
                                    ArrayList<NewFloorHomeBean.NewData.Tags> newTagDatas = new ArrayList();
                                    if (mtemp!=null &&mtemp.length()>0) {
                                        for (int k = 0; k < mtemp.length(); k++) {
                                            JSONObject mObj = mtemp.getJSONObject(k);
                                            if (mObj!= null) {
                                                NewFloorHomeBean.NewData.Tags wordsTage = bean.new Tags();
                                                //浮标文字
                                                if (mObj.has("words"))
                                                    wordsTage.setWords(mObj.getString("words"));

                                                //浮标数据所属行业
                                                if (mObj.has("belongIndustry"))
                                                    wordsTage.setBelongIndustry(mObj.getString("belongIndustry"));

                                                //浮标文字左侧小标签
                                                if (mObj.has("name"))
                                                    wordsTage.setName(mObj.getString("name"));

                                                //活动ID
                                                if (mObj.has("activityId"))
                                                    wordsTage.setActivityId(mObj.getString("activityId"));

                                                //活动标签文字内容
                                                if (mObj.has("iconText"))
                                                    wordsTage.setIconText(mObj.getString("iconText"));

                                                //活动标签类型
                                                if (mObj.has("type"))
                                                    wordsTage.setType(mObj.getString("type"));

                                                //字体颜色
                                                if (mObj.has("colorCode"))
                                                    wordsTage.setColorCode(mObj.getString("colorCode"));
                                                newTagDatas.add(wordsTage);
                                            }
                                        }
                                    }

                                    bean.setTags(newTagDatas);
                                }

                                // Entries are appended in JSON order.
                                data.add(bean);
                            }
                        }
                        result.setActData(data);
                    }
                }
            }

        }
        // result is non-null here and carries at most one of the five floor payloads, chosen by
        // floorStyle and styleTpl.
        return result;
    }
}
