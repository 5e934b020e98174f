package talrinor.app.server.util;

import com.dodola.rocoo.Hack;

@SuppressWarnings("unused")
public class HmacUtil {

	public HmacUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
