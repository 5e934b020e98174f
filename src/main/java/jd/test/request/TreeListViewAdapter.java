/*
 * Adapts a TreeHelper's flat node list to a ListView. The constructor seeds the root labels, sets
 * their icons and registers an item click listener on the list. A click first reports the node to
 * the ITreeView listener and then toggles it; each toggle refreshes the icons and calls
 * notifyDataSetChanged. Subclasses build each row in getConvertView, and this class only indents
 * it by depth.
 */
package jd.test.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {

	private TreeHelper treeHelper;

	protected LayoutInflater mInflater;

	public TreeListViewAdapter(ListView mTree, Context context, String[] rootLable) {
		treeHelper = new TreeHelper(rootLable);
		mContext=context;
		treeHelper.filterVisibleNode();

		mInflater = LayoutInflater.from(context);

		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener runs before the toggle, so it sees the node's pre-toggle expand
				// state and list position.
				treeHelper.onClick(position);
				expandOrCollapse(position);

			}
		});
	}

	protected Context mContext;

	public void expandOrCollapse(int position) {
		TreeNode n = treeHelper.get(position);

		if (n != null) {

			// Leaves are ignored, with no list change and no redraw.
			if (n.isLeaf()) {
				return;
			}

			treeHelper.setExpand(n, !n.isExpand());
			treeHelper.filterVisibleNode();
			notifyDataSetChanged();
		}
	}
	public void expandOrCollapse(TreeNode n) {
		
		if (n != null) {
			
			if (n.isLeaf()) {
				return;
			}
			
			treeHelper.setExpand(n, !n.isExpand());
			treeHelper.filterVisibleNode();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The row count is the flat list size, so it grows on expand and shrinks on collapse.
		return treeHelper.mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return treeHelper.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract View getConvertView(TreeNode node, int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TreeNode node = treeHelper.get(position);
		View view=getConvertView(node, position, convertView, parent);
		// Indents 30 px per level, e.g. a level 2 node gets left padding 60; the other sides get
		// 3.
		view.setPadding(node.getLevel() * 30, 3, 3, 3);
		return view;
	}

	public void setOnTreeNode(ITreeView iTreeView) {
		treeHelper.setOnTreeNode(iTreeView);
	}

	
	public TreeNode getChildrenNode(TreeNode n,String name){
		return treeHelper.getChildrenNode(n, name);
	}
	
}
