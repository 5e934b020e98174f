/*
 * Turns one JSON floor-cell string into a FloorSecKillBean, copying params, to and userAction from
 * floorCellData and building a nested GrabSku from its grabSku object.
 */
package main.home.parser;

import jd.FloorSecKillBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillParser extends AbstractParser<FloorSecKillBean> {

	/**
	 * Returns null only for null content. A missing floorCellData yields a bean with no fields
	 * set, and malformed JSON throws JSONException.
	 */
	@Override
	public FloorSecKillBean parse(String content) throws JSONException {
		if (content == null) {
			return null;
		}
		JSONObject object = new JSONObject(content);
		FloorSecKillBean seckill =new FloorSecKillBean();
		if (object.has("floorCellData")) {
			JSONObject sec = object.getJSONObject("floorCellData");
			if (sec != null) {
				if (sec.has("params")) {
					seckill.setParams(sec.getString("params"));
				}
				if (sec.has("to")) {
					seckill.setTo(sec.getString("to"));
				}
				if (sec.has("userAction")) {
					seckill.setUserAction(sec.getString("userAction"));
				}
				if (sec.has("grabSku")) {
					JSONObject grabskuObj = sec.getJSONObject("grabSku");
					// GrabSku is an inner class, so it is created against seckill. It is attached
					// whenever the grabSku key exists, even when none of its five keys is present.
					FloorSecKillBean.GrabSku secsku = seckill.new GrabSku();
					if (grabskuObj != null) {
						if (grabskuObj.has("name")) {
							secsku.setName(grabskuObj.getString("name"));
						}
						if (grabskuObj.has("price")) {
							secsku.setPrice(grabskuObj.getString("price"));
						}
						if (grabskuObj.has("miaoShaPrice")) {
							secsku.setMiaoShaPrice(grabskuObj.getString("miaoShaPrice"));
						}
						if (grabskuObj.has("imageurl")) {
							secsku.setImageurl(grabskuObj.getString("imageurl"));
						}
						if (grabskuObj.has("storeName")) {
							secsku.setStoreName(grabskuObj.getString("storeName"));
						}
						seckill.setGrabsku(secsku);
					}
				}
			}
		}
		return seckill;
	}

}
