/*
 * Holds the views of an image chat row, looked up by id in a given row view; init fills the base
 * holder's avatar, status icon and content view plus the image, nickname, info indicator and
 * upload progress views, and returns the holder for chaining.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.CircleImageView;

/**
 * Views of an image row. isFrom is true for the rows of received messages.
 */
class ImageChattingHolder extends ChattingItemHolder {
    ImageView imageView;
    TextView nicknameView;
    View infoIndicator;
    TextView progressText;
    View progressLayout;

    ImageChattingHolder(int viewType) {
        super(viewType);
    }

    /**
     * isFrom is not read, so both row kinds use the same ids; a layout without one of them leaves
     * that field null.
     */
    ImageChattingHolder init(View view, boolean isFrom) {
        avatar = (CircleImageView) view.findViewById(R.id.chatting_avatar_iv);
        statusIcon = (ImageView) view.findViewById(R.id.chatting_state_iv);
        contentView = view.findViewById(R.id.chatting_content_itv);
        imageView = (ImageView) view.findViewById(R.id.chatting_image_iv);
        nicknameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        infoIndicator = view.findViewById(R.id.chatting_image_info);
        progressText = (TextView) view.findViewById(R.id.chatting_upload_progress_tv);
        progressLayout = view.findViewById(R.id.chatting_upload_progress_ll);
        return this;
    }
}
