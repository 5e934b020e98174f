package pdj.main;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The bottom tabs of the main screen: each tab shows its fragment in the tab content frame.
 */
public class DaojiaFragmentTabManger extends FragmentTabHost {

    public DaojiaFragmentTabManger(Context context) {
        super(context);
    }

    public DaojiaFragmentTabManger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
