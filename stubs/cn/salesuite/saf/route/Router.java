// Stand-in for SAF (cn.salesuite.saf) route.Router, written from its callers
// (com.weltetia.pdj.app.RouterMapping, BaseApplication, pdj.* screens): a table from route strings
// to activity classes; open(route, ...) starts the mapped activity with the extras given.
package cn.salesuite.saf.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {

	private static final Router INSTANCE = new Router();

	private final Map<String, Class<?>> routes = new ConcurrentHashMap<String, Class<?>>();
	private Context context;

	private Router() {
	}

	public static Router getInstance() {
		return INSTANCE;
	}

	/** The context used by open(route), which has none of its own. */
	public void setContext(Context context) {
		this.context = context;
	}

	public void map(String route, Class<?> activityClass) {
		routes.put(route, activityClass);
	}

	public void open(String route) {
		open(route, context, null);
	}

	public void open(String route, Context context, Bundle extras) {
		open(route, context, extras, 0, null, null);
	}

	/**
	 * Starts the activity mapped to route with the extras and the intent flags; when context is an
	 * activity and enterAnim/exitAnim are given, they animate the change.
	 */
	public void open(String route, Context context, Bundle extras, int flags, Integer enterAnim, Integer exitAnim) {
		Class<?> target = routes.get(route);
		if (target == null) {
			throw new IllegalArgumentException("no activity mapped to route \"" + route + "\"");
		}
		if (context == null) {
			throw new IllegalStateException("Router has no context; call setContext first");
		}
		Intent intent = new Intent(context, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.addFlags(flags);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (context instanceof Activity && (enterAnim != null || exitAnim != null)) {
			((Activity) context).overridePendingTransition(enterAnim == null ? 0 : enterAnim,
					exitAnim == null ? 0 : exitAnim);
		}
	}
}
