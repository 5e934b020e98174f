/*
 * Shows a full-screen coupon popup built from a RedDataBean passed in the launching intent under
 * the key "BEAN". onCreate reads the bean, looks up the views, then fills them from the first
 * coupon and the two banner URLs; processBiz needs both the bean and the views, so that order is
 * fixed. Tapping the close button records a click and finishes. Tapping either banner records a
 * jump and then opens a web page or routes to another screen, depending on the redirect type.
 */
package main.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.app.BaseActivity;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.utils.StringTools;
import jd.web.WebHelper;

import main.search.data.RedDataBean;

public class RedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by fromIntent, from the "BEAN" parcelable extra; it stays null if the intent
     * carries no extras.
     */
    private RedDataBean resultBeen;
    /**
     * Upper banner, close button and lower banner; processBiz makes this activity the click
     * listener of all three.
     */
    private ImageView iamge_coupon, image_btn,iamge_coupon_down;
    /**
     * Amount, title and description of the first coupon in the list.
     */
    private TextView txt_price,txt_title,txt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, because window features can't be requested once
        // content is added; it drops the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red);
        fromIntent();
        initView();
        processBiz();
    }

    private void fromIntent() {
        if (getIntent().getExtras() != null) {
            // getParcelable returns null when the key is absent, which also leaves resultBeen
            // null.
            resultBeen = getIntent().getExtras().getParcelable("BEAN");
        }
    }

    private void initView() {
        iamge_coupon = (ImageView) findViewById(R.id.iamge_coupon);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_content = (TextView) findViewById(R.id.txt_content);
        image_btn = (ImageView) findViewById(R.id.image_btn);
        iamge_coupon_down = (ImageView)findViewById(R.id.iamge_coupon_down);
    }

    private void processBiz() {
        // Only the first coupon is shown; a null or empty list leaves the three text views at
        // their layout defaults.
        if (resultBeen.getResult().getCouponList() != null && !resultBeen.getResult().getCouponList().isEmpty()) {
            RedDataBean.ResultBean bean = resultBeen.getResult().getCouponList().get(0);
            // Without a unit the bare amount is shown; with a unit, amount and unit are joined,
            // e.g. "10" and "off" give "10off", and its full length 5 is passed with 0.5f to
            // StringTools.getSpan2.
            if(TextUtils.isEmpty(bean.getAmountUnit())) {
                if (!TextUtils.isEmpty(bean.getAmount())) {
                    txt_price.setText(bean.getAmount());
                }
            }else{
                String money = bean.getAmount() + bean.getAmountUnit();
                // Checked after money is built, so a null amount with a unit makes the string
                // "nullX" but never shows it.
                if(!TextUtils.isEmpty(bean.getAmount())) {
                    txt_price.setText(StringTools.getSpan2(money,money.length(),0.5f));
                }
            }

            if (!TextUtils.isEmpty(bean.getCouponPicText())) {
                txt_title.setText(bean.getCouponPicText());
            }

            if (!TextUtils.isEmpty(bean.getCouponPicDesc())) {
                txt_content.setText(bean.getCouponPicDesc());
            }

            // One color string tints both title and description; Color.parseColor throws
            // IllegalArgumentException for a format it can't read.
            if (!TextUtils.isEmpty(bean.getCouponPicColor())) {
                try {
                    txt_title.setTextColor(Color.parseColor(bean.getCouponPicColor()));
                    txt_content.setTextColor(Color.parseColor(bean.getCouponPicColor()));
                } catch (IllegalArgumentException e) {
                    // Keep the default text colors.
                }
            }
        }

        // When a URL is empty, the image set in the layout stays; otherwise the loader gets the
        // URL together with a local drawable.
        if (!TextUtils.isEmpty(resultBeen.getResult().getUpRedirectUrl())) {
            JDDJImageLoader.getInstance().displayImage(resultBeen.getResult().getUpRedirectUrl(),R.drawable.coupon_red_head2,iamge_coupon);
        }

        if (!TextUtils.isEmpty(resultBeen.getResult().getDownRedirectUrl())) {
            JDDJImageLoader.getInstance().displayImage(resultBeen.getResult().getDownRedirectUrl(),R.drawable.coupon_red_bomon2,iamge_coupon_down);
        }

        // Listeners are attached even when the coupon list is empty, so the close button works
        // whenever processBiz completes.
        image_btn.setOnClickListener(this);
        iamge_coupon.setOnClickListener(this);
        iamge_coupon_down.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_btn:
                DataPointUtils.addClick(this,"commandredpackets","close");
                finish();
                break;
            case R.id.iamge_coupon:
            case R.id.iamge_coupon_down:
                DataPointUtils.addClick(this,"commandredpackets","jump");
                // Type "1" opens redirectToUrl as a web page; type "2" routes through the first
                // coupon's target; any other type, or missing data, only records the click.
                if ("1".equals(resultBeen.getResult().getRedirectType())&& !TextUtils.isEmpty(resultBeen.getResult().getRedirectToUrl())) {
                    WebHelper.openMyWeb(this, resultBeen.getResult().getRedirectToUrl());
                } else if ("2".equals(resultBeen.getResult().getRedirectType()) && resultBeen.getResult().getCouponList() != null && !resultBeen.getResult().getCouponList().isEmpty()) {
                    RedDataBean.ResultBean beansDetail = resultBeen.getResult().getCouponList().get(0);
                    // Both the target and the params are needed; the params object is turned into
                    // a JSON string with Gson and handed to OpenRouter with the target.
                    if (!TextUtils.isEmpty(beansDetail.getTo()) && beansDetail.getParams() != null) {
                        Gson gson = new Gson();
                        String arg = gson.toJson(beansDetail.getParams());
                        OpenRouter.toActivity(this, beansDetail.getTo(), arg);
                    }
                }
                break;
        }
    }
}
