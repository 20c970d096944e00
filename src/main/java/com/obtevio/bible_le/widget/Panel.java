/*
 * Drawer layout that slides a content view in and out beside a handle. The constructor reads the
 * styled attributes, and onFinishInflate finds the handle and content, puts them in order and
 * starts the content hidden. Each layout pass records the content size, which dispatchDraw uses to
 * offset the canvas by animation state. setOpen and the handle's listeners go through initChange,
 * which claims the READY state. finishAnimation swaps the handle drawable and tells the listener.
 * Because content is only found in onFinishInflate, isOpen and setOpen need inflation to be done
 * first.
 */
package com.obtevio.bible_le.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obtevio.bible_le.R;

/**
 * A drawer: a handle and a content view that slides in and out at the top, bottom, left or right
 * of its parent. A click, drag or fling on the handle opens or closes the content.
 */
public class Panel extends LinearLayout {
	/**
	 * Only READY lets initChange start a change, which moves the state to ABOUT_TO_ANIMATE.
	 */
	PanelState state;
	/**
	 * Set by initChange: true when the content was visible at the start, so the change closes it.
	 */
	boolean closing;
	int position;
	int orientation;
	/**
	 * Refreshed on every layout and used by dispatchDraw to hold opening content offscreen.
	 */
	int contentWidth;
	int contentHeight;
	/**
	 * Canvas offset that is applied only while TRACKING or FLYING.
	 */
	float trackX;
	float trackY;
	float velocity;
	int duration;
	boolean linearFlying;
	Interpolator interpolator;
	View content;
	/**
	 * True only when the parent is a FrameLayout; checked on attach.
	 */
	boolean bringToFrontOnTouch;
	final Runnable animationRunnable = new PanelAnimator(this);
	final Animation.AnimationListener animationListener = new PanelAnimationListener(this);
	final PanelGestureListener gestureListener = new PanelGestureListener(this);
	final GestureDetector gestureDetector;
	private View handle;
	private final int handleId;
	private final int contentId;
	private final float weight;
	private final Drawable openedHandle;
	private final Drawable closedHandle;
	private PanelListener panelListener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		// Defaults are 750 for the duration and position 1, the bottom.
		duration = a.getInteger(R.styleable.Panel_animationDuration, 750);
		position = a.getInteger(R.styleable.Panel_position, 1);
		handleId = a.getResourceId(R.styleable.Panel_handle, 0);
		contentId = a.getResourceId(R.styleable.Panel_content, 0);
		linearFlying = a.getBoolean(R.styleable.Panel_linearFlying, false);
		weight = a.getFloat(R.styleable.Panel_weight, 0.0f);
		openedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
		closedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
		a.recycle();
		// A resource id of 0 means the attribute was absent.
		if (handleId == 0 || contentId == 0)
			throw new IllegalArgumentException("A Panel needs both a handle and a content attribute.");

		// Positions 0 and 1 (top, bottom) slide vertically, 2 and 3 (left, right) horizontally.
		orientation = position <= 1 ? VERTICAL : HORIZONTAL;
		setOrientation(orientation);
		state = PanelState.READY;
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press off, a held finger keeps giving scroll events for dragging.
		gestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		if (handle == null || content == null)
			throw new IllegalArgumentException("The Panel's handle or content view is missing.");
		handle.setOnTouchListener(new PanelTouchListener(this));
		handle.setOnClickListener(new PanelClickListener(this));

		// The handle sits on the side that faces the parent's middle.
		removeView(handle);
		removeView(content);
		if (position == 0 || position == 2) {
			addView(content);
			addView(handle);
		} else {
			addView(handle);
			addView(content);
		}
		if (closedHandle != null)
			handle.setBackgroundDrawable(closedHandle);
		content.setClickable(true);
		// Starting GONE makes the panel start closed, since isOpen reads this visibility.
		content.setVisibility(GONE);
		// A zero size with weight 1 lets the content fill whatever size onMeasure forces on the
		// panel.
		if (weight > 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
			if (orientation == VERTICAL)
				params.height = 0;
			else
				params.width = 0;
			params.weight = 1.0f;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		bringToFrontOnTouch = getParent() instanceof FrameLayout;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only an open weighted panel gets a fixed size: weight 0.5 in a parent 800 tall gives
		// exactly 400. A closed one measures normally.
		if (weight > 0 && content.getVisibility() == VISIBLE && getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			if (orientation == VERTICAL)
				heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parent.getHeight() * weight),
				                                                MeasureSpec.EXACTLY);
			else
				widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parent.getWidth() * weight),
				                                               MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		contentWidth = content.getWidth();
		contentHeight = content.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// An opening panel is drawn offscreen until its animation starts, so it doesn't flicker.
		if (state == PanelState.ABOUT_TO_ANIMATE && !closing) {
			// For a bottom panel with content 300 tall, the canvas moves down 300; for a top panel
			// it moves up 300.
			int delta = orientation == VERTICAL ? contentHeight : contentWidth;
			if (position == 0 || position == 2)
				delta = -delta;
			if (orientation == VERTICAL)
				canvas.translate(0, delta);
			else
				canvas.translate(delta, 0);
		}
		if (state == PanelState.TRACKING || state == PanelState.FLYING)
			canvas.translate(trackX, trackY);
		super.dispatchDraw(canvas);
	}

	/**
	 * Returns false while another change is under way. An opening panel is made visible here so it
	 * is laid out before it animates.
	 */
	boolean initChange() {
		if (state != PanelState.READY)
			return false;
		state = PanelState.ABOUT_TO_ANIMATE;
		closing = content.getVisibility() == VISIBLE;
		if (!closing)
			content.setVisibility(VISIBLE);
		return true;
	}

	void finishAnimation() {
		Drawable background = closing ? closedHandle : openedHandle;
		if (background != null)
			handle.setBackgroundDrawable(background);
		if (panelListener != null) {
			if (closing)
				panelListener.onPanelClosed(this);
			else
				panelListener.onPanelOpened(this);
		}
	}

	/**
	 * clamp(120, 0, 100) gives 100, and clamp(-5, 0, 100) gives 0.
	 */
	static float clamp(float value, float min, float max) {
		return value < min ? min : (value > max ? max : value);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setOnPanelListener(PanelListener listener) {
		panelListener = listener;
	}

	public View getHandle() {
		return handle;
	}

	public View getContent() {
		return content;
	}

	/**
	 * Does nothing if the panel is already in that state or busy. Otherwise the animator is posted
	 * to run later on the UI thread.
	 */
	public void setOpen(boolean open) {
		if (isOpen() != open && initChange())
			post(animationRunnable);
	}

	/**
	 * This is true from initChange onward, even while opening.
	 */
	public boolean isOpen() {
		return content.getVisibility() == VISIBLE;
	}
}
