/*
 * Binds one product review to an item view: rating, date, user name, text that collapses to two
 * lines with an arrow to expand it, a horizontal strip of thumbnails and an optional seller reply.
 * The constructor inflates and finds views once; initView fills them from a CommentItem and can be
 * called again for another item. The expanded state is written back to the CommentItem, so
 * rebinding the same item restores it. Thumbnails come from the inner adapter, and tapping one
 * opens ImageDetailViewer on the image pairs built by generateImageDatas.
 */
package main.csdj.commodity.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import base.utils.log.DLog;

import java.util.ArrayList;
import java.util.List;

import jd.CommentItem;
import jd.Image;
import jd.app.JDDJImageLoader;
import jd.ui.view.HorizontalListView;
import jd.view.ImageDetailViewer;

import main.csdj.R;

public class EvaluationSummaryHolder {
	private static final String TAG = "EvaluationSummaryHolder";
	/**
	 * While collapsed, the arrow appears only when the text is cut at this many lines or the item
	 * is already expanded.
	 */
	public static final int MAX_COMMENTS_LINES = 2; // 收缩显示的行数
	private static final String PRE_RESPONSE = "商家回复：";
	private CommentItem mCommentItem;
	private Context mContext;
	private View mRootView;
	private RatingBar mRatingBar;
	private TextView mTxtDate;
	private TextView mTxtUser;
	private ImageButton mImgArrow;
	private ExpandableTextView mTxtContent;
	private HorizontalListView mHorizontalImages;
	private TextView mTxtSellerResponse;

	private List<Image> mImageDataList;

	/**
	 * One adapter reused across initView calls; each call swaps in the new item's URL list.
	 */
	private ImageListAdapter mAdapter = new ImageListAdapter();

	/**
	 * With a null context nothing is inflated, getRootView returns null and initView does nothing.
	 */
	public EvaluationSummaryHolder(Context context) {
		mContext = context;
		if (context != null) {
			mRootView = LayoutInflater.from(mContext).inflate(R.layout.commodity_evaluate_item, null, false);
		}
		findViews();
	}

	public View getRootView() {
		return mRootView;
	}

	private void findViews() {
		if (mRootView != null) {
			mRatingBar = (RatingBar) mRootView.findViewById(R.id.rating_commodity_evaluate);
			mTxtDate = (TextView) mRootView.findViewById(R.id.txt_commodity_evaluate_date);
			mTxtUser = (TextView) mRootView.findViewById(R.id.txt_commodity_evaluate_user);
			mImgArrow = (ImageButton) mRootView.findViewById(R.id.btn_commodity_evaluate_arrow);
			mTxtContent = (ExpandableTextView) mRootView.findViewById(R.id.txt_commodity_evaluate_content);
			mHorizontalImages = (HorizontalListView) mRootView.findViewById(R.id.list_evaluate_images);
			mTxtSellerResponse = (TextView) mRootView.findViewById(R.id.txt_evaluate_seller_response);
		}
	}

