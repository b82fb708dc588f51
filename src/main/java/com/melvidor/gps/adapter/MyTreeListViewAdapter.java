/*
 * Draws one row of a tree list view for a Node, showing the node's icon and name. The constructor
 * passes its arguments straight to TreeListViewAdapter. Rows are recycled: a new row is inflated
 * from list_item only when no view is passed in, and its ViewHolder is stored as the view's tag so
 * later calls reuse the looked-up child views.
 */
package com.melvidor.gps.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvidor.gps.R;
import com.melvidor.gps.tree.Node;
import com.melvidor.gps.tree.TreeListViewAdapter;

import java.util.List;

public class MyTreeListViewAdapter<T> extends TreeListViewAdapter<T>
{

	public MyTreeListViewAdapter(ListView mTree, Context context,
			List<T> datas, int defaultExpandLevel,boolean isAgent)
			throws IllegalArgumentException, IllegalAccessException
	{
		super(mTree, context, datas, defaultExpandLevel,isAgent);
	}

	@Override
	public View getConvertView(final Node node, int position, View convertView,
			ViewGroup parent)
	{

		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row. Inflating with the parent but without
		// attaching lets the parent's layout parameters apply.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			viewHolder.agent = (ImageView) convertView
					.findViewById(R.id.id_agent_icon);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_name);
			convertView.setTag(viewHolder);
		} else
		{
			// Recycled rows always come from the branch above, so their tag is always this
			// adapter's ViewHolder.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		// An icon value of -1 means the node has no icon. INVISIBLE keeps its space so labels stay
		// aligned across rows.
		if (node.getIcon() == -1)
			{
				viewHolder.icon.setVisibility(View.INVISIBLE);
			} else
			{
				// Visibility is set in both branches because a recycled row may still carry the
				// previous node's hidden state.
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.icon.setImageResource(node.getIcon());
		    }

		viewHolder.label.setText(node.getName());

		return convertView;
	}

	/**
	 * Caches the child views of one row so recycled rows skip findViewById.
	 */
	private final class ViewHolder
	{
		ImageView icon;
		ImageView agent;

		TextView label;
		ImageView arrow;
	}

}
