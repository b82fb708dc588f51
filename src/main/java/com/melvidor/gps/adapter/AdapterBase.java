/*
 * An abstract list adapter whose rows come either from an ArrayList or from a JSONArray, chosen by
 * which constructor is used. The count and item lookups check the list first and fall back to the
 * JSON array only when the list is null. Subclasses draw each row by implementing createView,
 * which getView forwards to unchanged.
 */
package com.melvidor.gps.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

public abstract class AdapterBase extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected ArrayList list;
	protected Context mcontext;
    public JSONArray jsonList;
    public  boolean isRest;

	
	/**
	 * Leaves jsonList null, so getCount and getItem read from this list.
	 */
	public AdapterBase(Context context, ArrayList list) {
		mInflater = LayoutInflater.from(context);
		mcontext = context;
		this.list = list;
	}
    /**
     * Leaves list null, so getCount and getItem fall through to this JSON array.
     */
    public  AdapterBase(Context  context,JSONArray jsonList) {
        mInflater = LayoutInflater.from(context);
        mcontext = context;
        this.jsonList=jsonList;
    }
	
   @Override
      public void  unregisterDataSetObserver(DataSetObserver observer) {
       // The base observable throws IllegalArgumentException for a null observer, so a null is
       // ignored here.
       if(observer != null) {
           super.unregisterDataSetObserver(observer);
       }
   }
	@Override
	public int getCount() {
		if(list!=null){
			return list.size();
		}
		return jsonList.length();
	}

	@Override
	public Object getItem(int position) {
		// Any failure, such as a position out of range or a JSON element that is not an object, is
		// swallowed and yields null.
		try {
			if(list!=null){
			return list.get(position);
			}
			return jsonList.getJSONObject(position);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	public abstract View createView(int position, View view, ViewGroup parent);
}
