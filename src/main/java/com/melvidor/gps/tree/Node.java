/*
 * A Node starts with only its id, parent id and name. TreeListViewAdapter sets parent, fills
 * children and sets expand, so level, leaf state and visibility depend on that linking.
 */
package com.melvidor.gps.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a tree list: its own id, its parent's id, its children, and whether those children
 * are shown.
 */
public class Node {
    int id;
    /**
     * Used only to find the parent while linking; after that the tree follows parent and children.
     */
    int pId;
    String name;
    Node parent;
    List<Node> children = new ArrayList<Node>();
    /**
     * Toggled by a click in the adapter; it has no effect on a leaf.
     */
    boolean expand = false;

    Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Depth in the tree: 0 for a top node, 1 for its children, and so on.
     */
    public int getLevel() {
        // Walks up to the top, so a node three levels down makes three calls.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * An arrow that shows whether the children are open, or -1 for a leaf, which has none.
     */
    public int getIcon() {
        if (isLeaf()) {
            return -1;
        }
        return expand ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
    }

    /**
     * A node is shown when every node above it is expanded.
     */
    boolean isVisible() {
        // For example, a grandchild is hidden when its grandparent is closed, even if its own
        // parent is open.
        return parent == null || (parent.expand && parent.isVisible());
    }
}
