/*
 * Turns a flat list of beans into linked Nodes by reading their fields through reflection, orders
 * them depth first into mAllNodes, and keeps mNodes as the visible subset that the ListView draws.
 * A click toggles a node's expand flag, rebuilds mNodes and redraws before the listener is called.
 * Subclasses only build each row's view; this class adds the indent.
 */
package com.melvidor.gps.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a list of beans as a tree. Each bean gives its fields id, pId (the parent's id) and name;
 * a bean whose pId matches no id is a top node. Nodes down to defaultExpandLevel start expanded.
 * A click on a node with children opens or closes it; every click is passed on with clickType 1.
 * In an agent tree (isAgent) a long click passes the node on with clickType 2, so an agent that has
 * sub-agents can be opened as well as expanded.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    /** All nodes, each parent before its children. */
    protected List<Node> mAllNodes = new ArrayList<Node>();
    /** The nodes shown, in list order. */
    protected List<Node> mNodes = new ArrayList<Node>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position, int clickType);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel, boolean isAgent)
            throws IllegalArgumentException, IllegalAccessException {
        mInflater = LayoutInflater.from(context);
        List<Node> nodes = new ArrayList<Node>();
        Map<Integer, Node> byId = new HashMap<Integer, Node>();
        for (T t : datas) {
            // The fields are read by name, so every bean class must declare id, pId and name
            // itself.
            Node node = new Node(intField(t, "id"), intField(t, "pId"), (String) field(t, "name"));
            nodes.add(node);
            // A later bean with the same id replaces an earlier one here, so children attach to
            // the last one; the earlier bean still appears as a node.
            byId.put(node.id, node);
        }
        // Linking runs as a second pass, so a child listed before its parent still finds it.
        for (Node node : nodes) {
            Node parent = byId.get(node.pId);
            // A bean whose pId equals its own id stays a top node instead of becoming its own
            // parent, which would make getLevel recurse without end.
            if (parent != null && parent != node) {
                node.parent = parent;
                parent.children.add(node);
            }
        }
        // Only nodes without a parent start a walk, so beans whose parents form a loop (A under B,
        // B under A) are never added or shown.
        for (Node node : nodes) {
            if (node.parent == null) {
                // addTree walks depth first, so mAllNodes lists each node right after its parent
                // and before its parent's next sibling.
                addTree(node, defaultExpandLevel);
            }
        }
        filterVisible();

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = mNodes.get(position);
                if (!node.isLeaf()) {
                    // Toggled before the listener runs, so the listener sees the new state;
                    // position is the row clicked, before the list was rebuilt.
                    node.expand = !node.expand;
                    filterVisible();
                    notifyDataSetChanged();
                }
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position, 1);
                }
            }
        });
        if (isAgent) {
            mTree.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onTreeNodeClickListener != null) {
                        onTreeNodeClickListener.onClick(mNodes.get(position), position, 2);
                    }
                    // Returning true consumes the long click, so the plain click handler does not
                    // also fire and toggle the node.
                    return true;
                }
            });
        }
    }

    private void addTree(Node node, int defaultExpandLevel) {
        // With defaultExpandLevel 1, top nodes (level 0) start open and all deeper nodes start
        // closed, so top nodes and their children are shown.
        node.expand = node.getLevel() < defaultExpandLevel;
        mAllNodes.add(node);
        for (Node child : node.children) {
            addTree(child, defaultExpandLevel);
        }
    }

    private void filterVisible() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            // Keeps mAllNodes' order, so visible children still follow their parent.
            if (node.isVisible()) {
                mNodes.add(node);
            }
        }
    }

    private static Object field(Object bean, String name) throws IllegalAccessException {
        try {
            // getDeclaredField looks only at the bean's own class, not its superclasses, and
            // setAccessible lets private fields be read.
            Field f = bean.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(bean);
        } catch (NoSuchFieldException e) {
            // Reported as an unchecked IllegalArgumentException, with the class and field name,
            // instead of the checked lookup exception.
            throw new IllegalArgumentException(bean.getClass().getName() + " has no field " + name);
        }
    }

    private static int intField(Object bean, String name) throws IllegalAccessException {
        // Accepts any numeric field, boxed by Field.get; a field of another type throws
        // ClassCastException.
        return ((Number) field(bean, name)).intValue();
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes when nodes are expanded or closed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Children are indented by their depth.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
