package pdj.start;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import jd.app.JDApplication;

/**
 * The guide shown at the first start: a few pages to swipe through; the button on the last page
 * (or Back) ends it and hands control back to the main screen.
 */
public class GuideActivity extends Activity {

    private static final String[] TEXTS = {"新鲜食材 一小时送达", "超市便利 一键下单", "优惠多多 天天惊喜"};
    private static final int[] COLORS = {0xFF47B34F, 0xFFFF8A00, 0xFF3A8EE6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(GuideActivity.this);
                page.setBackgroundColor(COLORS[position]);
                TextView text = new TextView(GuideActivity.this);
                text.setText(TEXTS[position]);
                text.setTextColor(Color.WHITE);
                text.setTextSize(24);
                page.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                if (position == TEXTS.length - 1) {
                    Button start = new Button(GuideActivity.this);
                    start.setText("立即体验");
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            done();
                        }
                    });
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    lp.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
                    page.addView(start, lp);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }

    private void done() {
        JDApplication.isGuideRun = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        done();
    }
}
