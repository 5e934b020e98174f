package jd.test.request;

/**
 * A row of the request tree: a name, its value (a map, a list or a plain value), its parent and
 * whether it can be opened.
 */
public class TreeNode {
    private static int nextId = 1;

    private final int id;
    private final int pId;
    private final int level;
    private final String name;
    private final boolean hasChildren;
    private final TreeNode parent;
    private final Object object;
    private boolean expand;
    private int icon = -1;

    public TreeNode(String name, boolean hasChildren, TreeNode parent, Object object) {
        synchronized (TreeNode.class) {
            this.id = nextId++;
        }
        this.name = name;
        this.hasChildren = hasChildren;
        this.parent = parent;
        this.object = object;
        this.pId = parent == null ? 0 : parent.getId();
        this.level = parent == null ? 0 : parent.getLevel() + 1;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public boolean isLeaf() {
        return !hasChildren;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
