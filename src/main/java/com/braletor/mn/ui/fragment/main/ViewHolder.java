/*
 * Holds the child views of one FindWantAdapter row so a recycled row can be rebound without
 * looking its children up again. The final adapter field ties each holder to the adapter it was
 * built with.
 */
package com.braletor.mn.ui.fragment.main;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;
import com.braletor.mn.ui.widget.MNWrapFlowLayout;

/**
 * Views of one FindWantAdapter row, kept as the row's tag.
 */
class ViewHolder {
    RelativeLayout layout;
    CircleImageView avatar;
    ImageButton voiceButton;
    MNWrapFlowLayout photoLayout;
    TextView nickname;
    TextView time;
    TextView memo;
    TextView streetInfo;
    TextView hitCount;
    TextView replyCount;
    LinearLayout replyLayout;
    ImageButton shareButton;
    final FindWantAdapter adapter;

    ViewHolder(FindWantAdapter adapter) {
        this.adapter = adapter;
    }
}
