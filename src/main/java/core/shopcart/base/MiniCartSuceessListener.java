/*
 * Callback whose subclasses handle a string id, reply data, a list of strings and an int type.
 */
package core.shopcart.base;

import java.util.List;

public abstract class MiniCartSuceessListener {
	public abstract void onResponse(String sid, String data, List<String> resList,
			int type);
}
