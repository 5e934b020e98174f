package jd.test.request;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Test tool: a small floating button over the screen that opens the request tree.
 */
public class DesktopView {

    private final TextView view;
    private final ViewGroup parent;

    public DesktopView(final Activity activity) {
        parent = (ViewGroup) activity.getWindow().getDecorView();
        view = new TextView(activity);
        view.setText("请求");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new android.content.Intent(activity, RequestTreeActivity.class));
            }
        });
    }

    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hide() {
        if (view.getParent() != null) {
            parent.removeView(view);
        }
    }
}
