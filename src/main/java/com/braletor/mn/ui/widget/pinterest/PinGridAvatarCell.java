/*
 * Draws one avatar row of a pin cell: a square avatar at the left, the nickname and a time string
 * to its right, an optional badge bitmap at the bottom right, and a stroke when highlighted.
 * PinGridCell sets the texts, top, width and padding, calls loadAvatar, then initTextPaints to fix
 * the height before draw runs. Picasso fills the RoundedImageDrawer asynchronously.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.URLUtil;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;

public class PinGridAvatarCell extends PinDrawableBase {
	/**
	 * Fetched once when the class loads and shared by all instances.
	 */
	public static final Bitmap defaultAvatar = ((BitmapDrawable) ResourceUtil
			.getDrawable(2130838274)).getBitmap();
	private RoundedImageDrawer avatarLoader;
	private View parentView;
	private boolean showBadge = false;
	private boolean nicknameAboveAvatar = false;
	private String timeText = "";
	private String nicknameText = "";
	private Bitmap avatarBitmap;

	public PinGridAvatarCell(View view) {
		parentView = view;
		avatarLoader = new RoundedImageDrawer(view);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braletor.mn.ui.widget.pinterest.PinDrawableBase#draw(android.graphics
	 * .Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		if (highlighted) {
			canvas.drawRect(getBounds(), strokePaint);
		}

		int avatarY = top + padding.top;
		// Baselines follow the avatar's top: with avatarY 10, titleSize 14 and mediumGap 4 the
		// nickname sits at 28, and with nicknameAboveAvatar a smallGap of 2 lifts it to 26.
		int nicknameY = (int) (avatarY + titleSize + mediumGap);
		int timeY = (int) (avatarY + titleSize * 2.0F + largeGap);
		// Text starts right of the avatar column; the same leftMargin bounds both truncation
		// widths below, and the time line also gives up rightMargin for the badge area.
		int leftMargin = titleTextSize
				+ PinGridAvatarCell.infoTextSize + padding.left - strokeWidth;
		int rightMargin = PinGridAvatarCell.subtitleTextSize + padding.right + smallGap;
		int labelY = nicknameAboveAvatar ? nicknameY - smallGap : nicknameY;

		avatarLoader.draw(canvas, padding.left, avatarY,
				titleTextSize,
				titleTextSize);

		// initPaints reports whether the avatar is circular; if so the avatar is drawn a second
		// time, shifted up and left by smallGap and enlarged by smallGap.
		if (initPaints()) {
			avatarLoader.draw(canvas, padding.left - smallGap,
					avatarY - smallGap, titleTextSize
					+ smallGap, titleTextSize + smallGap);
		}

		canvas.drawText(truncateText(nicknameText, titlePaint,
				this.width
						- PinGridAvatarCell.infoTextSize
						- leftMargin), leftMargin, labelY,
				titlePaint);

		canvas.drawText(
				truncateText(
						timeText,
						subtitlePaint,
						this.width
								- PinGridAvatarCell.infoTextSize
								- leftMargin
								- rightMargin),
				leftMargin,
				timeY,
				subtitlePaint);

		if (showBadge && avatarBitmap != null) {
			canvas.drawBitmap(
					avatarBitmap,
					width - rightMargin,
					top + height - padding.right
							- PinGridAvatarCell.subtitleTextSize - 1,
					bitmapPaint);
		}
	}

	public Rect getImageBounds() {
		if (showBadge == false) {
			return new Rect();
		}

		int rightOffset = width - subtitleTextSize - padding.right - bigGap;

		return new Rect(rightOffset, getBounds().top, getBounds().right,
				getBounds().bottom);
	}

	public boolean initPaints() {
		return avatarLoader.isCircular();
	}

	public void loadAvatar(String avatarUrl) {
		// A loaded bitmap whose drawer tag equals the url means the request would repeat; reset
		// clears the bitmap so the next bind reloads.
		if (avatarLoader.bitmap != null // already loaded an image
				&& avatarUrl.equals(avatarLoader.getTag())) // and it's the same
															// url
		{
			return; // do not reload
		}

		// Only web URLs or local paths are requested; anything else leaves the avatar as it is.
		if (URLUtil.isValidUrl(avatarUrl) || StringUtil.isLocalPath((CharSequence) avatarUrl)) {
			Picasso
					.with(AppContext.getContext())
					.load(avatarUrl)
					.resize(180, 180)
					.into(avatarLoader);
		}
	}

	/**
	 * Computes the cell height from the avatar size and padding.
	 */
	public void initTextPaints() {
		// Height is one avatar tall plus padding and a divider; the text lines are not counted.
		setHeight(padding.top + titleTextSize + dividerSize
				+ padding.bottom);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braletor.mn.ui.widget.pinterest.PinDrawableBase#reset()
	 */
	@Override
	public void reset() {
		super.reset();
		nicknameAboveAvatar = false;
		avatarLoader.bitmap = null;
		showBadge = false;
	}

	public void setCropAvatar(boolean crop) {
		avatarLoader.setCircular(crop);
	}

	public void setNicknameAboveAvatar(boolean above) {
		nicknameAboveAvatar = above;
	}

	public void setTimeText(String text) {
		if (text == null) {
			text = "";
		}

		timeText = text;
	}

	public void setNicknameText(String text) {
		if (text == null) {
			text = "";
		}

		nicknameText = text;
	}

	public void recycle() {
		avatarLoader.setBitmap(null, true);
	}
}
