/*
 * Horizontal row of up to five square image cells followed by an "add" tile, sized so that five
 * cells fit across the screen width. Cells are inserted at child index count, so they sit at
 * indexes 0..count-1 ahead of the add tile. Each cell's tag holds its position. The add tile is
 * removed when the fifth cell is added and re-added when a full row loses a cell. Taps on a cell,
 * its delete or retry icon, and the add tile are reported to the GalleryBaseAdapter. The setStyle
 * methods switch a cell between its uploading, uploaded and failed looks. setOnlyShow must come
 * before cells are added for their delete icons to be hidden.
 */
package core.salesupport.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.ui.view.JDProgressBar;

public class GalleryView extends LinearLayout {

    /**
     * addAddPicImage creates a new tile each time, so this field refers to the latest instance.
     */
    private ImageView addPicView;

    /**
     * Maximum number of cells; it is also the divisor that computeCellImgSize uses for the cell
     * width.
     */
    private int MAX_SIZE = 5;

    /**
     * Paddings are in dp and are converted with dip2px where they are used.
     */
    private int leftPadding = 10;
    private int rightPadding = 10;
    private int centerPadding = 10;
    /**
     * Extra dp around each image: a cell frame is cellImgW plus radiu square, and neighbouring
     * frames overlap by radiu through their margins.
     */
    private int radiu = 8;

    /**
     * Image side in pixels, computed once in init.
     */
    private int cellImgW;
    /**
     * Number of image cells; it is also the insertion index and the tag for the next cell.
     */
    private int count = 0;

    private GalleryBaseAdapter galleryBaseAdapter;
    private boolean isOnlyShow;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Read when cells are built and in setData, so it affects only cells added after this call.
     */
    public void setOnlyShow() {
        isOnlyShow = true;
    }

