/*
 * Lists items as text, one TextView per row, much like a simplified ArrayAdapter. The same row
 * layout serves normal and drop-down views. Text comes from a CharSequence as is, a MenuItemT's
 * title, or toString for anything else. The constructor first hands the items and container to the
 * binder, then keeps the list uncopied, and getFilter builds one ArrayFilter on first use.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.braletor.mn.model.MenuItemT;

import java.util.ArrayList;
import java.util.List;

public class TextArrayAdapter<T> extends BaseAdapter implements Filterable {
	private ArrayFilter filter;
	ArrayList<T> originalItems;
	List<T> items;
	private int resource;
	private LayoutInflater inflater;
	private Context context;
	private int dropDownResource;
	private int fieldId = 0;
	final Object lock = new Object();

	private boolean dataChanged = true;

	public TextArrayAdapter(Context context, int resource, List<T> items,
			ItemViewBinder<T> viewBinder, View container) {
		viewBinder.bind(items, container);
		// fieldId is passed as 0, so the root of each inflated row must itself be a TextView.
		initialize(context, resource, 0, items);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Any change notice also sets dataChanged back to true.
		dataChanged = true;
	}

	private void initialize(Context context, int resource, int textViewResourceId,
			List<T> items) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dropDownResource = resource;
		this.resource = resource;
		this.items = items;
		fieldId = textViewResourceId;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null.
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, resource);
	}

	private View createViewFromResource(int position, View convertView, ViewGroup parent,
			int resource) {
		View view;
		TextView text;

		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}

		try {
			// With fieldId 0 the root view is cast directly. A root of another type throws
			// ClassCastException, which is rethrown as IllegalStateException.
			if (fieldId == 0) {
				text = (TextView) view;
			} else {
				text = (TextView) view.findViewById(fieldId);
			}
		} catch (ClassCastException e) {
			Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException("ArrayAdapter requires the resource ID to " +
					"be a TextView", e);
		}

		T item = getItem(position);
		if (item instanceof CharSequence) {
			text.setText((CharSequence) item);
		} else if (item instanceof MenuItemT) {
			text.setText(((MenuItemT) item).getTitle().toString());
		} else {
			// Any other type falls back to toString, so a null item throws here.
			text.setText(item.toString());
		}

		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, dropDownResource);
	}

	@Override
	public Filter getFilter() {
		// The filter is created on the first call and the same instance is returned afterwards.
		if (filter == null) {
			filter = new ArrayFilter(this);
		}
		return filter;
	}
}
