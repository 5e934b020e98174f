/*
 * Builds and shows a modal dialog that lays out invoice notes from a list of maps, each holding a
 * "type" string and a "text" map. The constructor only stores the context and the list. show()
 * calls initDialog(), which inflates a root layout and takes the top title from the first entry.
 * It then walks the list once, turning each type "2" entry into a section and the type "3" or "4"
 * entries that follow it into rows of that section. Tapping anywhere on the content closes the
 * dialog.
 */
package core.myorder.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.weltetia.pdj.core.R;

import java.util.List;
import java.util.Map;

public class InvoiceDescriptionDialog {
    Context context;
    AlertDialog dialog;
    View rootview;
    TextView firsttitle;
    LinearLayout lin_second;
    /**
     * Each element is read as a map whose "type" value is compared with the strings "1" to "4". A
     * type held as any other object, such as a number, matches none of them.
     */
    List<LinkedTreeMap> invoiceList;

    public InvoiceDescriptionDialog(Context context, List invoiceList) {
        this.context = context;
        Gson gson = new Gson();
        try {
            this.invoiceList = invoiceList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built only when there is a context and no dialog of this object is on
     * screen. Each such call inflates fresh views from the stored list, so calling again after
     * dismissal rebuilds everything.
     */
    public void show() {
        if (context != null) {
            if (dialog == null || !dialog.isShowing()) {
                initDialog();
            }
        }
    }

    public void initDialog() {
        // 所属Activity正在结束时不显示框
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (invoiceList == null) {
            return;
        }
        rootview = LayoutInflater.from(context).inflate(R.layout.invoice_description_layout, null, false);
        lin_second = (LinearLayout) rootview.findViewById(R.id.lin_secondinfo);
        firsttitle = (TextView) rootview.findViewById(R.id.firsttile);
        if (invoiceList == null || invoiceList.size() < 1) {
            return;
        }
        // Only the first entry can supply the top title, and only when it is type "1" with a
        // non-empty "title" in its text map. Otherwise the title view is hidden, including when
        // text is not a map and the cast throws.
        Map invoicesInfo = invoiceList.get(0);
        if ("1".equals(invoicesInfo.get("type")) && invoicesInfo.get("text") != null) {
            try {
                Map firstmap = (Map) invoicesInfo.get("text");
                if (firstmap.get("title") != null && !TextUtils.isEmpty(firstmap.get("title").toString())) {
                    firsttitle.setText(firstmap.get("title").toString());
                    firsttitle.setVisibility(View.VISIBLE);
                } else {
                    firsttitle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                firsttitle.setVisibility(View.GONE);
            }
        } else {
            firsttitle.setVisibility(View.GONE);
        }
        // A single pass with a manually advanced index. A type "2" entry consumes itself and the
        // 3/4 entries that trail it, while any other type is skipped at the bottom. For types
        // 1,2,3,4,2,3 the title comes from index 0, index 1 builds a section with rows from 2 and
        // 3, and index 4 builds one with the row from 5.
        int i = 0;
        while (i < invoiceList.size()) {
            Map info = invoiceList.get(i);
            if ("2".equals(info.get("type"))) {
                View secondview = LayoutInflater.from(context).inflate(R.layout.invoice_description_layout_secondinfo, null, false);
                TextView secondtitle = (TextView) secondview.findViewById(R.id.secondtitle);
                LinearLayout lin_third = (LinearLayout) secondview.findViewById(R.id.lin_third);
                try {
                    Map itemmap = (Map) info.get("text");
                    if (itemmap != null && itemmap.get("title") != null && !TextUtils.isEmpty(itemmap.get("title").toString())) {
                        secondtitle.setText(itemmap.get("title").toString());
                        secondtitle.setVisibility(View.VISIBLE);
                    } else {
                        secondtitle.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    secondtitle.setVisibility(View.GONE);
                }
                i++;
                // 紧随其后的type为3或4的项归入当前分组
                for (; i < invoiceList.size() && ("3".equals(invoiceList.get(i).get("type")) || "4".equals(invoiceList.get(i).get("type"))); i++) {
                    View thirdview = LayoutInflater.from(context).inflate(R.layout.invoice_description_layout_thirdinfo, null, false);
                    TextView thirdtitle = (TextView) thirdview.findViewById(R.id.thirdtitle);
                    TextView thirdcontent = (TextView) thirdview.findViewById(R.id.thirdcontent);
                    // A row with no text is skipped. continue still runs the loop's i++, so the
                    // scan stays inside this section's range.
                    if (invoiceList.get(i).get("text") == null) {
                        continue;
                    }
                    try {
                        Map textmap = (Map) invoiceList.get(i).get("text");
                        // Type "3" needs a non-empty title and shows its content only if present.
                        // Type "4" shows only its content, with the title hidden, and is dropped
                        // when that content is empty.
                        if ("3".equals(invoiceList.get(i).get("type")) && textmap.get("title") != null && !TextUtils.isEmpty(textmap.get("title").toString())) {
                            lin_third.setVisibility(View.VISIBLE);
                            thirdtitle.setText(textmap.get("title").toString());
                            thirdtitle.setVisibility(View.VISIBLE);
                            if (textmap.get("content") != null && !TextUtils.isEmpty(textmap.get("content").toString())) {
                                thirdcontent.setText(textmap.get("content").toString());
                            }
                            lin_third.addView(thirdview);
                        } else {
                            // The row container is kept hidden while it has no rows, but it stays
                            // visible once an earlier row was added.
                            if (lin_third.getChildCount() == 0) {
                                lin_third.setVisibility(View.GONE);
                            }
                            thirdtitle.setVisibility(View.GONE);
                            if ("4".equals(invoiceList.get(i).get("type")) && textmap.get("content") != null && !TextUtils.isEmpty(textmap.get("content").toString())) {
                                lin_third.setVisibility(View.VISIBLE);
                                thirdcontent.setText(textmap.get("content").toString());
                                lin_third.addView(thirdview);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure here, such as text that is not a map, hides the whole row
                        // container, including rows already added to this section.
                        lin_third.setVisibility(View.GONE);
                    }
                }
                // The section is added even when its title is hidden and it has no rows.
                lin_second.addView(secondview);
                continue;
            }
            i++;
        }
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The content view is set after show() because the alert installs its own layout when
        // first shown, and that layout would replace a view set earlier.
        dialog = new AlertDialog.Builder(context, R.style.red_dialog).show();
        dialog.setContentView(rootview);

    }


    /**
     * Sizes the window params and the root view to the full display width and height. It casts the
     * context to Activity, so it needs an Activity context.
     */
    private void setParams(WindowManager.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        Rect rect = new Rect();
        View view = ((Activity) context).getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        lay.height = dm.heightPixels + rect.top;
        lay.height = dm.heightPixels;
        lay.width = dm.widthPixels;
        rootview.setLayoutParams(new FrameLayout.LayoutParams(lay.width, dm.heightPixels));
    }

}
