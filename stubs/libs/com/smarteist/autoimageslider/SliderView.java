// Stand-in for autoimageslider's SliderView, which no registry serves: shows the adapter's items
// one at a time and, once started, cycles through them while it is on the screen.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private static final long CYCLE_MILLIS = 4000;

    private SliderViewAdapter<?> adapter;
    private int position;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            show(position + 1);
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        show(0);
    }

    public void startAutoCycle() {
        removeCallbacks(showNext);
        postDelayed(showNext, CYCLE_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }

    private void show(int next) {
        removeAllViews();
        int count = adapter.getCount();
        if (count > 0) {
            position = next % count;
            addView(adapter.createBoundItem(this, position));
        }
    }
}
