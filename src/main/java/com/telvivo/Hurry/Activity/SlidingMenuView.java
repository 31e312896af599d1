/*
 * A two-pane horizontal slider: child 0, the menu, is measured at four fifths of the width, and
 * child 1, the body, at the full width to its right. The view shows one pane or the other by
 * scrolling between scrollX 0, where the menu is open, and the menu width, where the body is
 * shown. snapToScreen sets currentScreen and starts a 300 ms Scroller run, which the animator
 * Runnable steps once per animation frame. When a closeMenuAnimated run ends, the animator calls
 * the registered CloseAnimation. A horizontal drag is intercepted past touch slop, follows the
 * finger clamped to the two ends, and on release snaps to the nearer pane.
 */
package com.telvivo.Hurry.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单：两个子视图并排，左边是菜单(屏幕0)，右边是主体(屏幕1)。
 * 菜单比屏幕窄，打开时主体留一条在视野中。
 */
public class SlidingMenuView extends ViewGroup {

	/**
	 * Called from the animator on the UI thread when a scroll started by closeMenuAnimated has
	 * finished, and only if a callback was set at that time.
	 */
	public interface CloseAnimation {
		void closeMenuAnimation();
	}

	/**
	 * Sum of the children's measured widths after each layout. For a 1080 px wide view this is 864
	 * + 1080 = 1944.
	 */
	public int totalWidth;
	/**
	 * Starts at 1, so the first layout scrolls to the menu width and shows the body.
	 */
	private int currentScreen = 1;
	private final Scroller scroller;
	private final int touchSlop;
	private float lastX, downX, downY;
	private boolean dragging;
	private CloseAnimation closeAnimation;
	/**
	 * Set only by closeMenuAnimated when a callback is registered, and cleared just before the
	 * callback fires, so each flag setting yields one call.
	 */
	private boolean closeAnimationPending;
	private final Runnable animator = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset stays true while the run lasts, and each frame reposts this
			// Runnable. The pending check only happens after the scroller reports it is finished.
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postOnAnimation(this);
			} else if (closeAnimationPending) {
				closeAnimationPending = false;
				closeAnimation.closeMenuAnimation();
			}
		}
	};

	public SlidingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// The slop is scaled to screen density. Drags shorter than it stay with the children.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Both the closed scroll position and the upper drag bound. It is valid only after measuring.
	 */
	private int menuWidth() {
		return getChildAt(0).getMeasuredWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super sets this view's own size. ViewGroup does not measure children, so both are
		// measured explicitly below; that needs at least two children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The sizes are taken from the specs whatever their mode, and both children are forced to
		// EXACTLY.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// 菜单占屏幕的五分之四
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width * 4 / 5, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		// The body is full width, so with the menu open (scrollX 0) the body starts at 864 of 1080
		// and its first 216 px stay visible.
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The children are laid end to end from x = 0: menu 0–864, body 864–1944.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		totalWidth = left;
		// The position is restored only when no snap is running, so a relayout during an animation
		// does not cut it short.
		if (scroller.isFinished()) {
			scrollTo(currentScreen == 0 ? 0 : menuWidth(), 0);
		}
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void snapToScreen(int screen) {
		// currentScreen changes at once, so getCurrentScreen reports the target while the scroll
		// is still moving.
		currentScreen = screen;
		int target = screen == 0 ? 0 : menuWidth();
		// The delta is measured from the current scroll. For example, from 400 to screen 0 the run
		// is dx = -400 over 300 ms.
		scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
		// Removing first keeps only one animator chain posted, even when snaps follow each other
		// quickly.
		removeCallbacks(animator);
		postOnAnimation(animator);
	}

	public void closeMenuAnimated(int screen) {
		closeAnimationPending = closeAnimation != null;
		snapToScreen(screen);
	}

	/**
	 * Jumps with no animation. abortAnimation marks the scroller finished, so any posted animator
	 * frame stops rescheduling itself.
	 */
	public void closeMenuAtOnce(int screen) {
		scroller.abortAnimation();
		currentScreen = screen;
		scrollTo(screen == 0 ? 0 : menuWidth(), 0);
	}

	public void setCloseAnimation(CloseAnimation closeAnimation) {
		this.closeAnimation = closeAnimation;
	}

	/**
	 * Takes the gesture once horizontal travel from the down point exceeds both slop and vertical
	 * travel. With slop 16, dx 20 and dy 5 intercept; dx 20 and dy 30 do not. The gesture is then
	 * delivered to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// lastX is seeded here because, after interception, onTouchEvent receives MOVE events
			// without ever seeing this DOWN.
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A DOWN arrives here when no child consumed it. Returning true keeps the rest of the
			// gesture coming to this view.
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving right lowers the scroll. From 864, a 100 px move right gives 764,
			// clamped into [0, menuWidth].
			int x = getScrollX() + (int) (lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// No velocity is used; the release picks the nearer pane. With menuWidth 864 the
			// midpoint is 432, so a scroll of 400 snaps to the menu and 500 snaps to the body.
			snapToScreen(getScrollX() < menuWidth() / 2 ? 0 : 1);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
