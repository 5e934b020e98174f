/*
 * Feeds a RecyclerView with flash-sale entries, each showing an image, a sale price, a store name
 * and a struck-through original price. An optional footer view is appended as the last position.
 * The footer changes both the item count and the view type of the final position, so getItemCount,
 * getItemViewType and onCreateViewHolder must agree on it. Item taps are forwarded to a single
 * listener set from outside.
 */
package main.home.layout;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.concurrent.CopyOnWriteArrayList;

import jd.FloorSecKillBean;
import jd.app.JDDJImageLoader;
import jd.utils.PriceTools;

public class SeckillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Held by reference and replaced wholesale by setSeckillFreshData.
	 */
	private CopyOnWriteArrayList<FloorSecKillBean> mDatas;

	public static final int TYPE_FOOTER = 1;
	public static final int TYPE_NORMAL = 2;

	private View mFooterView;
	OnItemClickListener mOnItemClickListener;

	// 实现这个事件
	public interface OnItemClickListener {
		void onItemClick(View v);
	}

	// 把我们的事件传递进来
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public SeckillAdapter(CopyOnWriteArrayList<FloorSecKillBean> datas) {
		this.mDatas = datas;
	}

	public void setSeckillFreshData(CopyOnWriteArrayList<FloorSecKillBean> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	public View getFooterView() {
		return mFooterView;
	}

	public void setFooterView(View footerView) {
		mFooterView = footerView;
		// Once the footer is set, getItemCount already counts it, so count minus one is the
		// footer's position; 5 entries give a count of 6 and an insertion at 5.
		notifyItemInserted(getItemCount() - 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Only the final position is a footer, and only when one has been set; with 3 entries and
		// a footer, position 3 is TYPE_FOOTER and positions 0 to 2 are TYPE_NORMAL.
		if (mFooterView != null && position == getItemCount() - 1)
			return TYPE_FOOTER;
		return TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The same footer view instance is wrapped each time, and ListHolder skips the child-view
		// lookups for it.
		if (mFooterView != null && viewType == TYPE_FOOTER)
			return new ListHolder(mFooterView);
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.seckill_item, parent, false);
		RecyclerView.ViewHolder holder = new ListHolder(layout);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_NORMAL) {
			if (holder instanceof ListHolder) {
				// Positions map directly to list indexes because the footer only ever sits after
				// the last entry.
				FloorSecKillBean datas = mDatas.get(position);
				if(datas == null)return;
				FloorSecKillBean.GrabSku secSku = datas.getGrabsku();
				if(secSku != null){
					// Fills the image, sale price and store name, then the original price;
					// setFlags replaces all paint flags with strike-through plus anti-alias on
					// each bind.
					JDDJImageLoader.getInstance().displayImage(secSku.getImageurl(), ((ListHolder) holder).thumbView);
					((ListHolder) holder).titleSec.setText(secSku.getMiaoShaPrice());
					((ListHolder) holder).txtview.setText(secSku.getStoreName());
					((ListHolder) holder).wordsSec.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					PriceTools.setPriceText(((ListHolder) holder).wordsSec, secSku.getPrice(), 9);
				}
			}
			return;
		} else if (getItemViewType(position) == TYPE_FOOTER) {
			return;
		}
	}

	@Override
	public int getItemCount() {
		if (mFooterView == null) {
			// The count is the data size, plus one when a footer is set.
			return mDatas.size();
		} else if (mFooterView != null) {
			return mDatas.size() + 1;
		} else {
			return mDatas.size();
		}

	}

	class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView titleSec;
		TextView txtview;
		ImageView thumbView;
		TextView wordsSec;

		public ListHolder(View itemView) {
			super(itemView);
			// The footer holder has no item child views, so its fields stay null and it gets no
			// click listener.
			if (itemView == mFooterView) {
				return;
			}

			txtview = (TextView) itemView.findViewById(R.id.txt_sec);
			titleSec = (TextView) itemView.findViewById(R.id.title_sec);
			wordsSec = (TextView) itemView.findViewById(R.id.words_sec);
			thumbView = (ImageView) itemView.findViewById(R.id.img_sec);
			itemView.setOnClickListener(this);
		}

		/**
		 * The listener receives the tapped item view, not an adapter position.
		 */
		@Override
		public void onClick(View v) {
			// 如果mOnItemClickListener不为空，调用它的onItemClick来处理我们的点击事件
			if (mOnItemClickListener != null)
				mOnItemClickListener.onItemClick(v);
		}
	}
}
