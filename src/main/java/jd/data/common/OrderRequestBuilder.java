package jd.data.common;

import com.dodola.rocoo.Hack;

/**
 * Holds no fields or methods besides the no-argument constructor.
 */
public class OrderRequestBuilder {
	
	public OrderRequestBuilder() {
		Class<Hack> hackClass = Hack.class;
	}
	
}
