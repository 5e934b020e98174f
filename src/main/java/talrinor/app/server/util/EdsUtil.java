package talrinor.app.server.util;

import com.dodola.rocoo.Hack;

@SuppressWarnings("unused")
public class EdsUtil {

	public EdsUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
