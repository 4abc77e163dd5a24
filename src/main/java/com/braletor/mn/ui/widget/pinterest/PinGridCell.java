/*
 * Custom view for one grid entry that stacks up to four drawable sections: the first photo, the
 * memo text, the avatar row, and a street caption shown only when the memo is empty. setValue
 * stores the item, resets the sections and requests layout. onMeasure then binds each section,
 * gives it a top from a running height and starts image loads. onDraw repeats the same presence
 * tests, drawing a shared divider between sections and the shadow frame last.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.db.account.BaseDao;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.model.PinItem;
import com.braletor.mn.ui.widget.pinterestmenu.ContextMenuView;
import com.braletor.mn.util.DateUtil;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;

public class PinGridCell extends View {
	/**
	 * Layout constants are resolved from resources once at class load and shared by all cells.
	 */
	protected final static int overlayTop = (int) ResourceUtil.getDimension(2131099872);
	protected final static int gridMargin = (int) ResourceUtil.getDimension(2131099873);
	protected final static int innerPadding = (int) ResourceUtil.getDimension(2131099877);
	protected final static String labelHit = ResourceUtil.getString(2131034528);
	protected final static String labelCancel = ResourceUtil.getString(2131034535);
	protected final static String labelComment = ResourceUtil.getString(2131034519);
	protected final static String labelShare = ResourceUtil.getString(2131034518);
	protected final static String labelCopy = ResourceUtil.getString(2131034557);
	protected final static String labelFlag = ResourceUtil.getString(2131034534);

	PinGridImageCell imageCell;
	PinGridAvatarCell avatarCell;
	private PinGridMemoCell memoCell;
	private CaptionDrawable streetCell = new CaptionDrawable();
	/**
	 * Installed on the image section in init so bitmap arrival is reported back to this view.
	 */
	private BitmapLoadListener cellFrame;

	FindWantFindYou item;
	/**
	 * Only read in init, where it becomes the detector's tap timeout; later changes do not reach
	 * the detector.
	 */
	protected int longPressDelay = 800;
	private SeparatorDrawable overlay = new SeparatorDrawable();
	/**
	 * Filled from the shadow nine-patch's padding in init and added to the measured height;
	 * setCellPadding replaces it.
	 */
	private Rect cellPaddingRect = new Rect();
	/**
	 * One divider drawable serves every section boundary: each draw helper moves its top before
	 * drawing it.
	 */
	private DividerLineDrawable bubbleBackground = new DividerLineDrawable();
	private int contentHeight = 0;
	private int cellWidth = 0;
	private NinePatchDrawable shadowDrawable;
	private int percentageVisible;
	private boolean relatedPin;
	private TapGestureDetector gestureDetector;
	ItemChangeListener clickListener;
	SimpleGestureListener gestureListener;
	ContextMenuView contextMenuView;
	boolean pressedState = false;
	BaseDao<PinItem> baseDal = null;
	boolean pinsMode = false;
	int adapterPosition = -1;
	Context context;

	public PinGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public PinGridCell(Context context) {
		this(context, null);
	}

	public PinGridCell(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void drawOverlay(Canvas canvas) {
		overlay.setBounds(0, overlayTop, getMeasuredWidth(), getMeasuredHeight());
		overlay.draw(canvas);
	}

	private void drawShadow(Canvas canvas) {
		shadowDrawable.setBounds(0, overlayTop, getMeasuredWidth(), getMeasuredHeight());
		shadowDrawable.draw(canvas);
	}

	private void drawImageCell(Canvas canvas) {
		imageCell.draw(canvas);
	}

	private void drawStreetCell(Canvas canvas) {
		// The divider sits dividerSize above the section it separates.
		bubbleBackground.setTop(streetCell.getTop() - PinDrawableBase.dividerSize);
		bubbleBackground.draw(canvas);
		streetCell.draw(canvas);
	}

	/**
	 * hasImage here means a section is drawn above the avatar row; with none, no divider is drawn.
	 */
	private void drawAvatarCell(boolean hasImage, Canvas canvas) {
		if (hasImage) {
			bubbleBackground.setTop(avatarCell.getTop() - PinDrawableBase.dividerSize);
			bubbleBackground.draw(canvas);
		}
		avatarCell.draw(canvas);
	}

	private void drawMemoCell(boolean hasImage, Canvas canvas) {
		if (hasImage) {
			bubbleBackground.setTop(memoCell.getTop() - PinDrawableBase.dividerSize);
			bubbleBackground.draw(canvas);
		}
		memoCell.draw(canvas);
	}

	/**
	 * Reuses a recycled adapter view when it is already a cell, otherwise builds a new one.
	 */
	public static PinGridCell fromView(View cell, Context context) {
		if (cell instanceof PinGridCell) {
			return (PinGridCell) cell;
		}

		return new PinGridCell(context);
	}

	public void setContextMenuView(ContextMenuView contextMenuView) {
		this.contextMenuView = contextMenuView;
	}

	public void setOnClickListener(ItemChangeListener listener) {
		clickListener = listener;
	}

	/**
	 * Performs initialization.
	 */
	private void init() {
		shadowDrawable = (NinePatchDrawable) ResourceUtil.getDrawable(2130837639);
		shadowDrawable.getPadding(cellPaddingRect);
		// The listener is kept in a field so dispatchTouchEvent can call it directly on cancel.
		gestureDetector = new TapGestureDetector(getContext(), gestureListener = new CellGestureListener(this, this));
		gestureDetector.setTapTimeout(longPressDelay);

		imageCell = new PinGridImageCell(this);
		avatarCell = new PinGridAvatarCell(this);
		memoCell = new PinGridMemoCell(this);
		cellFrame = new CellBitmapListener(this, this);

		imageCell.setImageCallback(cellFrame);
	}

	private void resetState() {
		imageCell.setHighlighted(false);
		memoCell.setHighlighted(false);
		streetCell.setHighlighted(false);
		avatarCell.setHighlighted(false);
		invalidate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A cancelled gesture is reported to the listener as a zero-distance scroll with null
		// events.
		if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			gestureListener.onScroll(null, null, 0, 0);
		}

		// The non-short-circuit | makes the detector see every event even when the normal dispatch
		// already consumed it.
		return super.dispatchTouchEvent(ev)
				| gestureDetector.onTouchEvent(ev);
	}

	/**
	 * Initialize the cell to a given pin.
	 * 
	 * @param _item
	 */
	public void setValue(FindWantFindYou _item) {
		this.item = _item;
		// Sections are cleared and unhighlighted here but bound only in onMeasure, which
		// requestLayout triggers because the height depends on the new item.
		clearCells();
		resetState();
		requestLayout();
	}

	public void setPins(boolean val) {
		pinsMode = val;
	}

	public void setPosition(int pos) {
		adapterPosition = pos;
	}

	public int getPercentageVisible() {
		return percentageVisible;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Nothing but the base view is drawn until setValue supplies an item.
		if (item != null)
		{
			drawOverlay(canvas);

			boolean hasImage = item.getPhotoUrlList() != null && !item.getPhotoUrlList().isEmpty();
			boolean hasMemo = false;

			if (hasImage) {
				drawImageCell(canvas);
			}
			// Memo and street caption are exclusive, using the same empty-memo test as onMeasure
			// so drawing matches the measured layout.
			if (!StringUtil.isEmpty(item.getMemo())) {
				hasMemo = true;
				drawMemoCell(hasImage, canvas);
			} else {
				drawStreetCell(canvas);
			}

			// The avatar divider appears when an image or memo precedes it; the shadow is then
			// drawn over all sections.
			drawAvatarCell(hasImage || hasMemo, canvas);
			drawShadow(canvas);
		}
		super.onDraw(canvas);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		cellWidth = MeasureSpec.getSize(widthMeasureSpec);
		// A negative size falls back to 100 px.
		if (cellWidth < 0) {
			cellWidth = 100;
		}
		// item is read without a null check, so setValue must have run before the first measure
		// pass.
		boolean hasImage = item.getPhotoUrlList() != null && !item.getPhotoUrlList().isEmpty();

		bubbleBackground.setWidth(cellWidth);
		bubbleBackground.setHeight(PinDrawableBase.dividerSize);
		contentHeight = overlayTop;

		if (hasImage) {
			imageCell.setTop(contentHeight);
			imageCell.setWidth(cellWidth);
			imageCell.setPadding(cellPaddingRect);
			imageCell.bind(item);
			if (item.getPhotoUrlList() != null) {
				// Only the first photo is loaded; bind has just read its dimensions, which
				// loadImage uses to size the request.
				imageCell.loadImage(((PhotoUrl) item.getPhotoUrlList().get(0)).getPhotoUrl());
			}
			// Height is computed after width, padding and image dimensions are set, since it
			// scales the image to the inner width.
			imageCell.initDimensions();
			contentHeight += imageCell.getHeight();
		}

		if (!StringUtil.isEmpty(item.getMemo())) {
			memoCell.setTop(contentHeight);
			memoCell.setWidth(cellWidth);
			memoCell.setPadding(innerPadding, gridMargin, innerPadding, gridMargin);
			memoCell.bind(item);
			memoCell.initDimensions();
			contentHeight += memoCell.getHeight();
		}

		avatarCell.setCropAvatar(false);

		// Avatar row settings are reapplied on every measure pass, since clearCells resets the
		// nickname position.
		avatarCell.setTimeText(DateUtil.format(AppContext.getContext(), item.getGmtModified()));
		avatarCell.setNicknameText(item.getNickname());
		avatarCell.setNicknameAboveAvatar(true);
		avatarCell.setTop(contentHeight);
		avatarCell.setWidth(cellWidth);
		avatarCell.setPadding(innerPadding, gridMargin, innerPadding, gridMargin);
		avatarCell.loadAvatar(item.getAvatar());
		avatarCell.initTextPaints();
		// Each section advances the running height: with overlayTop 8, image 300, memo 60, avatar
		// 50 and a shadow padding height of 6, the cell measures 424 px.
		contentHeight += avatarCell.getHeight();

		if (StringUtil.isEmpty(item.getMemo())) {
			streetCell.setText(item.getStreetInfo());
			streetCell.setTop(contentHeight);
			streetCell.setWidth(cellWidth);
			streetCell.setPadding(innerPadding, gridMargin, innerPadding, gridMargin);
			streetCell.initDimensions();
			contentHeight += streetCell.getHeight();
		}

		contentHeight += cellPaddingRect.height();

		// The super call's result is overwritten: the measured height is always the content
		// height, whatever the height spec asks.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		setMeasuredDimension(cellWidth, contentHeight);
	}

	/**
	 * Clears all cell values from drawing.
	 */
	public void clearCells() {
		imageCell.reset();
		memoCell.reset();
		streetCell.reset();
		avatarCell.reset();
	}

	public void setCellPadding(Rect _cellPadding) {
		// The given Rect itself is kept and used from the next measure pass on.
		cellPaddingRect = _cellPadding;
	}

	public void setCropPinImage(boolean _cropImage) {
		// true caps image height at the 420 dp default, false at 2048 px.
		imageCell.setLimitHeight(_cropImage);
	}

	public void setIsRelatedPin(boolean isRelated) {
		relatedPin = isRelated;
	}

	public void setPercentageVisible(int value) {
		percentageVisible = value;
	}

	public void setBaseDataBaseDAL(BaseDao<PinItem> dal) {
		this.baseDal = dal;
	}

	/**
	 * Gets called automatically from setPressed(true).
	 * 
	 * @see android.view.View#setPressed(boolean)
	 */
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Only transitions act; releasing clears every section's highlight and redraws.
		if (pressedState != pressed) {
			pressedState = pressed;
			if (pressedState == false) {
				resetState();
			}
		}
	}

	/**
	 * Recycles images and frees memory.
	 */
	public void recycle() {
		if (imageCell != null)
			imageCell.initPaints();
		if (avatarCell != null)
			avatarCell.recycle();
	}
}
