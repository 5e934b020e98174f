/*
 * Shows the goods list for a full-reduction activity in one store. onCreate reads storeId and
 * activityId from the Intent extras and binds the views. It wires the back icon to finish, then
 * addFragment sets the title text and menu icon, hooks the top-right popup to the menu button and
 * puts a TwoGoodsFragment into R.id.container with a one-element store id list and the activity
 * id. The class also holds a static helper, readFileToString, which decodes an input stream as GBK
 * text and needs no activity state.
 */
package main.csdj.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.appmain.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import jd.app.BaseFragmentActivity;
import jd.ui.view.TitleLinearLayout;
import jd.view.TopbarRightPop;

import main.csdj.fragment.TwoGoodsFragment;
import main.csdj.model.FullDiscoutData;

import org.apache.http.util.CharArrayBuffer;

public class CsdjFullToOffActivity extends BaseFragmentActivity {

    public static final String KEY_STORE_ID = "storeId";
    public static final String KEY_ACTIVIE_ID = "activityId";
    public static final String KEY_ORG_CODE = "orgcode";

    RelativeLayout csdj_balance_group;
    TitleLinearLayout title;
    RelativeLayout titleraylout;
    FrameLayout container;
    ImageView back;

    private TwoGoodsFragment twoGoodsFragment;

    private String storeId;
    private String activityId;
    private String orgCode;

    private int i = 1;
    private boolean isopen = false;

    private FullDiscoutData fullDiscoutData;

    /**
     * Filled in fromIntent with exactly one entry, the storeId, and passed to the fragment as its
     * store id list.
     */
    private List storeIdlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csdj_fulltooff_aty1);
        fromIntent();
        ViewInject();
        addListener();
        addFragment();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void fromIntent() {
        // The extras Bundle is used without a null check, so the launching Intent must supply it.
        storeId = getIntent().getExtras().getString(KEY_STORE_ID);
        activityId = getIntent().getExtras().getString(KEY_ACTIVIE_ID);
        storeIdlist = new ArrayList<String>();
        storeIdlist.add(storeId);
    }

    public void ViewInject() {
        csdj_balance_group = (RelativeLayout) findViewById(R.id.csdj_balance_group);
        title = (TitleLinearLayout) findViewById(R.id.title);
        container = (FrameLayout) findViewById(R.id.cart_container);
        back = (ImageView) findViewById(R.id.back);
        titleraylout = (RelativeLayout) findViewById(R.id.titleraylout);
    }

    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void addFragment() {
        title.setTextcontent("满减活动");
        title.setMenuIcon(R.drawable.topbar_more);
        // The popup is created once here and shown again on each menu tap, with its search entry
        // hidden.
        final TopbarRightPop rightPop = new TopbarRightPop(this);
        rightPop.getGoserch_layout().setVisibility(View.GONE);
        title.setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Height and padding are read at tap time rather than in onCreate, so they come
                // from the laid-out views; before layout getHeight() would be 0.
                rightPop.showPop(view, titleraylout.getHeight(), title.getPaddingRight());
            }
        });
        twoGoodsFragment = new TwoGoodsFragment();
        // Only the request data is given to this fragment; no header flag or title views are
        // passed, so the TitleLinearLayout set above stays in charge of the title.
        twoGoodsFragment.setRequestfactories(storeIdlist, activityId);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, twoGoodsFragment);
        transaction.commit();
    }


    /**
     * Reads the whole stream into one String, decoding bytes as GBK, and returns null for a null
     * stream. It pulls up to 1024 chars per read into a buffer that starts at 4096 capacity and
     * grows as needed. For example, a 5000-char text takes four full reads plus one of 904. The
     * finally block closes the reader, and with it the underlying stream, even when a read throws
     * the IOException that this method passes on.
     */
    public static String readFileToString(final InputStream instream) throws IOException {
        if (instream == null)
            return null;
        String charset = "GBK";
        final Reader reader = new InputStreamReader(instream, charset);
        final int BUFFER_SIZE = 1024 * 4;
        final CharArrayBuffer buffer = new CharArrayBuffer(BUFFER_SIZE);
        try {
            final char[] tmp = new char[1024];
            int l;
            // read returns -1 only at end of stream, and a read may return fewer than 1024 chars,
            // so only the first l chars of tmp are appended.
            while ((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            reader.close();
        }
        final String entityStr = buffer.toString();
        return entityStr;
    }

}