	public void initView(final CommentItem itemData) {
		if (mRootView != null && itemData != null) {
			mCommentItem = itemData;
			// A null or non-numeric score is logged and the bar keeps its previous rating; "4.5"
			// gives four and a half stars.
			try {
				mRatingBar.setRating(Float.parseFloat(itemData.getCommentScore()));
			} catch (NumberFormatException e) {
				DLog.e(TAG, e.toString());
			} catch (NullPointerException e){
				DLog.e(TAG, e.toString());
			}

			mTxtDate.setText(TextUtils.isEmpty(itemData.getCommentTime()) ? "" : itemData.getCommentTime());
			mTxtUser.setText(TextUtils.isEmpty(itemData.getCommentName()) ? "" : itemData.getCommentName());
			mTxtContent.setText(TextUtils.isEmpty(itemData.getCommentDesc()) ? "" : itemData.getCommentDesc());

			// Posted so it runs after initView returns, once the expand or collapse call below has
			// set the text; it needs the text layout to tell whether the last visible line was
			// ellipsized.
			mTxtContent.post(new Runnable() {

				@Override
				public void run() {
					Layout tempLayout = mTxtContent.getLayout();
					if (tempLayout != null) {
						int lineCount = tempLayout.getLineCount();
						if (lineCount > 0) {
							// An ellipsis on the last line means the text is cut, so it is marked
							// overflowed and the down arrow offers expanding.
							if (tempLayout.getEllipsisCount(lineCount - 1) > 0) {
								mTxtContent.setOverFlowed(true);
								mImgArrow.setVisibility(View.VISIBLE);
								setArrow(true);
							} else {
								// Nothing is cut: an expanded item keeps the up arrow so it can be
								// collapsed again, while short collapsed text hides the arrow and
								// onIconClicked then ignores clicks.
								if (itemData.isExpanded()) {
									mTxtContent.setOverFlowed(true);
									mImgArrow.setVisibility(View.VISIBLE);
									setArrow(false);
								} else {
									mTxtContent.setOverFlowed(false);
									mImgArrow.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			});

			// Restores the state saved on the item by onIconClicked.
			if (itemData.isExpanded()) {
				mTxtContent.expandText();
			} else {
				mTxtContent.collapseText(MAX_COMMENTS_LINES);
			}

			handleImageListView(itemData);

			if (TextUtils.isEmpty(itemData.getOrgContent())) {
				mTxtSellerResponse.setVisibility(View.GONE);
			} else {
				mTxtSellerResponse.setVisibility(View.VISIBLE);
				mTxtSellerResponse.setText(PRE_RESPONSE + itemData.getOrgContent());
			}

			// The arrow and the text both toggle; the listeners are replaced on every initView
			// call.
			mImgArrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onIconClicked();
				}
			});

			mTxtContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onIconClicked();
				}
			});
		}
	}

	private void handleImageListView(CommentItem itemData) {
		// A null or empty little-image list hides the strip; otherwise the big-image pairs are
		// rebuilt before the adapter gets the new URLs.
		if (itemData != null && itemData.getLittleImg() != null && itemData.getLittleImg().size() != 0) {
			mHorizontalImages.setVisibility(View.VISIBLE);
			generateImageDatas(itemData);

			// The adapter keeps the item's own list, not a copy.
			mAdapter.setDataList(itemData.getLittleImg());
			mHorizontalImages.setAdapter(mAdapter);
			mHorizontalImages.setMyOnclickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			mHorizontalImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					viewImageDetail(view, position);
				}
			});
		} else {
			mHorizontalImages.setVisibility(View.GONE);

		}

	}

	/**
	 * position indexes mImageDataList, built in the same order as the thumbnails, so tapping the
	 * third thumbnail opens the viewer on the third image.
	 */
	private void viewImageDetail(View view, int position) {
		if (view != null && position >= 0) {
			ImageDetailViewer detailView = ImageDetailViewer.getInstance();
			detailView.setImageDatas(mImageDataList);
			detailView.showWindow(view);
			detailView.setFocusPage(position);
		
		}
	}

	/**
	 * Builds the small/big URL pairs that the detail viewer pages through.
	 */
	private void generateImageDatas(CommentItem itemData) {
		if (itemData != null) {
			List<String> littleImgs = itemData.getLittleImg();
			List<String> bigImgs = itemData.getBigCommentImg();
			if (littleImgs != null) {
				mImageDataList = new ArrayList<Image>();
				// The little list sets the item count. When the big list is shorter or null, the small URL
				// is used for both; with 3 little and 2 big, the third image uses its small URL as
				// big. If the little list is null, mImageDataList keeps its previous value.
				for (int i = 0; i < littleImgs.size(); i++) {
					Image image = new Image();
					image.setSmall(littleImgs.get(i));
					try {
						image.setBig(bigImgs != null ? bigImgs.get(i) : littleImgs.get(i));
					} catch (IndexOutOfBoundsException e) {
						image.setBig(littleImgs.get(i));
					}
					mImageDataList.add(image);
				}

			}
		}

	}

	/**
	 * Acts only when the layout check in initView marked the text overflowed; each click flips
	 * between full text and MAX_COMMENTS_LINES, saves the state on the item and flips the arrow.
	 */
	private void onIconClicked() {
		 if (mTxtContent.isOverFlowed()) {
            if (!mTxtContent.mIsExpanded) {// 如果是收缩-点击展开
                mTxtContent.expandText();
                if (mCommentItem != null) {
					mCommentItem.setExpanded(true);
				}
                setArrow(false);
            } else {
                mTxtContent.collapseText(MAX_COMMENTS_LINES);
                if (mCommentItem != null) {
					mCommentItem.setExpanded(false);
				}
				setArrow(true);
			}
		}
	}

	/**
	 * collapse true shows the down arrow, meaning the text can be expanded; false shows the up
	 * arrow.
	 */
	private void setArrow(boolean collapse) {
		if (mImgArrow != null) {
			mImgArrow.setImageResource(collapse ? R.drawable.sku_comment_item_arrow_down : R.drawable.sku_comment_item_arrow_up);
		}

	}
	
	
          /**
           * Feeds the thumbnail strip, one row per little-image URL.
           */
          public class ImageListAdapter  extends BaseAdapter{
        	  List<String> dataList =new ArrayList<String>();
        	  
        	  public ImageListAdapter (){
        		  
        	  }
        	  
        	  public ImageListAdapter (List<String> dataList){
        		  this.dataList = dataList;
        	  }
        	  
        	  public void setDataList(List<String> list){
        		  this.dataList  =  list;
        	  }

			@Override
			public int getCount() {
				// A null list counts as empty.
				return dataList == null ?0:dataList.size();
			}

			@Override
			public Object getItem(int position) {
				return dataList==null?null:dataList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Every item reports id 0.
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Recycled rows carry their ViewHolder in the tag, so findViewById runs only on
				// first inflation.
				if(convertView == null){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_comment_img, null,false);
					holder =  new ViewHolder();
					holder.findViews(convertView);
					convertView.setTag(holder);
				}else {
					holder =(ViewHolder) convertView.getTag();
				}
				
				String itemData = null;
				// An out-of-range position gives a null URL rather than throwing.
				if (dataList !=null &&position < dataList.size()) {
					itemData =dataList.get(position);
				}
				
				holder.init(itemData,position);
				
				return convertView;
			}  
   	  }
	
	/**
	 * Holds the thumbnail ImageView of one row.
	 */
	final  class  ViewHolder{
		ImageView imageView;
		public void findViews(View rootView){
			if (rootView!=null) {
				imageView = (ImageView) rootView.findViewById(R.id.img_comment_little);
			}
		}
		
		public void init(String itemData,int position){
			// The URL, possibly null, is handed to the image loader as is.
			JDDJImageLoader.getInstance().displayImage(itemData, imageView);
		}
	}
}
