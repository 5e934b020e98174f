/*
 * Declares a stateless class whose only member is a public no-argument constructor.
 */
package talrinor.app.server.util;


@SuppressWarnings("unused")
public class HmacUtil {

	public HmacUtil() {
	}
}
