/*
 * Adapts a list of SbcChallenge items for an autocomplete list, handing filtering to a BadgeFilter
 * that reports to the given listener.
 */
package app.sbc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.market.BadgeFilter;

public class SearchAdapter extends ArrayAdapter implements Filterable {

	private BadgeFilter.FilterListener filterListener;

	/**
	 * The same list goes to the superclass, and getCount and getItem read it directly, so changes
	 * made to it show at once.
	 */
	private List items;

	private BadgeFilter filter;

	public SearchAdapter(Activity activity, List items, BadgeFilter.FilterListener filterResultListener) {
		super(activity, android.R.layout.simple_list_item_1, items);
		this.filterListener = filterResultListener;
		this.items = items;
	}

	@Override
	public SbcChallenge getItem(int position) {
		// Throws ClassCastException if the list holds anything other than SbcChallenge.
		return (SbcChallenge) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
		// Created lazily on first request and then reused, so every caller shares one filter and
		// its listener.
		if (filter == null) {
			filter = new BadgeFilter(filterListener);
		}
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates autocomplete_item only when no recycled view is offered, otherwise the recycled
		// view is returned as it is.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.autocomplete_item, parent, false);
		}
		return convertView;
	}


}
