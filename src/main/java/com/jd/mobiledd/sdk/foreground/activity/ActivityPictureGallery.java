/*
 * Lets the user pick images from the device's albums in a grid and returns the chosen file paths
 * to the calling activity as its result. onCreate sets up the album helper, the views and then the
 * album popup, which replays the last album chosen so the grid fills at once. The grid adapter
 * keeps each selection as a Bundle with "path" and "thumbnailpath" keys, and onClick turns those
 * into the paths and thumbnailpaths fields. On confirm, a loader processes each file off the click
 * handler and puts both path lists in the result before finishing. While the activity is showing,
 * a packet broadcast receiver plays a sound or vibrates when an answer message arrives.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.adapter.PictureGalleryGridViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.PopMenuItemAdapter;
import com.jd.mobiledd.sdk.foreground.view.OverflowPopWindow;
import com.jd.mobiledd.sdk.loader.TaskLoader;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.util.album.AlbumUtil;
import com.jd.mobiledd.sdk.util.album.ImageBucket;
import com.jd.mobiledd.sdk.util.cache.ListBitmapUtils;
import com.jd.mobiledd.sdk.utils.BitmapToolkit;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@SuppressLint("NewApi") public class ActivityPictureGallery extends DongDongBaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Intent>
    , ForegroundPacketBroadcastListener{
    
    private GridView mGridView;
    private ImageView mImageBack;
    private TextView mRightSendImageTextView;
    private CheckBox mOriginalCheckBox;
    private PictureGalleryGridViewAdapter mGridViewAdapter;
    private TextView mCenterTitlebarTextView;
    
    private RelativeLayout mThumbnailSwitchLayout;
    private LinearLayout mThumbnailSwitch;
    private TextView mThumbnailSwitchText;
    private LinearLayout mPopupWindowLayout;
    private ListView mPopupWindowLayoutListView;
    private OverflowPopWindow mPopupWindow;
    
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the ImageBucket objects typed as Object so they can go straight into
     * PopMenuItemAdapter.setItems; a popup row position indexes the same bucket here.
     */
    private ArrayList<Object> mImageBucketList;
    private AlbumUtil mAlbumUtil;
    private Dialog mProgress;
    /**
     * Rebuilt from the adapter's selection on every click; the loader's callable reads this field,
     * so it must be filled before restartLoader runs.
     */
    private ArrayList<String> paths;
    /**
     * First filled by getThumbnailPath, then cleared and refilled by the loader with the paths of
     * the small files it produces.
     */
    private ArrayList<String> thumbnailpaths;
    /**
     * True from onResume until onPause, so packets that arrive while paused neither play a sound
     * nor vibrate.
     */
    private boolean shouldPlayingSound = true;
    
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast
    = new ForegroundPacketListenerBroadcast();
    
    private ForegroundAppSetting setting;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_activity_picture_gallery);
        JdImSdkWrapper.getInst().addActivity(this);
        mLayoutInflater = LayoutInflater.from(this);
        mAlbumUtil = AlbumUtil.getInstance();
        // The process is killed before mAlbumUtil.init, which needs the application context.
        if (JdImSdkWrapper.appContext() == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        mAlbumUtil.init(JdImSdkWrapper.appContext());
        // initView must run before initPopMenu, because the popup's performItemClick reaches
        // onItemClick, which writes to mThumbnailSwitchText and mGridViewAdapter; the reverse
        // order would hit null fields.
        initView();
        initPopMenu();
    }
    
    private void initPopMenu() {        
        mPopupWindowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.jd_dongdong_sdk_pop_window_menu, null, false);
        mPopupWindowLayoutListView = (ListView) mPopupWindowLayout.findViewById(R.id.pop_window_menu_listview);
        mPopupWindowLayoutListView.setOnItemClickListener(this);       
        // The buckets are copied into an Object list to match the adapter's item type.
        mImageBucketList = new ArrayList<Object>();
        for (ImageBucket bean : mAlbumUtil.getImageBucketList(true)) {
            mImageBucketList.add(bean);
        }
        PopMenuItemAdapter mPopAdapter = new PopMenuItemAdapter(this);
        mPopupWindowLayoutListView.setAdapter(mPopAdapter);
        mPopAdapter.setItems(mImageBucketList);        
        // Replays a click on the stored album position, so onItemClick sets the album title and
        // fills the grid. mPopupWindow is still null at this point, which is why onItemClick
        // checks it for null before dismissing.
        mPopupWindowLayoutListView.performItemClick(null, AppPreference.getPopLocation(this, ForegroundAppSetting.getInst().mgPin), 0);                
        // A touch anywhere on the popup's layout closes the popup; returning false lets the list
        // still receive the touch and handle row clicks.
        mPopupWindowLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();;
                }
                return false;
            }
        });
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }        
        // The popup height is 50 density-scaled pixels per row, capped at four rows. For example,
        // at density 2 with 3 buckets it is 50*2*3+2 = 302; with 6 buckets it is 50*2*4 = 400. The
        // width is always 180 scaled pixels.
        int pixel = (int) (50 * ForegroundAppSetting.getInst().getDensity() * 4);
        if (mImageBucketList.size()<4) {
            pixel = (int) (50 * ForegroundAppSetting.getInst().getDensity() * mImageBucketList.size()) +2;
        }
        int popWindowWidth = (int) (180 * ForegroundAppSetting.getInst().getDensity());
        mPopupWindow = new OverflowPopWindow(this, mPopupWindowLayout, popWindowWidth, pixel);
        mPopupWindow.setAnimationStyle(R.style.GalleryAnimationPreview);        
    }
    
    private void initView() {
        setting = ForegroundAppSetting.getInst();
        // The progress dialog cannot be dismissed by the user, so it stays up until onLoadFinished
        // closes it.
        mProgress  = DialogFactory.creatRequestDialog(this, R.layout.jd_dongdong_sdk_customprogressdialog);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mThumbnailSwitchLayout = (RelativeLayout) findViewById(R.id.activity_picture_Thumbnails_switch);
        mThumbnailSwitchLayout.setOnClickListener(this);
        mThumbnailSwitch = (LinearLayout) findViewById(R.id.activity_picture_Thumbnails_switch_button_layout);
        mThumbnailSwitch.setOnClickListener(this);
        mThumbnailSwitchText = (TextView) mThumbnailSwitch.findViewById(R.id.activity_picture_Thumbnails_switch_button);
        mGridView = (GridView) findViewById(R.id.activity_picture_gridview);
        mGridViewAdapter = new PictureGalleryGridViewAdapter(this);
        // The launching intent's flags are passed to the adapter unchanged.
        mGridViewAdapter.setFlag(getIntent().getFlags());
        mGridViewAdapter.getBitmapCache().setThreadCount(2); 
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnScrollListener(new GridViewOnScrollListener());
        mOriginalCheckBox = (CheckBox) findViewById(R.id.activity_image_select_ck);
        mOriginalCheckBox.setOnClickListener(this);
        mCenterTitlebarTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
        mCenterTitlebarTextView.setText("选择图片");
        mRightSendImageTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_send_image_tv);
        mRightSendImageTextView.setVisibility(View.VISIBLE);
        mRightSendImageTextView.setOnClickListener(this);
        if (mGridViewAdapter != null) {
            // Hands the title-bar send button and the original-image checkbox to the adapter, then
            // sets the button's enabled state and label from the current selection count.
            mGridViewAdapter.SetConfirmBtn(mRightSendImageTextView, mOriginalCheckBox);
            if (mGridViewAdapter.getSelectPaths().size() > 0) {
                mRightSendImageTextView.setEnabled(true);
                mRightSendImageTextView.setText(getString(R.string.jd_gallery_confirm_button_with_count, mGridViewAdapter.getSelectPaths().size()));
            }else{
                mRightSendImageTextView.setEnabled(false);
                mRightSendImageTextView.setText(R.string.jd_gallery_confirm_button);
            }
        }
        mImageBack = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_left_btn);
        mImageBack.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.jd_dongdong_sdk_menu_choose_pic, menu);
        MenuItem confirmItem = menu.findItem(R.id.menu_choose_pic);
        // If an options menu is created, the send button field is replaced by the one in the
        // menu's action view. The adapter is rebound to that button, and onClick accepts either
        // button's id.
        mRightSendImageTextView = (TextView) confirmItem.getActionView().findViewById(R.id.photo_choose_confirm_button);
        mRightSendImageTextView.setOnClickListener(this);
        if (mGridViewAdapter != null) {
            mGridViewAdapter.SetConfirmBtn(mRightSendImageTextView, mOriginalCheckBox);
            if (mGridViewAdapter.getSelectPaths().size() > 0) {
                mRightSendImageTextView.setEnabled(true);
                mRightSendImageTextView.setText(getString(R.string.jd_gallery_confirm_button_with_count, mGridViewAdapter.getSelectPaths().size()));
            }else{
                mRightSendImageTextView.setEnabled(false);
            }
        }
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // With no service context the activity finishes, but super.onResume is still called,
        // because Android throws if an activity lifecycle method skips its super call.
        if (ForegroundAppSetting.getInst().getServiceMgr().appContext() == null) {
            finish();
            super.onResume();
            return;
        }
        registPacketListener(this);
        shouldPlayingSound = true;
        // Order 42 is sent here and order 43 in onPause, so the two bracket the time the activity
        // is in the foreground.
        ForegroundAppSetting.getInst().getServiceMgr().sendOrder(42);
        Notifier notifier = new Notifier(this);
        notifier.cancel();
        
        super.onResume();
    }
       

    private class GridViewOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A fling locks bitmap display in the adapter's cache. Reaching idle unlocks it and
            // notifies the adapter so the visible cells rebind. Touch scrolling leaves the lock as
            // it is.
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    // 滚动的时候改变
                    mGridViewAdapter.getBitmapCache().lockDisplayBmp();
                    break;
                case SCROLL_STATE_IDLE:
                    // 停止的时候改变
                    mGridViewAdapter.getBitmapCache().unLockDisplayBmp();
                    mGridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            // Exceptions are swallowed so that super.onPause always runs.
            shouldPlayingSound = false;
            ForegroundAppSetting.getInst().getServiceMgr().sendOrder(43);
        } catch (Exception e) {}
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregistPacketListener(this);
        super.onDestroy();
    }
    
    private void ClickConfirm(ArrayList<String> paths, ArrayList<String> thumbnailPaths){
        // onClick always passes freshly built non-null lists, so from there this method always
        // restarts the loader instead of taking this branch.
        if (null == paths && null == thumbnailPaths) {
            Intent intent = new Intent();
            if (null != mGridViewAdapter) {
                ArrayList<String> mPaths = new ArrayList<String>();
                for (Object object : mGridViewAdapter.getSelectPaths()) {
                    Bundle element = (Bundle) object;
                    mPaths.add(element.getString("path"));
                }
                intent.putExtra("imgInfo", mPaths);
                intent.putExtra("imgInfoThumbnailPath", ListBitmapUtils.saveThumbalnailToLocal(mPaths));
            }
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        Bundle bunlde = new Bundle();
        bunlde.putBoolean("isThumbnail", false);
        // restartLoader drops any earlier loader with id 0, so a repeated confirm runs the work
        // again. The false flag marks the original-image choice.
        getSupportLoaderManager().restartLoader(0, bunlde, this);
    }
    
   /**
    * 点击缩略图确定
    */
    private void ClickConfirmThumbnail(ArrayList<String> paths, ArrayList<String> thumbnailPaths){
         if (null == paths && null == thumbnailPaths) {
             Intent intent = new Intent();
             if (null != mGridViewAdapter) {
                 ArrayList<String> mPaths = new ArrayList<String>();
                 for (Object object : mGridViewAdapter.getSelectPaths()) {
                     Bundle element = (Bundle) object;
                     mPaths.add(element.getString("path"));
                 }
                 intent.putExtra("imgInfo", mPaths);
                 intent.putExtra("imgInfoThumbnailPath", ListBitmapUtils.saveThumbalnailToLocal(mPaths));
             }
             setResult(RESULT_OK, intent);
             finish();
             return;
         }
         // Same as ClickConfirm except that the loader's result carries isThumbnail true.
         Bundle bunlde = new Bundle();
         bunlde.putBoolean("isThumbnail", true);
         getSupportLoaderManager().restartLoader(0, bunlde, this);
    }
    
    
    public ArrayList<String> getThumbnailPath(){
        // Replaces the field with a new list of each selection's "thumbnailpath"; the loader later
        // clears and refills this same list.
        thumbnailpaths = new ArrayList<String>();
        for (Object object : mGridViewAdapter.getSelectPaths()) {
            Bundle element = (Bundle) object;
            thumbnailpaths.add(element.getString("thumbnailpath"));
        }
        return thumbnailpaths;
     }
    

    @Override
    public void onClick(View view) {
        // Both lists are rebuilt on every click, whichever view was clicked, so they always match
        // the current selection.
        ArrayList<String> mThumbalnailPaths = getThumbnailPath();
        paths = new ArrayList<String>();
        for(Object obj : mGridViewAdapter.getSelectPaths()){
            Bundle element = (Bundle) obj;
            paths.add(element.getString("path"));
        }
        
        int id = view.getId();
        if (id == R.id.jd_dongdong_sdk_title_send_image_tv || id == R.id.photo_choose_confirm_button) {
            // A confirm with more than five images selected is ignored, and the activity stays
            // open.
            if (mGridViewAdapter.getSelectPaths().size() > 5) {
              return;  
            }
            // With the original-image box checked, the "a_sw_sop" click is recorded and the result
            // is marked isThumbnail false; otherwise it is marked true.
            if (mOriginalCheckBox.isChecked()) {
                super.requestClick("a_sw_sop");
                ClickConfirm(paths, mThumbalnailPaths);
            }
            else {
                ClickConfirmThumbnail(paths, mThumbalnailPaths);
            }               
        } else if (id == R.id.activity_picture_Thumbnails_switch_button_layout) {
            int[] loc = new int[2];
            mThumbnailSwitchLayout.getLocationOnScreen(loc);
            // Shows the popup directly above the switch bar: y is the bar's top minus the popup
            // height. For example, a bar at y=1500 with a 400-pixel popup shows it at y=1100.
            mPopupWindow.showPopWindowAtLocation(mThumbnailSwitchLayout, Gravity.NO_GRAVITY, loc[0], loc[1]- mPopupWindow.getHeight());
        } else if (id == R.id.activity_image_select_ck) {
            // Checking the box with a non-empty selection shows the total size; in every other
            // case the label resets to the plain text.
            if (mOriginalCheckBox.isChecked() && null != paths && paths.size() > 0) {
                showFileSize(paths);
            }else{
                mOriginalCheckBox.setText(R.string.jd_gallery_original_image);
            }                
        } else if (id == R.id.jd_dongdong_sdk_title_left_btn) {
            // Back clears the album helper before finishing without setting a result.
            mAlbumUtil.clear();
            finish();
        }
    }
    
    private void showFileSize(ArrayList<String> paths){
        File file;
        long size = 0;
        // Adds up available() from a new stream on each file that exists. Missing files add
        // nothing, and an exception is printed while the loop goes on to the next file.
        for (String string : paths) {
            file = new File(string);
            if (file.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    size += fis.available();
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {        
                    e.printStackTrace();
                }
            }
        }
        mOriginalCheckBox.setText(getString(R.string.jd_gallery_original_image_with_size, formatSizeShow(size)));
    }
    
    /**
     * Below 1024 the size is shown as whole bytes; below 1024*1024 as kilobytes; otherwise as
     * megabytes, with up to two decimals. For example, 500 gives "500 B", 1536 gives "1.5 K" and
     * 3145728 gives "3 M".
     */
    public static String formatSizeShow(long size) {
        String fileSizeString = "";
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            fileSizeString = String.valueOf(size) + " B"; 
            return fileSizeString;
        }
        DecimalFormat df = new DecimalFormat("#.##");
        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            fileSizeString = df.format(kiloByte) + " K";
            return fileSizeString;
        }

        fileSizeString = df.format(megaByte) + " M";
        return fileSizeString;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The popup closes on every row click, including one that is out of range.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }        
        // The position may come from stored preferences, so it is checked against the current
        // bucket count before use.
        if (position < 0 || position >= mImageBucketList.size()) {
            return;
        }
        mThumbnailSwitchText.setText(((ImageBucket)mImageBucketList.get(position)).getBucketName()); 
        // The position is stored per mgPin, so initPopMenu reopens this album next time.
        AppPreference.setPopLocation(this, ForegroundAppSetting.getInst().mgPin, position);        
        // The adapter gets a copy of the bucket's image list, not the bucket's own list.
        ArrayList<Object> imageList = new ArrayList<Object>(((ImageBucket)mImageBucketList.get(position)).getImageList());
        mGridViewAdapter.setItems(imageList);
    }
    
    @Override
    public Loader<Intent> onCreateLoader(int id, final Bundle bundle) {
        // The progress dialog shows as soon as the loader is created; onLoadFinished dismisses it.
        mProgress.show();
        return new TaskLoader<Intent>(this, new Callable<Intent>() {
            @Override
            public Intent call() throws Exception {
                // For each selected original path the file is passed to BitmapToolkit.scaleBitmap,
                // and the absolute path of FileUtils.getSmallFile replaces the earlier thumbnail
                // entries. The result intent then carries the original paths, the flag from the
                // bundle and the new small-file paths.
                thumbnailpaths.clear();
                Intent intent = new Intent();
                File file;
                for (String mPath : paths) {
                    file = new File(mPath);
                    BitmapToolkit.scaleBitmap(file);
                    file = FileUtils.getSmallFile(file);
                    thumbnailpaths.add(file.getAbsolutePath());
                }
                intent.putExtra("imgInfo", paths);
                intent.putExtra("isThumbnail", bundle.getBoolean("isThumbnail"));
                intent.putExtra("imgInfoThumbnailPath", thumbnailpaths);
                return intent;
            }
           
        });
    }

    @Override
    public void onLoadFinished(Loader<Intent> loader, Intent intent) {
        mProgress.dismiss();
        // Both confirm choices end here: the loader's intent becomes the result, the album helper
        // is cleared and the activity closes.
        setResult(RESULT_OK, intent);
        mAlbumUtil.clear();
        finish();
    }

    @Override
    public void onLoaderReset(Loader<Intent> loader) {
      
    }

    @Override
    public void onNetOn() {
        
    }

    @Override
    public void onNetoff() {
        
    }
    
    public void registPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
        try {
            // Listens for both the packet-send and packet-receive actions. A failed registration
            // is printed, but the listener is still attached to the receiver.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jd.im.sdk.packet.send");
            intentFilter.addAction("jd.im.sdk.packet.receive");
            registerReceiver(mForegroundPacketRecevieBroadcast, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForegroundPacketRecevieBroadcast.registForegroundPacketListener(packetBroadcastListener);
    }

    public void unregistPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the exception is swallowed so that the listener is still detached.
            unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception e) {
        }
        mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(packetBroadcastListener);
    }    

    @Override
    public void onHandlePacketMsg(BaseMessage packet) {
        if (packet == null) {
            return;
        }
        // Only "m_answer" and "m_answer_seller" messages trigger alerts; every other type is
        // ignored.
        if (!packet.type.equals("m_answer") && !packet.type.equals("m_answer_seller")) {
            return;
        }
        
        // A mode value of 1 for the current mgPin turns on the sound or the 500 ms vibration, and
        // both also require the activity not to be paused.
        if(AppPreference.getSoundMode(this, setting.mgPin) == 1 && shouldPlayingSound){
            setting.playSound();
        }
        if(AppPreference.getVibrationMode(this, setting.mgPin) == 1 && shouldPlayingSound){
            VibratorUtils.Vibrate(this, 500);
        }
    }
    
}
