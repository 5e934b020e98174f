package core.myorder.uploadphoto.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.weltetia.pdj.core.R;

import core.myorder.uploadphoto.bean.ImagePathList;

import java.io.File;
import java.util.ArrayList;

import jd.app.BaseFragmentActivity;
import jd.app.JDDJImageLoader;
import jd.ui.view.TitleLinearLayout;

/**
 * 从相册选图（可先拍一张）：按 "max_select_count" 限制张数，"select_count_mode" 为 0 时只选一张且点了就返回。
 * 选好后把路径和 "user_onclick_position" 装进 ImagePathList 经 EventBus 发出，然后关闭。
 * “预览”打开 SingleImageActivity 逐张查看和勾选。
 */
public class MultiImageSelectorActivity extends BaseFragmentActivity {

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PREVIEW = 101;
    private static final int MODE_SINGLE = 0;

    private final ArrayList<String> mAllPhotos = new ArrayList<>();
    private ArrayList<String> mResultList = new ArrayList<>();
    private int mMaxCount;
    private int mMode;
    private int mUserOnclickPosition;
    private boolean mShowCamera;
    private File mCameraFile;

    private Button mCommit;
    private TextView mPreview;
    private ImageAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_image_selector_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMaxCount = bundle.getInt("max_select_count", 9);
            mMode = bundle.getInt("select_count_mode", 1);
            mUserOnclickPosition = bundle.getInt("user_onclick_position", 0);
            mShowCamera = bundle.getBoolean("show_camera", false);
        }
        TitleLinearLayout title = (TitleLinearLayout) findViewById(R.id.title);
        title.setTextcontent("选择图片");
        mCommit = (Button) findViewById(R.id.image_selector_commit);
        mPreview = (TextView) findViewById(R.id.image_selector_preview);
        GridView grid = (GridView) findViewById(R.id.image_selector_grid);
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mShowCamera && position == 0) {
                    openCamera();
                } else {
                    selectPhoto(mAllPhotos.get(mShowCamera ? position - 1 : position));
                }
            }
        });
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(MultiImageSelectorActivity.this, SingleImageActivity.class);
                intent.putStringArrayListExtra("all_photo", new ArrayList<>(mResultList));
                intent.putStringArrayListExtra("default_result", mResultList);
                intent.putExtra("selected_index", 1);
                intent.putExtra("max_select_count", mMaxCount);
                intent.putExtra("user_onclick_position", mUserOnclickPosition);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        loadPhotos();
        refreshCommit();
    }

    /**
     * 读出相册里的全部图片，最新的在前。
     */
    private void loadPhotos() {
        mAllPhotos.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        mAllPhotos.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void selectPhoto(String path) {
        if (mMode == MODE_SINGLE) {
            mResultList.clear();
            mResultList.add(path);
            commit();
            return;
        }
        if (mResultList.contains(path)) {
            mResultList.remove(path);
        } else if (mResultList.size() >= mMaxCount) {
            ShowTools.toast("最多可选" + mMaxCount + "张");
            return;
        } else {
            mResultList.add(path);
        }
        mAdapter.notifyDataSetChanged();
        refreshCommit();
    }

    private void openCamera() {
        if (mResultList.size() >= mMaxCount) {
            ShowTools.toast("最多可选" + mMaxCount + "张");
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ShowTools.toast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
                mAllPhotos.add(0, mCameraFile.getAbsolutePath());
                selectPhoto(mCameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_PREVIEW && resultCode == 101 && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("default_result");
            if (result != null) {
                mResultList = result;
                mAdapter.notifyDataSetChanged();
                refreshCommit();
            }
        }
    }

    private void refreshCommit() {
        if (mResultList.isEmpty()) {
            mCommit.setText("确定");
            mCommit.setEnabled(false);
        } else {
            mCommit.setText("确定(" + mResultList.size() + "/" + mMaxCount + ")");
            mCommit.setEnabled(true);
        }
        mPreview.setEnabled(!mResultList.isEmpty());
    }

    private void commit() {
        if (mResultList.isEmpty()) {
            return;
        }
        ImagePathList paths = new ImagePathList();
        paths.setPaths(new ArrayList<>(mResultList));
        paths.setPosition(mUserOnclickPosition);
        eventBus.post(paths);
        finish();
    }

    /**
     * 预览页点“确定”时已把图片发出，这里跟着关闭。
     */
    public void onEvent(ImagePathList imagePathList) {
        if (!isFinishing()) {
            finish();
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllPhotos.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.multi_image_selector_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image_selector_item_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.image_selector_item_check);
            if (mShowCamera && position == 0) {
                image.setImageResource(R.drawable.upload_image_btn_selected);
                check.setVisibility(View.GONE);
            } else {
                String path = mAllPhotos.get(mShowCamera ? position - 1 : position);
                JDDJImageLoader.getInstance().displayImage("file://" + path, image);
                check.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
                check.setSelected(mResultList.contains(path));
            }
            return convertView;
        }
    }
}
