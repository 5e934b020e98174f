/*
 * Renders a FreeMarker template from the classpath into a string, building a fresh UTF-8
 * configuration on each call and passing any failure on unwrapped.
 */
package talrinor.app.server.util;


import freemarker.template.Configuration;
import freemarker.template.Template;

import java.util.Map;

import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

/**
 * 加载freemarker模板
 * 
 */
public class FreeMarkerUtil {

	private static final String charSet = "UTF-8";

	public FreeMarkerUtil() {
	}

	/**
	 * @param map
	 *            模版用到的组装数据
	 * @param directory
	 *            文件目录
	 * @param templateName
	 *            文件名
	 * @return
	 */
	public static String parseToString(Map<String, Object> map,
			String directory, String templateName) {

		Configuration config = null;
		// A new Configuration per call means loaded templates are not cached between calls.
		config = new Configuration();
		config.setDefaultEncoding(charSet);

		// 加载模板路径
		config.setClassForTemplateLoading(FreeMarkerUtil.class, directory);

		Template template = null;
		String htmlText = null;
		try {
			template = config.getTemplate(templateName);
			htmlText = FreeMarkerTemplateUtils.processTemplateIntoString(
					template, map);
		} catch (Exception e) {
			// A missing template or a rendering error leaves as the original checked exception.
			throw sneakyThrow(e);
		}

		return htmlText;
	}

	// 不声明即原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
