package jd.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

/**
 * Test tool: picks the virtual GPS point from the saved list; the settings list is then redrawn.
 */
public class TestGpsDialog {

    public static void show(Activity activity, final BaseAdapter settings) {
        final DataList list = TEST.getGpsDataList();
        if (list == null || list.size() == 0) {
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            DataObject o = list.get(i);
            names[i] = o.datas.length > 2 ? o.datas[0] + ":" + o.datas[1] + "," + o.datas[2] : o.toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle("虚拟GPS")
                .setSingleChoiceItems(names, list.getIndex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TEST.saveGpsData(which, list.get(which));
                        if (settings != null) {
                            settings.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
