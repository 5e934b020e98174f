/*
 * Keeps the tree as one flat, display-ordered list of nodes. Roots are seeded from labels.
 * Expanding a node splices the children returned by the registered ITreeView right after it, and
 * collapsing removes that subtree again. Run filterVisibleNode after each change so the icons
 * match the new expand state.
 */
package jd.test.request;

import com.weltetia.pdj.business.R;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {
	/**
	 * 存储所有的Node
	 */
	public List<TreeNode> mNodes = new ArrayList<TreeNode>();
	private ITreeView iTreeView;

	public TreeHelper(String[] rootLable) {
		for (String  lableString: rootLable) {
			mNodes.add(new TreeNode(lableString, true, null, null));
		}
	}

	/**
	 * 为根节点及父节点已展开的节点设置图标
	 */
	public List<TreeNode> filterVisibleNode() {

		for (TreeNode node : mNodes) {
			if (node.isRoot() || node.isParentExpand()) {
				setNodeIcon(node);
			}
		}
		return mNodes;
	}
	/**
	 * Returns the first node with this name whose parent id equals n's id, or 0 when n is null.
	 * Returns null if no node matches.
	 */
	public TreeNode getChildrenNode(TreeNode n,String name){
		int pid=0;
		if(n!=null){
			pid=n.getId();
		}
		for (TreeNode node : mNodes) {
			if(node.getName().equals(name)&&node.getpId()==pid){
				return node;
			}
		}
		return null;
	}
	/**
	 * 设置图标
	 * 
	 * @param node
	 */
	private void setNodeIcon(TreeNode node) {
		if (node.hasChildren() && node.isExpand()) {
			node.setIcon(R.drawable.tree_ex);
		} else if (node.hasChildren() && !node.isExpand()) {
			node.setIcon(R.drawable.tree_ec);
		} else {
			node.setIcon(-1);
		}

	}

	/**
	 * 展开或折叠节点
	 * 
	 * @param node
	 * @param isExpand
	 */
	public void setExpand(TreeNode node, boolean isExpand) {
		if (isExpand) {

			int curLevel = node.getLevel();
			int opi = mNodes.indexOf(node);
			int id = node.getId();
			// 查找下层节点
			List<TreeNode> nodes = getTreeNodes(node);
			for (TreeNode n : nodes) {
				// The pre-increment puts the children at opi+1, opi+2 and so on, keeping their
				// returned order directly below the parent.
				mNodes.add(++opi, n);
			}
			node.setExpand(isExpand);
		}else{
			//折叠
			int pid=node.getId();
			//从mNode中查找子节点，进行删除
			for (int i=0;i<mNodes.size();i++) {
				TreeNode n=mNodes.get(i);
				if(n.getpId()==pid){
					//记录子节点层级
					int level=n.getLevel();
					// Example, collapsing A in [A, B(level 1), C(level 2), D(level 1)]: B is
					// removed, then C, and D stops the inner loop. Descendants must follow their
					// parent contiguously and at a deeper level.
					mNodes.remove(i);
					//继续删除紧随其后、层级更深的后代节点
					while(i<mNodes.size()){
						TreeNode n1=mNodes.get(i);
						if(n1.getLevel()<=level){
							break;
						}
						mNodes.remove(i);
					}
					// Steps back so the entry that shifted into slot i is checked against the
					// parent id again.
					i=i-1;
				}
			}
			node.setExpand(isExpand);
		}
	}
	public TreeNode get(int index){
		return mNodes.get(index);
	}
	public List<TreeNode> getTreeNodes(TreeNode curnode) {
		return iTreeView.getTreeNodes(curnode);
	}

	public void setOnTreeNode(ITreeView iTreeView) {
		this.iTreeView = iTreeView;
	}

	public void onClick(int position) {
		if (iTreeView != null) {
			iTreeView.onClick(mNodes.get(position), position);
		}
	}

}
