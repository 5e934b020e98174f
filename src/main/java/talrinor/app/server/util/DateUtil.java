package talrinor.app.server.util;

import com.dodola.rocoo.Hack;

@SuppressWarnings("unused")
public class DateUtil {
	
	public DateUtil(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
