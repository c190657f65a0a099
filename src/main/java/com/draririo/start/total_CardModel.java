/*
 * Holds one card's two strings, fixed at construction, and an optional listener that
 * total_CardContainer calls when the card is swiped away: onLike for a swipe to the right,
 * onDislike for a swipe to the left. With no listener set, a dismissal only removes the card.
 */
package com.draririo.start;

// Ek card: app nu naam (title) ane image nu URL (description)
public class total_CardModel {

	private String title;
	private String description;
	private OnCardDismissedListener mOnCardDismissedListener;

	public interface OnCardDismissedListener {
		void onLike();

		void onDislike();
	}

	public total_CardModel(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setOnCardDismissedListener(OnCardDismissedListener listener) {
		this.mOnCardDismissedListener = listener;
	}

	public OnCardDismissedListener getOnCardDismissedListener() {
		return mOnCardDismissedListener;
	}
}
