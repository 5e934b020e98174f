package core.myorder.uploadphoto.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

/**
 * 大图预览的翻页适配器：与 ViewpageAdapter 相同，但删掉一张后每页都重新生成，页码和图片保持一致。
 */
public class BigImageViewpageAdapter extends ViewpageAdapter {

    public BigImageViewpageAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
