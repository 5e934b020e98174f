/*
 * Keeps a static, process-wide index of cart products keyed by sku id, so any screen can look up a
 * sku's cart quantity and market price. initData rebuilds the index from a CartQueryData reply,
 * clear empties it, and ishowSelectView tests whether a shop item's sku is present.
 */
package pdj.csdj.model;

import java.util.HashMap;
import java.util.Map;
import main.csdj.model.SxdjShopData;

public class ShopCartHelper{
    public static Map<String, SimpleProduct> currentProducts = new HashMap<String,SimpleProduct>();
    public static void initData(CartQueryData data){
        // The map is cleared first so skus no longer in the reply drop out. If two products share
        // an id, the later one overwrites the earlier.
        currentProducts.clear();
        for(CartQueryData.Product p : data.getResult().getProducts()){
            SimpleProduct sp = new SimpleProduct();
            sp.id = p.getMainSku().getId();
            sp.marketPrice = p.getMainSku().getMarketPrice();
            sp.num = p.getNum();
            currentProducts.put(sp.id,sp);
        }
    }
    public static SimpleProduct getSimpleProduct(String skuId){
        return currentProducts != null? currentProducts.get(skuId):null;
    }
    public static void clear(){
    	if (currentProducts!= null ) {
			currentProducts.clear();
		}
    }
    public static boolean ishowSelectView(SxdjShopData.SxdjShopItem item){
    	return currentProducts.containsKey(item.getSkuId()); 
	}
    public static class SimpleProduct{
        public String id;
        public Double marketPrice;
        public Integer num;
    }
}
