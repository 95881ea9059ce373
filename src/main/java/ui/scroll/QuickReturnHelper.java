/*
 * Moves a quick-return view up out of sight while the user drags the content, and snaps it fully
 * shown or fully hidden when scrolling stops. During a touch scroll each delta translates the view
 * directly within minus its maximum translation to 0. On idle it animates to the nearer end. The
 * showing and hiding flags and the single animator track the one running animation, so starting
 * one direction cancels the other.
 */
package ui.scroll;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.AbsListView;

import android.animation.AnimatorListenerAdapter;

public class QuickReturnHelper implements app.scroll.ScrollCallback {

	public interface QuickReturnView {
		void setQuickReturnTranslation(float y);
		float getQuickReturnTranslation();
		float getMaxQuickReturnTranslation();
	}

	public interface TranslationCheck {
		/**
		 * Asked on every drag delta; false keeps the view shown.
		 */
		boolean canHide(int maxTranslation);
	}

	private int duration;

	private QuickReturnView view;
	private TranslationCheck condition;

	private ObjectAnimator animator;
	/**
	 * Set while the matching animator runs; cleared by its end listener or by a call in the
	 * opposite direction.
	 */
	private boolean showing, hiding;
	/**
	 * True only from a touch scroll until the next idle, so fling movement does not translate the
	 * view.
	 */
	private boolean scrolling = false;

	public QuickReturnHelper(Context context, QuickReturnView view, TranslationCheck condition) {
		this.view = view;
		duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.condition = condition;
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Snaps to the nearer end: with a maximum of 56, -30 hides and -28 shows.
			if (Math.abs(view.getQuickReturnTranslation()) > view.getMaxQuickReturnTranslation() / 2)
				animateHide(true);
			 else
				animateShow(true);

			scrolling = false;
			break;
		// Other states, such as a fling, stop any running animation and leave the view where it
		// is.
		default:
			if (animator != null)
				animator.cancel();
			break;
		}
	}

	@Override
	public void onFling(int velocity) {}

	@Override
	public void onScroll(int delta) {
		if (!scrolling)
			return;

		float maxTranslation = view.getMaxQuickReturnTranslation();

		if (!condition.canHide((int)maxTranslation)) {
			animateShow(true);
			return;
		}

		final float currentTranslation = view.getQuickReturnTranslation();
		// A positive delta moves the view up, clamped to minus the maximum through 0: translation
		// -10, delta 20, maximum 56 gives -30.
		float newTranslation = Math.min(0, Math.max(-maxTranslation, currentTranslation - delta));

		if (newTranslation != currentTranslation) {
			if (animator != null)
				animator.cancel();

			view.setQuickReturnTranslation(newTranslation);
		}
	}

	protected int getAnimationDuration() {
		// Scales with the fraction hidden: 200ms with -28 of 56 gives 100ms. A show covers that
		// fraction; a hide covers the rest of the duration.
		return (int)(duration * Math.abs(view.getQuickReturnTranslation() / view.getMaxQuickReturnTranslation()));
	}

	/**
	 * Cancelling a running show fires its end listener, which clears showing and the animator; a
	 * hide already under way is left to finish rather than restarted.
	 */
	public void animateHide(boolean animate) {
		if (animator != null && showing) {
			showing = false;
			animator.cancel();
		}

		if (animate) {
			if (!hiding) {
				hiding = true;

				// The property name resolves to the view's setQuickReturnTranslation and
				// getQuickReturnTranslation.
				animator = ObjectAnimator.ofFloat(view, "quickReturnTranslation", -view.getMaxQuickReturnTranslation());
				animator.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						hiding = false;
						animator = null;
					}
				});
				// The duration is read before the animation starts, from the translation at that
				// moment.
				animator.setDuration(duration - getAnimationDuration());
				animator.start();
			}
		} else
			view.setQuickReturnTranslation(-view.getMaxQuickReturnTranslation());
	}

	/**
	 * Mirrors animateHide: cancels a running hide, then animates to 0, or jumps there when animate
	 * is false.
	 */
	public void animateShow(boolean animate) {
		if (animator != null && hiding) {
			hiding = false;
			animator.cancel();
		}

		if (animate) {
			if (!showing) {
				showing = true;

				animator = ObjectAnimator.ofFloat(view, "quickReturnTranslation", 0);
				animator.addListener(new AnimatorListenerAdapter() {
					public void onAnimationEnd(Animator animation) {
						showing = false;
						animator = null;
					}
				});
				animator.setDuration(getAnimationDuration());
				animator.start();
			}
		} else
			view.setQuickReturnTranslation(0);
	}

}
