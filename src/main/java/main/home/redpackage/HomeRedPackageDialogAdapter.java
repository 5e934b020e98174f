/*
 * Binds coupon objects to list rows for the dialog. getView() reuses or inflates a row and fills
 * three text views: a description from getText(), a vertical type label from getRightText(), and a
 * price or discount from getLeftTopText(), whose last character getSpan() shrinks to half size.
 * Coupon amounts are divided by 100 before display.
 */
package main.home.redpackage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.appmain.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import jd.RedPackgeCouponInfo;

public class HomeRedPackageDialogAdapter
        extends ArrayAdapter<RedPackgeCouponInfo>
{

    public HomeRedPackageDialogAdapter(Context context, List<RedPackgeCouponInfo> objects)
    {
        // Resource id -1 is passed because the base getView() that would use it is overridden;
        // rows are inflated below.
        super(context, -1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        RedPackgeCouponInfo infos = getItem(position);

        View contentView = null;
        if (null == convertView)
        {
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            contentView = li.inflate(R.layout.home_redpackge_list_item, null, true);
        } else
        {
            contentView = convertView;
        }
        // With a null item the row comes back unchanged, so a reused row keeps whatever it showed
        // before.
        if (infos != null)
        {
            TextView keyName = (TextView) contentView.findViewById(R.id.couponName);
            TextView keyType = (TextView) contentView.findViewById(R.id.couponDesc);
            TextView keyServer = (TextView) contentView.findViewById(R.id.price);
            keyType.setText(getText(infos.getCouponType(), infos.getMinOrderAmount(), infos.getMaxOrderAmount()));
            keyName.setText(getRightText(infos.getCouponType()));
            getLeftTopText(infos, keyServer);
        }
        return contentView;
    }

    /**
     * Type 2 always gives an empty string and type 5 describes a range. Every other type gives a
     * minimum-order line unless the minimum is 0. Float division leaves one decimal in the text:
     * min 5000 and max 20000 give 50.0元到200.0元享折扣, and min 9900 for type 1 gives 满99.0元可用.
     */
    private String getText(int couponType, long MinOrderAmount, long MaxOrderAmount)
    {
        String couponDesc = "";
        if (couponType == 2)
        {
            couponDesc = "";
        } else if (couponType == 5)
        {
            // For type 5, when neither bound is positive no branch runs and the result stays
            // empty.
            if (MinOrderAmount > 0 && MaxOrderAmount > 0)
            {
                float min = MinOrderAmount / 100f;
                float max = MaxOrderAmount / 100f;

                couponDesc = min + "元" + "到" + max + "元" + "享折扣";

            } else if (MinOrderAmount > 0)
            {
                float min = MinOrderAmount / 100f;
                couponDesc = "满" + min + "元" + "享折扣";
            } else if (MaxOrderAmount > 0)
            {
                float max = MaxOrderAmount / 100f;
                couponDesc = max + "元以下" + "享折扣";
            }
        } else if (MinOrderAmount == 0)
        {
            couponDesc = "";
        } else
        {
            float min = MinOrderAmount / 100f;
            couponDesc = "满" + min + "元可用";
        }
        return couponDesc;
    }

    /**
     * Characters are joined by newlines so the label stacks one character per line. Types 3 and 4
     * share a label, and any type outside 1 to 5 returns an empty string.
     */
    private String getRightText(int couponType)
    {
        String couponName = "";
        switch (couponType)
        {
            case 1:
                couponName = "满\n减\n券";
                break;
            case 2:
                couponName = "立\n减\n券";
                break;
            case 3:
                couponName = "运\n费\n券";
                break;
            case 4:
                couponName = "运\n费\n券";
                break;
            case 5:
                couponName = "折\n扣\n券";
                break;
        }

        return couponName;
    }

    private void getLeftTopText(RedPackgeCouponInfo infos, TextView keyServer)
    {
        int couponType = infos.getCouponType();
        String strPrice = "";
        if (infos.getQuota() > 0)
        {
            // Integer division drops the remainder, so quota 1050 becomes 10元. A quota of 0 or
            // less leaves strPrice empty, and types 1, 2 and 4 then show nothing.
            strPrice = String.valueOf(infos.getQuota() / 100) + "元";
        }
        // A type outside 1 to 5 matches no case, so keyServer keeps its previous text.
        switch (couponType)
        {
            case 1:
                if (!TextUtils.isEmpty(strPrice))
                {
                    keyServer.setText(getSpan(strPrice, strPrice.length(), 0.5f));
                } else
                {
                    keyServer.setText(strPrice);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(strPrice))
                {
                    keyServer.setText(getSpan(strPrice, strPrice.length(), 0.5f));

                } else
                {
                    keyServer.setText(strPrice);
                }
                break;
            case 3:
                strPrice = "免";
                keyServer.setText(strPrice);
                break;
            case 4:
                if (!TextUtils.isEmpty(strPrice))
                {
                    keyServer.setText(getSpan(strPrice, strPrice.length(), 0.5f));
                } else
                {
                    keyServer.setText(strPrice);
                }
                break;
            case 5:
                // 折扣券
                float num = infos.getQuota() / 100f;
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                String discountText = new BigDecimal(df.format(num)).setScale(1, BigDecimal.ROUND_HALF_UP) + "折";
                keyServer.setText(getSpan(discountText, discountText.length(), 0.5f));
                break;
        }
    }

    /**
     * Shrinks only the character at index sep - 1, and every caller passes the length, so that is
     * the last character. Empty text or a non-positive proportion returns the text unstyled. sep
     * must lie between 1 and the text length.
     */
    private SpannableString getSpan(String text, int sep, float proportion)
    {
        SpannableString spannableString;
        if (TextUtils.isEmpty(text) || proportion <= 0)
        {
            spannableString = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
            return spannableString;
        }
        spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(proportion), sep - 1,
                sep, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
