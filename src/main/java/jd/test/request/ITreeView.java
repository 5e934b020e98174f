package jd.test.request;

import java.util.List;

/**
 * Supplies the children of a tree node and hears taps on rows.
 */
public interface ITreeView {
    List<TreeNode> getTreeNodes(TreeNode node);

    void onClick(TreeNode node, int position);
}
