/*
 * Keeps the card models in a list and turns each one into a view through the subclass's
 * getCardView. add inserts at index 0, so the newest card gets the lowest position and
 * total_CardContainer places it at the bottom. For example, after adding A then B, B is position 0
 * and A is position 1, on top.
 */
package com.draririo.start;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

// Card na deck nu adapter: navu card pehla umerela card ni niche (position 0) jay che
public abstract class total_CardStackAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<total_CardModel> mData = new ArrayList<total_CardModel>();

	public total_CardStackAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void add(total_CardModel item) {
		mData.add(0, item);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCardView(position, getItem(position), convertView, parent);
	}

	protected abstract View getCardView(int position, total_CardModel model, View convertView, ViewGroup parent);

	@Override
	public total_CardModel getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so each add shifts every existing card's id by one.
		return position;
	}
}
