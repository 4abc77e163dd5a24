/*
 * A horizontal divider that inflates a label and an icon into itself and centers them vertically.
 * The text, color and shadow setters all write to the label. setIcon shows the icon and hides the
 * label, and a separate listener can be set for clicks on the icon.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.R;

public class BevelTimeDivider extends LinearLayout {
  private TextView label;
  public ImageView icon;
  private String text = null;

  public BevelTimeDivider(Context context,AttributeSet attrs)
  {
    super(context,attrs);
    initView();
  }

  public BevelTimeDivider(Context context)
  {
    this(context,null);
  }

  private void initView()
  {
    setGravity(Gravity.CENTER_VERTICAL);
    // Because attachToRoot is true, the inflated children become children of this layout, which is
    // why findViewById can find them below.
    LayoutInflater.from(getContext()).inflate(2130903227, this,true);
    this.label = ((TextView)findViewById(R.id.label));
    this.icon = ((ImageView)findViewById(R.id.icon));

    if (text != null)
      this.label.setText(text);
  }

  /**
   * Switches the divider to icon mode: the icon becomes visible and the label is removed from
   * layout.
   */
  public void setIcon(int resId)
  {
    this.icon.setImageResource(resId);
    this.icon.setVisibility(View.VISIBLE);
    this.label.setVisibility(View.GONE);
  }

  public void setIconClickListener(View.OnClickListener listener)
  {
    this.icon.setOnClickListener(listener);
  }

  public void setText(int resId)
  {
    this.label.setText(resId);
  }

  public void setTextColor(int color)
  {
    this.label.setTextColor(color);
  }

  public void setShadowLayer(float r, float dx, float dy, int color)
  {
    this.label.setShadowLayer(r, dx, dy, color);
  }

  public void setText(String text)
  {
    this.label.setText(text);
  }
}
