/*
 * Feeds a grid with one cell per title, each built from menugriditem with the title text and the
 * icon at the same index. The item id is the position itself.
 */
package com.drasano.mobonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// the dashboards' menu: one grid item for each title, with the icon of the same index
public class MenuArrayAdapter extends BaseAdapter {
	private final Context context;
	private final String[] titles;
	private final int[] icons;

	public MenuArrayAdapter(Context context, String[] titles, int[] icons) {
		this.context = context;
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The titles alone set the count, so icons must have at least as many entries or getView
		// throws ArrayIndexOutOfBoundsException.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled view is offered; a reused cell just has its icon and
			// text overwritten.
			convertView = LayoutInflater.from(context).inflate(R.layout.menugriditem, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.menuicon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.menutitle)).setText(titles[position]);
		return convertView;
	}
}
