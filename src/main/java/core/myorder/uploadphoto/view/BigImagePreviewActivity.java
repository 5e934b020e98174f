/*
 * Shows a full-screen pager over a list of image paths passed in through the launching intent,
 * with a "current/total" counter in the title bar and, unless turned off, a delete button.
 * Deleting asks for confirmation, removes the shown path from the shared list, records it in
 * deletePath and posts a DeleteImageEvent carrying the removed index. onPageSelected keeps
 * currentIndex in step with the pager, so the delete handler and the counter both act on the
 * visible page. Leaving, by back key, title back icon or deleting the last image, returns the
 * deleted paths and the caller's position as result code 100.
 */
package core.myorder.uploadphoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.myorder.uploadphoto.adapter.BigImageViewpageAdapter;
import core.salesupport.data.DeleteImageEvent;

import java.util.ArrayList;

import jd.app.BaseFragmentActivity;
import jd.ui.dialog.JDDJDialog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.TitleLinearLayout;

/**
 * 大图预览页面
 */
public class BigImagePreviewActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
	private TitleLinearLayout title;
	private ViewPager viewPager;
	private BigImageViewpageAdapter adapter;
	private ArrayList<String> paths;
	/**
	 * Zero-based index of the page on screen, seeded from the intent and then updated by
	 * onPageSelected.
	 */
	private int currentIndex;
	private boolean showdelete;
	/**
	 * Position supplied by the caller and echoed back unchanged under "position" so the caller can
	 * match the result to its own row.
	 */
	private int currentPosition;
	/**
	 * Every path removed during this visit, returned to the caller under "deletePath" so it can
	 * drop the same images.
	 */
	private ArrayList<String> deletePath=new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_bigimage_preview_activity);
		// Views must be looked up before initView, which configures the title bar and pager
		// through them.
		ViewInject();
		Intent i=getIntent();
		if(i!=null) {
			Bundle mBundle = getIntent().getExtras();
			// Extras are read before initView because it needs paths for the counter and the
			// adapter; showdelete defaults to true, so the delete button appears unless the caller
			// turns it off.
			paths = mBundle.getStringArrayList("row_photo_path");
			currentIndex = mBundle.getInt("current_photo_index", 0);
			currentPosition=mBundle.getInt("current_photo_position", 0);
			showdelete=mBundle.getBoolean("showdelete", true);
		}
		initView();
	}

	public void ViewInject() {
		title= (TitleLinearLayout) getWindow().findViewById(R.id.title);
		viewPager = (ViewPager) getWindow().findViewById(R.id.viewpage);
	}
	
	private void initView(){
		title.getMenu().setVisibility(View.VISIBLE);
		title.setBackIcon(R.drawable.pdj_order_upload_preview_photo_back);
		title.setBackgroundColor(getResources().getColor(R.color.pdj_priview_big_photo_bg));
		title.getText().setTextColor(getResources().getColor(R.color.white));
		if(showdelete){
			title.getMenu().setImageResource(R.drawable.pdj_order_upload_delete_photo);
			title.getMenu().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					JDDJDialog dialog=JDDJDialogFactory.createDialog(BigImagePreviewActivity.this);
					dialog.setTitle(R.string.order_bigimage_delete_msg);
					dialog.setSecondOnClickListener("删除", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							//删除图片
							deletePath.add(paths.get(currentIndex));
							// The path is removed from the same list the adapter was built with,
							// so notifying the adapter afterwards makes the pager drop that page.
							paths.remove(currentIndex);
							// Subscribers receive the index, not the path, so any list they update
							// must be in the same order as paths.
							eventBus.post(new DeleteImageEvent(currentIndex));
							adapter.notifyDataSetChanged();
							checkIndexChange(currentIndex);
							// When the last image is deleted the screen closes itself through
							// onBackPressed, so the deletions are still returned.
							if(paths.isEmpty()){
								onBackPressed();
							}
						}
					});
					dialog.setFirstOnClickListener("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					dialog.show();
				}
			});
		}
		// The counter is one-based: index 0 with five images reads "1/5".
		title.getText().setText((currentIndex + 1) + "/" + paths.size());
		title.getBack().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		adapter = new BigImageViewpageAdapter(this, paths);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(this);
		// 预加载当前页左右各三页
		viewPager.setOffscreenPageLimit(3);
	}
	

	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		DLog.v("qiao", "qiao===onPageSelected==position=" + position);
		// Recorded so the delete handler removes the page that is now on screen.
		currentIndex=position;
		checkIndexChange(position);
	}

	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putStringArrayList("deletePath", deletePath);
		bundle.putInt("position", currentPosition);
		intent.putExtras(bundle);
		// Result 100 carries the deleted paths and the echoed position; finish is skipped when the
		// activity is already finishing.
		setResult(100,intent);
		if(!isFinishing())
			finish();
	}
	
	/**
	 * 页面切换更新
	 * @param mPosition
	 */
	private void checkIndexChange(int mPosition) {
		// One-based position over the current list size, so after a deletion the total shrinks,
		// e.g. position 2 of four images reads "3/4".
		title.getText().setText((mPosition + 1) + "/" + paths.size());
	}
}
