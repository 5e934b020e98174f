// Stand-in for SAF (cn.salesuite.saf) utils.JodaUtils: date formatting for its caller
// com.weltetia.pdj.utils.UrlBuilderUtils.
package cn.salesuite.saf.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JodaUtils {

	/** e.g. "2016-05-03 14:07:09" */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}
}
