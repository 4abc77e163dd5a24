/*
 * Renders the photo section of a grid cell. bind reads the first photo's size and derives a
 * placeholder colour from its url, initDimensions turns that size into a cell height, and
 * loadImage fetches the bitmap into a RoundedImageDrawer through the app's memory cache or
 * Picasso. draw paints the placeholder colour until a bitmap exists, then scales the bitmap to the
 * inner width and fades it in over several redraws scheduled on the parent view.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.view.View;
import android.webkit.URLUtil;

import com.braletor.mn.constant.AvatarColors;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Cell that renders pin image.
 * 
 */
public class PinGridImageCell extends PinDrawableBase {
	/**
	 * 420 dp converted to pixels once; setLimitHeight switches maxHeight between this and 2048 px.
	 */
	protected static final int defaultMaxHeight = Math.round(ScreenUtil
			.dpToPx(420.0F));
	protected int maxHeight = defaultMaxHeight;
	private boolean fillHeight = false;
	/**
	 * Fade progress: 0 starts a fade, and 255 or more means fully shown.
	 */
	private int fadeAlpha = 0;
	private int backgroundColor = Color.WHITE;
	private String placeholderText = "";
	private View parentView;
	private RoundedImageDrawer imageLoader;
	private final Paint backgroundPaint;
	private final TextPaint textPaint;
	private final Paint borderPaint;
	private final Paint titlePaint2;
	private Rect imageRect;
	private final NinePatchDrawable frameDrawable;
	private final Bitmap placeholderBitmap;
	private boolean loaded = false;
	private String errorText = "";
	private int imageHeight = 0;
	private int imageWidth = 0;
	private float scale = 1.0f;
	private boolean showPhotoInfo = false;

	public PinGridImageCell(View view) {
		parentView = view;
		imageLoader = new RoundedImageDrawer(view);
		frameDrawable = (NinePatchDrawable) ResourceUtil
				.getDrawable(2130837598);
		placeholderBitmap = ((BitmapDrawable) ResourceUtil
				.getDrawable(2130838288)).getBitmap();
		placeholderText = ResourceUtil.getString(2131034529);
		errorText = ResourceUtil.getString(2131034530);
		imageRect = new Rect();

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(Color.WHITE);
		backgroundPaint.setAlpha(210);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(ResourceUtil.getColor(2131427407));
		textPaint.setTextSize(titleSize);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAlpha(230);

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(AvatarColors.colorSelected);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.FILL);

		titlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		titlePaint2.setColor(Color.WHITE);
		titlePaint2.setTextSize(titleSize);
		titlePaint2.setTypeface(Typeface.DEFAULT_BOLD);
		titlePaint2.setStyle(Paint.Style.FILL);
		titlePaint2.setAlpha(255);
	}

	/**
	 * Computes the cell height from the image aspect ratio.
	 */
	private void initTextPaints() {
		// With a 600x900 image, width 320 and 10 px side padding: ratio 1.5, origHeight
		// ceil(450)+1 = 451, horizontal height 300; without fillHeight the result is min(451,
		// maxHeight) plus padding.top.
		float ratio = (float) imageHeight / (float) imageWidth;
		int origHeight = (int) Math.ceil((width - padding.left - padding.right)
				* ratio) + 1;
		int horizontalAspectHeight = (int) (origHeight / ratio);
		int cappedHeight = origHeight > maxHeight ? maxHeight : origHeight;

		setHeight((fillHeight ? Math.min(horizontalAspectHeight, origHeight) : cappedHeight) + padding.top);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braletor.mn.ui.widget.pinterest.PinDrawableBase#draw(android.graphics
	 * .Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		if (imageLoader.bitmap != null) {
			// The placeholder colour stays behind the bitmap while it fades; fillPaint is returned
			// to colorPrimary afterwards.
			if (fadeAlpha < 255 && backgroundColor != Color.WHITE) {
				fillPaint.setColor(backgroundColor);
				canvas.drawRect(getBounds(), fillPaint);
				fillPaint.setColor(AvatarColors.colorPrimary);
			}

			// Each frame raises alpha by 67 and schedules a redraw 56 ms later, so frames draw at
			// 0, 67, 134 and 201 before the value reaches 268 and drawing turns opaque.
			if (fadeAlpha < 255) {
				bitmapPaint.setAlpha(fadeAlpha);
				fadeAlpha += 67;
				parentView.postInvalidateDelayed(56);
			}

			tempRect.left = 0;
			tempRect.top = 0;

			// The bitmap is scaled to fill the inner width, e.g. a 600 px bitmap in a 300 px inner
			// width gets 0.5; its drawn height follows the bitmap, not the height from
			// initTextPaints.
			scale = (float) (width - padding.left - padding.right)
					/ (float) imageLoader.bitmap.getWidth();
			tempRect.right = imageLoader.bitmap.getWidth();
			tempRect.bottom = imageLoader.bitmap.getHeight();

			tempRectF.set(tempRect);

			matrix.reset();
			matrix.postScale(scale, scale);
			matrix.postTranslate(padding.left, getBounds().top);
			matrix.mapRect(tempRectF);

			canvas.drawBitmap(imageLoader.bitmap, tempRect, tempRectF,
					bitmapPaint);

			parentView.setTag(imageLoader.getTag());
			// Restored so the next draw is opaque unless a fade is still running.
			bitmapPaint.setAlpha(255);

			if (highlighted) {
				strokePaint.setColor(AvatarColors.colorHighlight);
				canvas.drawRect(getBounds(), strokePaint);
				strokePaint.setColor(AvatarColors.colorSurface);
			}
		} else if (backgroundColor != Color.WHITE) {
			fillPaint.setColor(backgroundColor);
			canvas.drawRect(getBounds(), fillPaint);
			fillPaint.setColor(AvatarColors.colorPrimary);
		} else {
			fillPaint.setColor(AvatarColors.colorPrimary);
			canvas.drawRect(getBounds(), fillPaint);
		}
	}

	public void loadImage(String imgUrl) {
		if (imageLoader.bitmap != null // already loaded an image
				&& imgUrl.equals(imageLoader.getTag())) // and it's the same url
		{
			return; // do not reload
		}

		// just like for avatars
		if (URLUtil.isValidUrl(imgUrl) || StringUtil.isLocalPath((CharSequence) imgUrl)) {
			fadeAlpha = 0;

			// Tagging before the request lets the early-return check above and the parent's tag in
			// draw refer to this url.
			imageLoader.setTag(imgUrl);

			// A bitmap already in the memory cache is handed to the drawer directly and shown without a fade.
			if (MiniApplication.getImageCache()
					.get(imgUrl + "\n") != null) {
				imageLoader
						.setBitmap(
								MiniApplication.getImageCache().get(
										imgUrl + "\n"), true);
				fadeAlpha = 255;
			} else {
				// The request never upscales: with inner width 300 and a 600x900 photo,
				// targetWidth is 300, ratio 0.5 and the resize is 300x450.
				int targetWidth = Math.min(width - padding.left
						- padding.right, imageWidth);
				float ratio = (float) targetWidth / (float) imageWidth;

				// Unknown dimensions, including imageWidth 0 which makes targetWidth 0, load the
				// image at its natural size.
				if (targetWidth == 0 || imageHeight == 0) {
					Picasso
							.with(AppContext.getContext())
							.load(imgUrl)
							.into(imageLoader);
				} else {
					Picasso
							.with(AppContext.getContext())
							.load(imgUrl)
							.resize(targetWidth,
									Math.round(ratio * imageHeight))
							.into(imageLoader);
				}
			}
		}
	}

	public void initDimensions() {
		initTextPaints();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braletor.mn.ui.widget.pinterest.PinDrawableBase#reset()
	 */
	@Override
	public void reset() {
		super.reset();
		// Dropping the bitmap and the pending request lets the next loadImage start over, even for
		// the same url.
		imageLoader.bitmap = null;
		imageLoader.setRequestCreator((RequestCreator) null);
		loaded = false;
	}

	public void setLimitHeight(boolean _cropImage) {
		maxHeight = _cropImage ? defaultMaxHeight : 2048;
	}

	public void setBackgroundColor(String hexColor) {
		if (StringUtil.isNotEmpty((CharSequence) hexColor)) {
			backgroundColor = Color.parseColor(hexColor);
		} else {
			backgroundColor = Color.WHITE;
		}
	}

	public void setImageHeight(int height) {
		imageHeight = height;
	}

	public void setImageCallback(BitmapLoadListener bitmapListener) {
		imageLoader.setListener(bitmapListener);
	}

	public void setImageWidth(int width) {
		imageWidth = width;
	}

	public void bind(FindWantFindYou item) {
		// With no photos, or a photo height of 0, the image size and background colour are left
		// unchanged.
		PhotoUrl photoUrl = item.getPhotoUrlList().isEmpty() ? null
				: (PhotoUrl) item.getPhotoUrlList().get(0);
		if (photoUrl == null || photoUrl.getHeight() == 0) {
			return;
		}

		setImageWidth(photoUrl.getWidth());
		setImageHeight(photoUrl.getHeight());
		setShowPhotoInfo(false);

		// The placeholder colour comes from the photo url, formatted as '#' plus its hex digits
		// for setBackgroundColor.
		int newHash = AvatarColors.colorFromString(((PhotoUrl) item
				.getPhotoUrlList().get(0)).getPhotoUrl());
		String hexColor = "#"
				+ Integer.toHexString(newHash);
		setBackgroundColor(hexColor);
	}

	/**
	 * @param b
	 */
	public void setShowPhotoInfo(boolean b) {
		showPhotoInfo = b;
	}

	public void initPaints() {
		// Releases the bitmap; PinGridCell.recycle calls this.
		imageLoader.setBitmap(null, true);
	}
}
