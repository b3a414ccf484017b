/*
 * Stand-in for the support library's ViewPager, under the names the app calls: a view that shows
 * the current page of a FragmentStatePagerAdapter, keeps the pages beside it ready, and moves to
 * another page by setCurrentItem or a horizontal drag. The listener's a(state) hears the drag
 * start and end, a(position, offset) each step of a drag, and b(position) a new page. Its view state
 * keeps the current page, which a restore moves back to.
 */
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        /** The scroll state: 1 while dragged, 0 when idle. */
        void a(int state);

        /** The page at position is shown, and the next one by offset (0 to 1) of a page. */
        void a(int position, float positionOffset);

        /** The page at position became the current one. */
        void b(int position);
    }

    private final SparseArray<Object> items = new SparseArray<Object>();
    private final int touchSlop;
    private FragmentStatePagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private float downX;
    private boolean dragging;
    private int dragOffset;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        // smoothScroll is ignored and the page jumps at once, where the library animates the move
        // and reports a settling state (2).
        currentItem = item;
        populate();
        requestLayout();
        if (changed && listener != null) {
            listener.b(item);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves only the position, not the adapter's state as the library does.
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("position", currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        // With no adapter set yet, setCurrentItem returns early and the position is lost; the
        // library keeps it until setAdapter.
        setCurrentItem(bundle.getInt("position"), false);
    }

    /** Keeps the current page and its neighbours, and lets the others go. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = items.get(i);
            if (Math.abs(i - currentItem) <= 1) {
                if (item == null) {
                    items.put(i, adapter.instantiateItem(this, i));
                }
            } else if (item != null) {
                items.remove(i);
                adapter.destroyItem(this, i, item);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = r - l + pageMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position >= 0) {
                // Pages are shifted by their layout positions, where the library scrolls the
                // pager's content instead.
                int left = (position - currentItem) * pageWidth - dragOffset;
                child.layout(left, 0, left + r - l, b - t);
            } else {
                child.layout(0, 0, 0, 0);
            }
        }
    }

    private int positionOf(View child) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                if (adapter.isViewFromObject(child, items.valueAt(i))) {
                    return items.keyAt(i);
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop) {
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int pageWidth = getWidth() + pageMargin;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1 - currentItem) * pageWidth;
                    int min = -currentItem * pageWidth;
                    dragOffset = Math.max(min, Math.min(max, (int) (downX - ev.getX())));
                    int scrollX = currentItem * pageWidth + dragOffset;
                    if (listener != null && pageWidth > 0) {
                        int position = scrollX / pageWidth;
                        // Passes only the position and the fraction; the library's callback also
                        // gives the offset in pixels.
                        listener.a(position, (scrollX - position * pageWidth) / (float) pageWidth);
                    }
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int target = currentItem;
                    // A third of the width decides the page, where the library also weighs fling
                    // velocity.
                    if (dragOffset > getWidth() / 3) {
                        target++;
                    } else if (dragOffset < -getWidth() / 3) {
                        target--;
                    }
                    dragging = false;
                    dragOffset = 0;
                    setCurrentItem(target, true);
                    if (listener != null) {
                        // Idle is reported straight away, with no settling state before it.
                        listener.a(0);
                    }
                }
                return true;
        }
        return false;
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.a(1);
        }
    }
}
