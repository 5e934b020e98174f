/*
 * Bottom dialog holding a wheel of the given strings that shows five rows and starts at a 1-based
 * position. The OK button passes the chosen string to the listener set through
 * setOnItemSelectedListener and then closes the dialog. The listener is read when OK is tapped, so
 * it can be set at any time before that. Cancel only closes the dialog.
 */
package core.shopcart.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.shopcart.adapter.CartWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import jd.ui.view.PushFromBottomDialog;
import jd.ui.wheel.widget.OnWheelChangedListener;
import jd.ui.wheel.widget.OnWheelScrollListener;
import jd.ui.wheel.widget.WheelView;

/**
 * cart 的数量的选择滚轮dialog
 */
public class CartWheelDialog extends PushFromBottomDialog {


    final WheelView cart_wheel;
    WheelOnItemSelectedListener wheelOnItemSelectedListener;

    public CartWheelDialog(Context context, String title, List<String> arrayList, int position) {
        super(context, R.layout.cart_wheel_layout);
        // A null list becomes an empty one, so the adapter and the OK handler never see null.
        if (arrayList == null) {
            arrayList = new ArrayList<String>(0);
        }
        cart_wheel = (WheelView) findViewById(R.id.cart_wheel);
        TextView titleView = (TextView) findViewById(R.id.cart_wheel_title);
        titleView.setText(title);
        cart_wheel.setVisibleItems(5);
        cart_wheel.setViewAdapter(new CartWheelAdapter(context, arrayList));
        //设置滚动监听器
        cart_wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        //滚动状态监听器
        cart_wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
            }
        });
        // position is 1-based: position 3 selects index 2, the third string.
        cart_wheel.setCurrentItem(position - 1);
        Button ok = (Button) findViewById(R.id.btn_cart_edit_num_ok);
        Button cancel = (Button) findViewById(R.id.btn_cart_edit_num_cancel);

        final List<String> finalArrayList = arrayList;
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list nothing is reported to the listener, but the dialog still
                // closes.
                if (wheelOnItemSelectedListener != null && !finalArrayList.isEmpty()) {
                    wheelOnItemSelectedListener.onItemSelected(String.valueOf(finalArrayList.get(cart_wheel.getCurrentItem())));
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public void SetWheelCurrentItem(int position) {
        // Uses the same 1-based conversion as the constructor.
        cart_wheel.setCurrentItem(position - 1);
    }

    public void setOnItemSelectedListener(WheelOnItemSelectedListener wheelOnItemSelectedListener) {
        this.wheelOnItemSelectedListener = wheelOnItemSelectedListener;
    }

    public interface WheelOnItemSelectedListener {
        void onItemSelected(String str);
    }


}