    /**
     * Only stores the values; cellImgW was already computed in init from the values present at
     * that time.
     */
    public void setPadding(int leftPadding, int rightPadding) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        computeCellImgSize();
        addAddPicImage();
    }

    private void computeCellImgSize() {
        // The context is cast to Activity, so this view must be created with an Activity context.
        int screenW = DeviceInfoUtils.getScreenWidth((Activity) getContext());
        // Example, if dip2px maps 10 to 30 and 8 to 24: (1080 - 30 - 30 - 4*30 - 24) / 5 = 876 / 5
        // = 175 px after integer division.
        cellImgW = (screenW
                - UiTools.dip2px(leftPadding) - UiTools.dip2px(rightPadding)
                - (MAX_SIZE - 1) * UiTools.dip2px(centerPadding)
                - UiTools.dip2px(radiu)) / MAX_SIZE;
    }

    public void addCellImage(String path) {
        addCellImage(path, true);
    }

    public void addCellImage(String path, boolean isLocalPath) {
        // Inflating with this as parent gives LinearLayout params, which the next lines cast and
        // resize.
        final RelativeLayout cellView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.salesupport_gallery_list_item, this, false);
        // The tag is the cell's position; the listeners read it when clicked, and deletes renumber
        // the later cells.
        cellView.setTag(count);
        LayoutParams lp3 = (LayoutParams) cellView.getLayoutParams();
        lp3.width = cellImgW + UiTools.dip2px(radiu);
        lp3.height = cellImgW + UiTools.dip2px(radiu);
        // The first cell has no left margin; later cells use centerPadding minus radiu, so their
        // enlarged frames overlap by radiu.
        if (count != 0) {
            lp3.leftMargin = UiTools.dip2px(centerPadding) - UiTools.dip2px(radiu);
        } else {
            lp3.leftMargin = 0;
        }

        // Adding the fifth cell (count 4) removes the add tile, because the row is then full.
        if (count == MAX_SIZE - 1) {
            removeView(addPicView);
        }

        // Inserting at index count keeps the cells in order ahead of the add tile.
        addView(cellView, count);

        ImageView cellImage = (ImageView) cellView.findViewById(R.id.img);
        ImageView ivDelete = (ImageView) cellView.findViewById(R.id.iv_delete);
        ImageView ivUploadAgain = (ImageView) cellView.findViewById(R.id.iv_upload_again);
        if (isOnlyShow) {
            ivDelete.setVisibility(GONE);
        } else {
            ivDelete.setVisibility(VISIBLE);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cellImage.getLayoutParams();
        lp.width = cellImgW;
        lp.height = cellImgW;

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivUploadAgain.getLayoutParams();
        lp1.width = cellImgW;
        lp1.height = cellImgW;

        if (isLocalPath) {
            JDDJImageLoader.getInstance().displayImage("file://" + path, cellImage, true);
        } else {
            JDDJImageLoader.getInstance().displayImage(path, cellImage, true);
        }

        cellImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryBaseAdapter != null) {
                    // Reading the tag at click time rather than a captured index keeps the
                    // position correct after earlier deletes.
                    galleryBaseAdapter.onCellClick((Integer) cellView.getTag());
                }
            }
        });

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The later cells are renumbered before removal. Example: deleting tag 1 out of 4
                // cells gives children 2 and 3 the tags 1 and 2.
                int oldPosition = (Integer) cellView.getTag();
                int newPosition = oldPosition;
                for(int i = oldPosition + 1; i < count; i++) {
                    getChildAt(i).setTag(newPosition);
                    newPosition += 1;
                }

                removeViewAt(oldPosition);

                // count still holds the pre-delete value here, so 5 means the row was full and the
                // add tile must come back.
                if (count == MAX_SIZE) {
                    addAddPicImage();
                }

                if (galleryBaseAdapter != null) {
                    galleryBaseAdapter.onDeleteCell(oldPosition);
                }
                // The decrement comes last so that the full-row check above sees the old count.
                count--;
            }
        });

        ivUploadAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryBaseAdapter != null) {
                    galleryBaseAdapter.onUploadAgain((Integer) cellView.getTag());
                }
            }
        });

        count++;
    }

    /**
     * Programmatic form of the delete icon, including the adapter's onDeleteCell callback;
     * position must be the index of an existing cell.
     */
    public void deleteCellByUser(int position) {
        View cellView = getChildAt(position);
        int oldPosition = (Integer) cellView.getTag();
        int newPosition = oldPosition;
        for(int i = oldPosition + 1; i < count; i++) {
            getChildAt(i).setTag(newPosition);
            newPosition += 1;
        }
        removeViewAt(oldPosition);

        if (count == MAX_SIZE) {
            addAddPicImage();
        }

        if (galleryBaseAdapter != null) {
            galleryBaseAdapter.onDeleteCell(oldPosition);
        }
        count--;
    }

    /**
     * Same renumbering and removal as deleteCellByUser, but it ignores a missing child and does
     * not notify the adapter.
     */
    public void deleteCell(int position) {
        View cellView = getChildAt(position);
        if (cellView != null) {
            int oldPosition = (Integer) cellView.getTag();
            int newPosition = oldPosition;
            for(int i = oldPosition + 1; i < count; i++) {
                getChildAt(i).setTag(newPosition);
                newPosition += 1;
            }
            removeViewAt(oldPosition);

            if (count == MAX_SIZE) {
                addAddPicImage();
            }
            count--;
        }
    }


    /**
     * Appends remote URLs as cells without clearing existing ones; a null or empty list is
     * ignored. In read-only mode the add tile is hidden first.
     */
    public void setData(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (isOnlyShow) {
            addPicView.setVisibility(GONE);
        }
        for(int i = 0; i < list.size(); i++) {
            addCellImage(list.get(i), false);
        }
    }

    /**
     * The tile is appended as the last child. Its left margin is centerPadding minus half of
     * radiu, for example 30 - 24/2 = 18 px with the values above.
     */
    private void addAddPicImage() {
        addPicView = new ImageView(getContext());
        addPicView.setImageResource(R.drawable.shouhou_bg_add);
        addView(addPicView);

        LayoutParams lp = (LayoutParams) addPicView.getLayoutParams();
        lp.width = cellImgW;
        lp.height = cellImgW;
        if (count != 0) {
            lp.leftMargin = UiTools.dip2px(centerPadding) - UiTools.dip2px(radiu) / 2;
        } else {
            lp.leftMargin = UiTools.dip2px(centerPadding) - UiTools.dip2px(radiu) / 2;
        }

        addPicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (galleryBaseAdapter != null) {
                    galleryBaseAdapter.onAddCell();
                }
            }
        });
    }

    /**
     * index is a child index, which equals a cell's tag. A missing child or missing subview is
     * skipped. This state shows the progress bar and hides the retry overlay.
     */
    public void setStyleUploading(int index) {
        View view = getChildAt(index);
        if (view != null) {
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            ImageView ivUploadAgain = (ImageView) view.findViewById(R.id.iv_upload_again);
            JDProgressBar progressBar = (JDProgressBar) view.findViewById(R.id.progressbar);

            if (ivDelete != null) {
                ivDelete.setVisibility(VISIBLE);
            }
            if (ivUploadAgain != null) {
                ivUploadAgain.setVisibility(GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Upload finished: the progress bar and the retry overlay are both hidden, and the delete icon
     * stays visible.
     */
    public void setStyleUploadingSuccess(int index) {
        View view = getChildAt(index);
        if (view != null) {
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            ImageView ivUploadAgain = (ImageView) view.findViewById(R.id.iv_upload_again);
            JDProgressBar progressBar = (JDProgressBar) view.findViewById(R.id.progressbar);

            if (ivDelete != null) {
                ivDelete.setVisibility(VISIBLE);
            }
            if (ivUploadAgain != null) {
                ivUploadAgain.setVisibility(GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Upload failed: the retry overlay, sized like the image, covers the cell, and the progress
     * bar is hidden.
     */
    public void setStyleUploadingFail(int index) {
        View view = getChildAt(index);
        if (view != null) {
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            ImageView ivUploadAgain = (ImageView) view.findViewById(R.id.iv_upload_again);
            JDProgressBar progressBar = (JDProgressBar) view.findViewById(R.id.progressbar);

            if (ivDelete != null) {
                ivDelete.setVisibility(VISIBLE);
            }
            if (ivUploadAgain != null) {
                ivUploadAgain.setVisibility(VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
        }
    }


    /**
     * Setting an adapter rebuilds the row straight away through notifyList.
     */
    public void setAdapter(GalleryBaseAdapter adapter) {
        this.galleryBaseAdapter = adapter;
        notifyList();
    }

    /**
     * Rebuilds the row from the adapter: it clears every child, adds a new add tile, resets count,
     * then re-adds as many cells as existed before. Each path comes from getPicPath(i) and is
     * treated as local. Example: with 3 cells it calls getPicPath(0..2) and addCellImage three
     * times.
     */
    public void notifyList() {
        if (galleryBaseAdapter != null) {
            int oldCount = count;
            if (getChildCount() > 0) {
                removeAllViews();
                addAddPicImage();
                count = 0;
            }
            if (oldCount > 0) {
                for(int i = 0; i < oldCount; i++) {
                    String path = galleryBaseAdapter.getPicPath(i);
                    addCellImage(path);
                }
            }
        }
    }


    /**
     * Callbacks for gallery actions; every position passed is a cell's tag, meaning its index
     * among the cells.
     */
    public static interface GalleryBaseAdapter {
        public void onAddCell();

        public String getPicPath(int position);

        public void onDeleteCell(int position);

        public void onUploadAgain(int position);

        public void onCellClick(int position);

    }
}
