/*
 * A generic adapter over a List<T> in which every row uses one layout resource. getView asks
 * ViewHolder.get for a holder built from the context, the recycled view, the parent, the layout id
 * and the position. It then passes that holder and the item at that position to the subclass's
 * convert, and returns the holder's view as the row.
 */
package com.melvidor.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int layoutId;

    public CommonAdapter(Context context, List<T> mDatas, int layoutId)
    {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The holder gets the recycled view and the position so it can inflate layoutId or reuse
        // the recycled view.
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView,
                parent, layoutId, position);

        // Subclasses fill the row only through convert, which receives the item already looked up
        // by position.
        convert(viewHolder, getItem(position));

        return viewHolder.getConvertView();
    }

    
    public abstract void convert(ViewHolder helper,T item);



}
