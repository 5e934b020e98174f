package jd.test.request;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jd.test.RequestState;

/**
 * Test screen: the requests of the session as a tree (function id, then its parameters and
 * answer); a leaf shows its value.
 */
public class RequestTreeActivity extends Activity {

    private static final String ROOT = "请求列表";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        TreeListViewAdapter<Object> adapter = new TreeListViewAdapter<Object>(list, this, new String[]{ROOT}) {
            @Override
            public View getConvertView(TreeNode node, int position, View convertView, ViewGroup parent) {
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                String value = node.isLeaf() && node.getObject() != null ? " = " + node.getObject() : "";
                text.setText((node.hasChildren() ? (node.isExpand() ? "- " : "+ ") : "  ") + node.getName() + value);
                return text;
            }
        };
        adapter.setOnTreeNode(new ITreeView() {
            @Override
            public List<TreeNode> getTreeNodes(TreeNode node) {
                if (node.isRoot()) {
                    return RequestState.getState().getTreeNodes(node);
                }
                return RequestState.getState().getTreeNodes(path(node), node);
            }

            @Override
            public void onClick(TreeNode node, int position) {
            }
        });
        list.setAdapter(adapter);
    }

    /** The node's key in the request store: the names from the first level down, joined by dots. */
    private static String path(TreeNode node) {
        StringBuilder sb = new StringBuilder();
        for (TreeNode n = node; n != null && !n.isRoot(); n = n.getParent()) {
            sb.insert(0, sb.length() == 0 ? n.getName() : n.getName() + ".");
        }
        return sb.toString();
    }
}
