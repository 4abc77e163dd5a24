package com.braletor.mn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.pinterest.LoadingView;

/**
 * 通用的ListView的底部的View
 */
public class AdapterFooterView extends RelativeLayout {

  /**
   * 当前状态
   * 0: 加载中, 1: 显示底边View, 其他: 隐藏底边View
   */
  private int state = 2;

  /**
   * 底边图标View
   */
  private LoadingView loadingView;

  /**
   * 底边View
   */
  private View bottomView;

  /**
   * Each constructor ends in initView(), so children exist before any setter runs.
   */
  public AdapterFooterView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public AdapterFooterView(Context context) {
    this(context, null);
  }

  public AdapterFooterView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * 初始化
   */
  private void initView() {
    // Inflates into this view itself, so the layout's views become its children and findViewById
    // below can find them.
    inflate(getContext(), 2130903151, this);
    loadingView = (LoadingView) findViewById(R.id.loading_view);
    bottomView = (View) findViewById(R.id.bottom_view);
    // The state starts at 2, so a new footer shows with bottomView gone.
    updateView();
  }

  /**
   * Set the state of the contain view to
   * only show {@link LoadingView},
   * or show the {@link #bottomView}
   *
   * @param footerView may be null, then nothing happens
   * @param state      0 (loading), 1 (bottom) or any other value (hide)
   */
  public static final void setState(AdapterFooterView footerView, int state) {
    // A null footer is ignored, so callers need not check first.
    if (null != footerView) {
      footerView.setState(state);
    }
  }

  /**
   * Loading (0) and bottom (1) both show bottomView and differ only in the value passed to
   * loadingView. Any other value hides bottomView.
   */
  private void updateView() {
    switch (state) {
    case 0:
      loadingView.setState(0);
      bottomView.setVisibility(View.VISIBLE);
      break;
    case 1:
      loadingView.setState(2);
      bottomView.setVisibility(View.VISIBLE);
      break;
    default:
      loadingView.setState(2);
      bottomView.setVisibility(View.GONE);
      break;
    }
  }

  /**
   * Set the shadow visibility
   *
   * @param visibility data from View.GONE, View.VISIBLE, View.INVISIBLE
   */
  public void setShadowVisibility(int visibility) {
    View v = findViewById(R.id.shadow_view);
    v.setVisibility(visibility);
  }

  public void setState(int state) {
    this.state = state;
    updateView();
  }
}
