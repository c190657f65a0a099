/*
 * Builds one child view per adapter position and drags the top card horizontally. On release past
 * a threshold, it removes that card and tells the card's listener which way it went.
 * onInterceptTouchEvent claims a gesture only after a horizontal move beyond touch slop, so
 * children keep taps and vertical gestures. setAdapter must run before any swipe completes,
 * because dismissing reads mAdapter.
 */
package com.draririo.start;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

// Card no deck: sauthi moti position valu card upar; bajue swipe karo to card jay ane
// teno listener bolave (jamne onLike, dabe onDislike); swipe vagar no tap card ne j male
public class total_CardContainer extends FrameLayout {

	private total_CardStackAdapter mAdapter;
	private final int mTouchSlop;
	private float mDownX;
	private boolean mDragging;

	public total_CardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(total_CardStackAdapter adapter) {
		mAdapter = adapter;
		removeAllViews();
		for (int position = 0; position < adapter.getCount(); position++) {
			// Views are built once here, with no recycling, and the container does not observe the
			// adapter afterwards.
			addView(adapter.getView(position, null, this));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The down point is recorded here because onTouchEvent may never see the down if a
			// child takes it.
			mDownX = ev.getX();
			mDragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			mDragging = true;
		}
		// Returning true takes the rest of the gesture from the child, which then receives
		// ACTION_CANCEL.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View top = getChildAt(getChildCount() - 1);
		if (top == null) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child handled the down; recording it makes dx start at zero.
			mDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			top.setTranslationX(dx);
			return true;
		case MotionEvent.ACTION_UP:
			// The threshold is a third of the width, but never less than the touch slop. For
			// example, a 1080 px wide container needs more than 360 px of travel.
			if (Math.abs(dx) > Math.max(getWidth() / 3, mTouchSlop)) {
				dismissTop(dx > 0);
			} else {
				top.setTranslationX(0);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			top.setTranslationX(0);
			return true;
		default:
			return true;
		}
	}

	private void dismissTop(boolean like) {
		// Child index and adapter position match because setAdapter added views in position order
		// and each dismissal removes the last one. With five cards, the first swipe reports
		// position 4 and the next reports 3.
		int position = getChildCount() - 1;
		// The view is removed before the listener runs, so the listener already sees the next card
		// on top.
		removeViewAt(position);
		total_CardModel.OnCardDismissedListener listener = mAdapter.getItem(position).getOnCardDismissedListener();
		if (listener == null) {
			return;
		}
		if (like) {
			listener.onLike();
		} else {
			listener.onDislike();
		}
	}
}
