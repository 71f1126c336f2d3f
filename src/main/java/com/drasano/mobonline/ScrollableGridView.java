package com.drasano.mobonline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// the dashboards' menu grid; they size it to show all its rows inside their scrolling layout
public class ScrollableGridView extends GridView {

	public ScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
