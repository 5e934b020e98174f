/*
 * Backs a grid of category tiles with sticky group headers. Each list entry supplies one tile,
 * showing an image and a name cut to six characters. The same entry also supplies its header:
 * getHeaderId returns its group id, and getHeaderView shows its group name. Rows and headers reuse
 * inflated views through holder objects stored as view tags. Tapping a tile logs a click point and
 * opens SearchAllAty with the entry's full name as the keyword and its catIds as JSON.
 */
package main.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;
import com.google.gson.Gson;

import java.util.List;

import jd.app.JDDJImageLoader;
import jd.point.DataPointUtils;
import jd.ui.stickygridheaders.StickyGridHeadersSimpleAdapter;

import main.category.bean.CategoryBean;
import main.search.SearchAllAty;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private LayoutInflater mInflater;

	/**
	 * The list is stored as passed in, and every position the grid asks for indexes straight into
	 * it. A null list makes getCount throw.
	 */
	private List<CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity.TabCateListEntity> list;
	private Context context;

    public StickyGridAdapter(Context context, List<CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity.TabCateListEntity> list) {
		this.list = list;
		this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
	public int getCount() {
    	return list.size();
    }

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever entries are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A null convertView means a fresh inflate whose holder is kept in the tag. Otherwise the
        // recycled view's holder is reused and all of its fields are overwritten below.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.grid_item, parent, false);
            mViewHolder.img_url = (ImageView)convertView.findViewById(R.id.img_url);
            mViewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            mViewHolder.linear_item = (LinearLayout) convertView.findViewById(R.id.linear_item);
            convertView.setTag(mViewHolder);
        } else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
		final CategoryBean.ResultEntity.FirstTabCateEntity.GroupListEntity.TabCateListEntity cateListEntity = list.get(position);
        // A null or empty URL sets the placeholder directly. Otherwise the loader shows the same
        // placeholder until the image arrives.
        if(!TextUtils.isEmpty(cateListEntity.getImgUrl())) {
            JDDJImageLoader.getInstance().displayImage(cateListEntity.getImgUrl(), R.drawable.category_store_bg, mViewHolder.img_url);
        } else {
            mViewHolder.img_url.setImageResource(R.drawable.category_store_bg);
        }
        String name = cateListEntity.getName();
        if(!TextUtils.isEmpty(name)){
			// The cut only affects the label. For example, an eight-character name keeps its first
			// six characters, while the click below still searches with the full name.
			if(name.length() > 6){
				name = name.substring(0, 6);
			}
            mViewHolder.txt_name.setText(name);
        } else {
            // The text is cleared explicitly because a recycled view would otherwise keep the
            // previous tile's name.
            mViewHolder.txt_name.setText("");
        }

		// The listener is replaced on every bind, so a recycled view always opens the entry now
		// shown rather than an earlier one.
		mViewHolder.linear_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataPointUtils.addClick(context, "category_page", "click_slist", "useraction", cateListEntity.getUser_action());
				Intent intent = new Intent(context, SearchAllAty.class);
				Bundle bundle = new Bundle();
				bundle.putString("keyWords", cateListEntity.getName());
				bundle.putString("is_from", "CategoryFragment");
				bundle.putString("mdPoint", "4");
				bundle.putString("mdFrom", "category_page");
				// catIds are added only when the list is non-null and non-empty. Otherwise the
				// extra is absent from the bundle.
				if(null != cateListEntity.getCatIds() && !cateListEntity.getCatIds().isEmpty()){
					Gson gson = new Gson();
					bundle.putString("catIds", gson.toJson(cateListEntity.getCatIds()));
				}
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}


	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.header, parent, false);
            mHeaderHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The text is read from the entry at the given position, the same entry getHeaderId uses
        // for its group id.
        if(!TextUtils.isEmpty(list.get(position).getGroupName())) {
            mHeaderHolder.txt_name.setText(list.get(position).getGroupName());
        } else {
            mHeaderHolder.txt_name.setText("");
        }
		return convertView;
	}

	public class HeaderViewHolder {
		public TextView txt_name;
	}

	public class ViewHolder {
		public ImageView img_url;
		public TextView txt_name;
		public LinearLayout linear_item;
    }

	@Override
	public long getHeaderId(int position) {
		return list.get(position).getGroudId();
	}
}
