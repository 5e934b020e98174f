package jd.ui.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建 JDDJDialog，并记住还没关闭的对话框，退出时用 clearDialog 一起关掉。
 */
public class JDDJDialogFactory {

	private static final List<JDDJDialog> dialogs = new ArrayList<JDDJDialog>();

	public static JDDJDialog createDialog(Context context) {
		JDDJDialog dialog = new JDDJDialog(context);
		dialog.setOnDismissListener(null);
		synchronized (dialogs) {
			dialogs.add(dialog);
		}
		return dialog;
	}

	static void remove(JDDJDialog dialog) {
		synchronized (dialogs) {
			dialogs.remove(dialog);
		}
	}

	/** 关闭并忘掉所有还开着的对话框 */
	public static void clearDialog() {
		List<JDDJDialog> all;
		synchronized (dialogs) {
			all = new ArrayList<JDDJDialog>(dialogs);
			dialogs.clear();
		}
		for (JDDJDialog dialog : all) {
			dialog.dismiss();
		}
	}
}
