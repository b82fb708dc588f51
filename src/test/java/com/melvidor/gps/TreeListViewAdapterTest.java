/*
 * Checks the adapter that flattens a tree of agents into a ListView. The tests cover which rows
 * show at a given expand level and in what depth-first order, how a click on a parent folds or
 * unfolds its children, and which click type reaches the listener. Each test builds the adapter
 * from the same four beans on the shared list. Every listener call is logged in clicks as
 * name/type, so a test can assert the whole sequence of calls.
 */
package com.melvidor.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.gps.adapter.MyTreeListViewAdapter;
import com.melvidor.gps.bean.MyNodeBean;
import com.melvidor.gps.tree.Node;
import com.melvidor.gps.tree.TreeListViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreeListViewAdapterTest {
    private final ListView list = new ListView(RuntimeEnvironment.getApplication());
    private final List<String> clicks = new ArrayList<String>();

    /** A master agent, two sub-agents and a sub-agent of the first, as the agent tree builds them. */
    private MyTreeListViewAdapter<MyNodeBean> tree(int expandLevel) throws Exception {
        // Ids and parent ids link the tree: 1 has parent 0 and is the root, 2 and 3 have parent 1,
        // and 6 has parent 2.
        List<MyNodeBean> beans = Arrays.asList(
                new MyNodeBean(1, 0, 1, "boss(5/9)"),
                new MyNodeBean(2, 1, 2, "east(2/4)"),
                new MyNodeBean(3, 1, 2, "west(1/1)"),
                new MyNodeBean(6, 2, 3, "shop(1/2)"));
        MyTreeListViewAdapter<MyNodeBean> adapter =
                new MyTreeListViewAdapter<MyNodeBean>(list, RuntimeEnvironment.getApplication(), beans, expandLevel, true);
        adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position, int clickType) {
                clicks.add(node.getName() + "/" + clickType);
            }
        });
        list.setAdapter(adapter);
        return adapter;
    }

    private String names(MyTreeListViewAdapter<MyNodeBean> adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Node node = (Node) adapter.getItem(i);
            // Each row is written as its depth followed by its name, for example "1east(2/4)", so
            // one string captures both the order and the nesting.
            sb.append(node.getLevel()).append(node.getName()).append(' ');
        }
        return sb.toString().trim();
    }

    private void click(MyTreeListViewAdapter<MyNodeBean> adapter, int position) {
        // The click goes through the ListView, so the listener the adapter installed on the list
        // runs as it would on a real tap.
        list.performItemClick(adapter.getView(position, null, list), position, position);
    }

    @Test
    public void agentsOpenToTheDefaultLevelInTreeOrder() throws Exception {
        // At level 10 every node shows, and shop comes right after its parent east rather than at
        // the end. Level 1 shows the root and its children, and level 0 shows only the root.
        assertEquals("0boss(5/9) 1east(2/4) 2shop(1/2) 1west(1/1)", names(tree(10)));
        assertEquals("0boss(5/9) 1east(2/4) 1west(1/1)", names(tree(1)));
        assertEquals("0boss(5/9)", names(tree(0)));
    }

    @Test
    public void clickOnAnAgentWithSubAgentsClosesAndReopensIt() throws Exception {
        MyTreeListViewAdapter<MyNodeBean> adapter = tree(10);
        Node boss = (Node) adapter.getItem(0);
        assertFalse(boss.isLeaf());
        assertEquals(android.R.drawable.arrow_up_float, boss.getIcon());

        // Closing east hides its child shop but keeps its sibling west, and the listener still
        // receives click type 1.
        click(adapter, 1);
        assertEquals("0boss(5/9) 1east(2/4) 1west(1/1)", names(adapter));
        // Closing the root hides all its descendants and flips its arrow from up to down.
        // Reopening it shows only its direct children, because east stays closed.
        click(adapter, 0);
        assertEquals("0boss(5/9)", names(adapter));
        assertEquals(android.R.drawable.arrow_down_float, boss.getIcon());
        click(adapter, 0);
        assertEquals("0boss(5/9) 1east(2/4) 1west(1/1)", names(adapter));
        assertEquals(Arrays.asList("east(2/4)/1", "boss(5/9)/1", "boss(5/9)/1"), clicks);
    }

    @Test
    public void leavesShowNoArrowAndLongClickOpensAnAgent() throws Exception {
        MyTreeListViewAdapter<MyNodeBean> adapter = tree(10);
        Node west = (Node) adapter.getItem(3);
        assertTrue(west.isLeaf());
        // A leaf has icon -1, so no arrow drawable is set for it.
        assertEquals(-1, west.getIcon());
        TextView label = (TextView) adapter.getView(3, null, list).findViewById(R.id.id_treenode_name);
        assertEquals("west(1/1)", label.getText().toString());

        // A long press on row 1, which is east, reports click type 2. The row count stays at 4, so
        // a long press does not fold the node.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(Arrays.asList("east(2/4)/2"), clicks);
        assertEquals(4, adapter.getCount());
    }
}
