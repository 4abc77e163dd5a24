/*
 * Lays out and draws the memo section: wrapped memo text via LimitedLineLayout, followed by a
 * single truncated street line when the item has street info. bind records which parts exist and
 * builds the layout. initDimensions rebuilds it with the current width and padding and sums the
 * same offsets that draw uses, so the measured height matches what is painted.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.constant.AvatarColors;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.platformtools.EmojiTextUtil;
import com.braletor.mn.util.ResourceUtil;
import com.braletor.mn.util.StringUtil;

public class PinGridMemoCell extends PinDrawableBase {
	public static final int nameTextSize = (int) ResourceUtil
			.getDimension(2131099874);
	public static final int maxLines = ResourceUtil.getInteger(2131296260);
	private boolean hasMemo;
	private boolean hasStreet;
	private FindWantFindYou item;
	private LimitedLineLayout memoLayout;
	private boolean expanded = false;
	private boolean largeText = false;
	private TextPaint memoPaint;
	private float memoTextSize;
	private String memoText = "";
	private Bitmap iconBitmap;
	private int iconSpace;
	private float streetTextSize;
	private TextPaint streetPaint;

	public PinGridMemoCell(View view) {
		memoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		memoTextSize = ResourceUtil.getDimension(2131099896);
		iconBitmap = ((BitmapDrawable) ResourceUtil
				.getDrawable(2130838279)).getBitmap();
		iconSpace = iconBitmap.getHeight() + PinGridMemoCell.largeGap;

		memoPaint.setColor(AvatarColors.colorSeparator);
		memoPaint.setTextSize(memoTextSize);
		memoPaint.setStyle(Paint.Style.FILL);
		memoPaint.setTypeface(Typeface.DEFAULT);

		streetTextSize = ResourceUtil.getDimension(2131099896);
		streetPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		streetPaint.setColor(AvatarColors.colorTextPrimary);
		streetPaint.setTextSize(streetTextSize);
		streetPaint.setStyle(Paint.Style.FILL);
		streetPaint.setTypeface(Typeface.DEFAULT);
	}

	private void buildMemoLayout(String text, boolean noJustification) {
		// Text size is reread from resources on each build, depending on largeText.
		if (largeText) {
			memoTextSize = (int) ResourceUtil
					.getDimension(2131099893);
		} else {
			memoTextSize = (int) ResourceUtil
					.getDimension(2131099896);
		}

		memoPaint.setTextSize(memoTextSize);
		// Wrap width is the inner width but at least 50 px: width 320 with 10 px padding on each
		// side gives 300, while width 40 gives 50.
		memoLayout = new LimitedLineLayout(this,
				EmojiTextUtil.parseEmoji(AppContext.getContext(), text,
						(int) memoPaint.getTextSize() + smallGap, false),
				memoPaint, Math.max(50,
						width - padding.left - padding.right),
				Layout.Alignment.ALIGN_NORMAL, 1.3f, 0f, false);

		if (noJustification == false && memoLayout.getMaxLineCount() <= memoLayout.getLineCount()) {
		}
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

		int top = this.top + padding.top;
		if (hasMemo) {
			// Memo text is drawn in a translated canvas, so the layout's origin is the padded
			// top-left; the next element starts below its full height.
			top = this.top + padding.top;

			int left = padding.left;
			canvas.save();
			canvas.translate(left, top);

			memoLayout.draw(canvas);
			canvas.restore();
			top += memoLayout.getHeight();
		}

		if (hasStreet) {
			// bigGap separates street from memo; the baseline is streetTextSize minus mediumGap
			// below that, the same sum initDimensions adds.
			top += bigGap;
			int left = padding.left;
			canvas.drawText(truncateText(item.getStreetInfo(),
					streetPaint, this.width - left
							- padding.right), left, top
					+ streetTextSize - mediumGap,
					streetPaint);
		}
	}

	public void initDimensions() {
		// Rebuilt so the layout reflects the width and padding current at measure time.
		buildMemoLayout(memoText, false);

		int memoHeight = 0;
		if (hasMemo) {
			memoHeight = this.memoLayout.getHeight();
		}
		if (hasStreet) {
			// With bigGap 12, streetTextSize 14 and mediumGap 4, a street line adds 22 px to the
			// memo height.
			memoHeight = (int) (memoHeight + (bigGap + streetTextSize - mediumGap));
		}

		setHeight(memoHeight + (padding.top + padding.bottom));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braletor.mn.ui.widget.pinterest.PinDrawableBase#reset()
	 */
	@Override
	public void reset() {
		super.reset();
	}

	public void bind(FindWantFindYou item) {
		// A null item leaves the previous binding in place.
		if (item == null) {
			return;
		}

		this.item = item;

		hasMemo = StringUtil.isNotEmpty((CharSequence) item.getMemo());
		memoText = item.getMemo();

		hasStreet = StringUtil.isNotEmpty((CharSequence) item.getStreetInfo());
		buildMemoLayout(memoText, false);
	}
}
