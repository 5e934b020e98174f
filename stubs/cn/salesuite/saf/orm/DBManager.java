// Stand-in for SAF (cn.salesuite.saf) orm.DBManager. Its only caller
// (com.weltetia.pdj.app.BaseApplication) sets it up with the application context; no ORM call is
// made on it, so it keeps the context and opens nothing.
package cn.salesuite.saf.orm;

import android.content.Context;

public class DBManager {

	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static Context getContext() {
		return context;
	}
}
