/*
 * Shows one ImageItem's picture in a zoomable image view, using its thumbnail path when present
 * and its full image path otherwise. inflateContent reads the item from the arguments stored by
 * newInstance. A URL is loaded through Picasso into an ImageLoadTarget, and a local file is
 * decoded directly. Taps are wired to EnlargeDoubleTapForwarder and long presses to
 * EnlargeLongClickListener. Those helpers read imagePath, doubleTapListener and pendingTargets
 * from this fragment, which is why those fields are package-visible.
 */
package com.braletor.mn.ui.fragment.ipreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletor.mn.R;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.image.ImageItem;
import com.braletor.mn.ui.fragment.BaseFragment;
import com.braletor.mn.ui.widget.ClipTouchImageView;
import com.braletor.mn.util.DensityUtil;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

/**
 * 伸缩放大显示图片
 */
public class EnlargeFragment extends BaseFragment {

    /**
     * Holds whichever path inflateContent chose, and SaveImageItemListener copies from it. It
     * stays empty if both paths on the item are empty.
     */
    String imagePath = "";                                    //图片路径
    private ClipTouchImageView imageView;
    private boolean isThumbnail = true;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    // 持有加载中的目标，防止被回收
    final Set<Target> pendingTargets = new HashSet();

    /**
     * Entries for the long-press dialog, where index 0 is the save action handled by
     * SaveImageItemListener. The array is built once when the class loads, from the application
     * context.
     */
    public static final CharSequence[] saveOptions = {
            AppContext.getContext().getString(R.string.save2Local)
    };

    /**
     * Returns this so the call can be chained after newInstance. Because the forwarder reads the
     * field at each tap, calling it after inflation also works.
     */
    public EnlargeFragment setDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
        return this;
    }


    public static EnlargeFragment newInstance(ImageItem imageItem) {
        EnlargeFragment f = new EnlargeFragment();
        Bundle args = new Bundle();
        args.putSerializable("ImageItem", imageItem);
        f.setArguments(args);

        return f;
    }

    @Override
    public void inflateContent(LayoutInflater inflater, ViewGroup container) {
        super.inflateContent(inflater, container);

        imageView = (ClipTouchImageView) this.contentView.findViewById(R.id.enlargeImg);
        ImageItem item = (ImageItem) getArguments().getSerializable("ImageItem");
        String thumbnailPath = item.thumbnailPath;
        String _imagePath = item.imagePath;
        // For example, an item with both paths set shows the thumbnail, and only an item with an
        // empty thumbnail path falls back to imagePath.
        if (!TextUtils.isEmpty(thumbnailPath)) {
            imagePath = thumbnailPath;
            isThumbnail = true;
        } else if (!TextUtils.isEmpty(_imagePath)) {
            imagePath = _imagePath;
            isThumbnail = false;
        }

        if (StringUtil.isUrl(imagePath)) {
            ImageLoadTarget target = new ImageLoadTarget(this, this.imageView);
            // ImageLoadTarget removes itself from this set again in its loaded or failed callback.
            this.pendingTargets.add(target);
            Picasso.with(getActivity()).load(this.imagePath).tag(getActivity()).into(target);
        } else {
            // Local files are decoded with the screen width passed as the size argument.
            this.imageView.setImageBitmap(DensityUtil.decodeBitmap(this.imagePath, ScreenUtil.getScreenWidth()));
        }

        imageView.setIsCanDRAGOut(false);
        imageView.setOnDoubleTapListener(new EnlargeDoubleTapForwarder(this));
        imageView.setOnLongClickListener(new EnlargeLongClickListener(this));

    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.enlarge_fragment, null);
    }

    @Override
    protected void onListItemClick(int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("enlargePage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("enlargePage");
    }

    @Override
    public void onDestroy() {
        imageView.setImageBitmap(null);
        super.onDestroy();
    }

}
