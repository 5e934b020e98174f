/*
 * Declares an empty utility class with only a no-argument constructor.
 */
package talrinor.app.server.util;


@SuppressWarnings("unused")
public class DateUtil {
	
	public DateUtil(){
	}
}
