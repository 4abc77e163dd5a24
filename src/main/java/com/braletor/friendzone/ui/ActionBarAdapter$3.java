package com.braletor.friendzone.ui;

class ActionBarAdapter$3
  implements Runnable
{
  final ActionBarAdapter adapter;
  final boolean isExpanding;

  ActionBarAdapter$3(ActionBarAdapter adapter, boolean isExpanding)
  {
    this.adapter = adapter;
    this.isExpanding = isExpanding;
  }

  @Override
  public void run()
  {
    // The animation is stopped and the final state applied before the animation view is removed.
    adapter.stopAnimation();
    adapter.setExpanded(isExpanding);
    adapter.updateLayout();
    adapter.container.removeView(adapter.animationView);
  }
}
