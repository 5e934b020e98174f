/*
 * Lets the user page through all photos of an album and tick or untick each one into a result list
 * capped at a maximum count. The photo list, the current selection, a one-based starting index,
 * the cap and a caller position arrive as intent extras; mCurrentPosition tracks the zero-based
 * page on screen and is what the title-bar toggle acts on. After each toggle the tick icon and the
 * commit button's "确定(n/max)" label are refreshed. Back returns the edited selection as result
 * code 101, while the commit button instead posts an ImagePathList with the selection and caller
 * position on the event bus and finishes.
 */
package core.myorder.uploadphoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myorder.uploadphoto.adapter.ViewpageAdapter;
import core.myorder.uploadphoto.bean.ImagePathList;

import java.util.ArrayList;

import jd.app.BaseFragmentActivity;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;

/**
 * 支持滑动浏览的预览窗口
 */
public class SingleImageActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private TitleLinearLayout title;
    private ViewPager mViewPager;
    private RelativeLayout footer;
    private Button mCommit;

    private ArrayList<String> resultList = new ArrayList<String>();
    private ArrayList<String> allPhotoList = new ArrayList<String>();
    /**
     * One-based index of the photo to open on; every use subtracts one to get the pager index.
     */
    private int selected_indext;
    /**
     * Maximum size of resultList; the toggle refuses to add once the list reaches it.
     */
    private int mDesireImageCount;
    /**
     * Caller-supplied position carried untouched into the posted ImagePathList so the receiver can
     * tell where the selection belongs.
     */
    private int mUserOnclickPosition;
    /**
     * Zero-based page on screen; starts at -1 and is set from selected_indext in onCreate before
     * any click can read it.
     */
    private int mCurrentPosition = -1;
    private LinearLayout root_view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_singleimage_activity_viewpage);
        Intent i = getIntent();
        allPhotoList = i.getExtras().getStringArrayList("all_photo");
        resultList = i.getExtras().getStringArrayList("default_result");
        selected_indext = i.getExtras().getInt("selected_index", 0);
        mDesireImageCount = i.getExtras().getInt("max_select_count", 0);
        mUserOnclickPosition = i.getExtras().getInt("user_onclick_position", 0);

        // selected_indext is one-based: a value of 3 opens the third photo, pager index 2.
        mCurrentPosition = selected_indext - 1;

        Log.v("qiao", "qiao==resultList.size=" + resultList.size() + "   ,selected_indext=" + selected_indext);
        initView();
    }

    /**
     * @param state The new scroll state.
     * @see ViewPager.SCROLL_STATE_IDLE
     * @see ViewPager.SCROLL_STATE_DRAGGING
     * @see ViewPager.SCROLL_STATE_SETTLING
     * 滑动状态发生变化
     */
    public void onPageScrollStateChanged(int state) {
        Log.v("qiao", "qiao===onPageScrollStateChanged==state=" + state);
    }

    @Override
    public void onPageSelected(int position) {
        Log.v("qiao", "qiao===onPageSelected==position=" + position);
        // Keeps the toggle bound to the visible photo; checkSelecteState then shows whether that
        // photo is already selected.
        mCurrentPosition = position;
        checkSelecteState(position);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.v("qiao", "qiao===onPageScrolled==position=" + position + "  ,positionOffset=" + positionOffset + "  ,positionOffsetPixels=" + positionOffsetPixels);
    }

    @Override
    public void onBackPressed() {
        Log.v("qiao", "qiao===onBackPressed==");
        Intent intent = new Intent();
        // Back hands the current selection to the caller as result 101 without posting the event
        // that the commit button sends.
        intent.putStringArrayListExtra("default_result", resultList);
        SingleImageActivity.this.setResult(101, intent);
        finish();
    }

    public void initView() {
        root_view = (LinearLayout) this.findViewById(R.id.root_view);
        title = (TitleLinearLayout) findViewById(R.id.title);
        title.getMenu().setVisibility(View.VISIBLE);
        title.setBackIcon(R.drawable.pdj_order_upload_preview_photo_back);
        title.setBackgroundColor(getResources().getColor(R.color.pdj_priview_big_photo_bg));
        // Sets the tick icon for the starting photo directly, so it is right without relying on a
        // page-change callback.
        checkSelecteState(selected_indext - 1);
        title.getMenu().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断改文件是否已经被选中
                if (resultList.contains(allPhotoList.get(mCurrentPosition))) {
                    //被选中，点击取消
                    resultList.remove(allPhotoList.get(mCurrentPosition));
                } else {
                    //没有被选中，点击选中
                    //如果已经超过可选文件数，则无法再次选中
                    if (resultList.size() == mDesireImageCount) {
                        // Adding is refused once the count equals the cap: with a cap of 9 and
                        // nine photos ticked, a further tap only shows "最多可选9张" and changes
                        // nothing.
                        ShowTools.toast("最多可选" + mDesireImageCount + "张");
                        return;
                    } else {
                        resultList.add(allPhotoList.get(mCurrentPosition));
                    }
                }
                // Both the icon and the commit button's counter are refreshed after either a
                // removal or an addition.
                checkSelecteState(mCurrentPosition);
                checkCommitButtonState();
            }
        });
        title.getBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        footer = (RelativeLayout) findViewById(R.id.footer);
        footer.setBackgroundColor(getResources().getColor(R.color.pdj_priview_big_photo_bg));
        mViewPager = (ViewPager) findViewById(R.id.viewpage);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new ViewpageAdapter(this, allPhotoList));
        mViewPager.setCurrentItem(selected_indext - 1);
        mCommit = (Button) findViewById(R.id.commit);
        checkCommitButtonState();
        mCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The progress bar is shown and the button disabled before posting, so further
                // taps are ignored while the activity finishes.
                ProgressBarHelper.addProgressBar(root_view);
                mCommit.setEnabled(false);
                ImagePathList paths = new ImagePathList();
                paths.setPaths(resultList);
                paths.setPosition(mUserOnclickPosition);
                // The selection reaches subscribers through the event bus rather than an activity
                // result; no result code is set on this path.
                eventBus.post(paths);
                finish();
            }
        });
    }

    private void checkCommitButtonState() {
        // The button is enabled only when at least one photo is picked, labelled with count over
        // cap, e.g. two picked with a cap of 9 reads "确定(2/9)"; a null or empty list shows
        // "确定(0/9)" disabled.
        if (resultList != null && resultList.size() > 0) {
            if (resultList.size() > 0) {
                mCommit.setText("确定(" + resultList.size() + "/" + mDesireImageCount + ")");
                mCommit.setEnabled(true);
            } else {
                mCommit.setText("确定(0/" + mDesireImageCount + ")");
                mCommit.setEnabled(false);
            }
        } else {
            mCommit.setText("确定(0/" + mDesireImageCount + ")");
            mCommit.setEnabled(false);
        }
    }

    /**
     * 选中状态更新
     *
     * @param mPosition
     */
    private void checkSelecteState(int mPosition) {
        // The ticked icon appears only when the path at mPosition is in resultList, compared by
        // string equality through contains.
        if (resultList != null && resultList.size() > 0 && resultList.contains(allPhotoList.get(mPosition))) {
            //已经选中
            title.getMenu().setImageResource(R.drawable.upload_image_btn_selected);
        } else {
            //没有选中
            title.getMenu().setImageResource(R.drawable.upload_image_btn_unselected);
        }
    }
}
