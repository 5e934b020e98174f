/*
 * Builds a horizontal row of small colored tag icons for a product. It inflates one
 * commodity_tag_icon per tag that has icon text and a color code and that
 * TagTools.isSubSupportedTag accepts for the parent sku type. Each getView call creates a new
 * container and returns it even when no tag qualifies, so callers never get null.
 */
package main.csdj.commodity.view.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jd.utils.TagTools;

import main.csdj.R;
import main.csdj.model.pruductInfoNew.Tag;
import main.csdj.util.UiUtil;

public class TagItemIconListHolder
{
    public TagItemIconListHolder(Context context)
    {
        mContext = context;
    }

    private Context mContext;

    public View getView(List<Tag> taglist, int fatherSkuType)
    {
        // A new LinearLayout defaults to horizontal orientation, so the icons line up left to
        // right.
        LinearLayout container = new LinearLayout(mContext);
        if (taglist != null
                && taglist.size() != 0)
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object is shared by every icon. The 8 is in pixels, since setMargins
            // takes pixel values.
            lp.setMargins(0, 0, 8, 0);
            for (int i = 0; i < taglist.size(); ++i)
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.commodity_tag_icon, null, false);
                Tag tag = taglist.get(i);

                if (view != null
                        && tag != null
                        && !TextUtils.isEmpty(tag.getIconText())
                        && !TextUtils.isEmpty(tag.getColorCode())
                        && TagTools.isSubSupportedTag(tag.getType(), fatherSkuType))
                {
                    TextView txtIcon = (TextView) view.findViewById(R.id.txt_commodity_tag_icon);
                    txtIcon.setText(tag.getIconText() + "");
                    UiUtil.setTagBackground(txtIcon, tag.getColorCode());
                    txtIcon.setLayoutParams(lp);
                    container.addView(txtIcon);
                }
            }
        }

        return container;
    }
}
