package com.braletor.mn.ui.widget;

// Puts the drag helper back into the idle state.
class DragStateResetRunnable
  implements Runnable
{
  /**
   * The callback to reset; it must be non-null when run() executes.
   */
  final ViewDragCallback owner;
  
  DragStateResetRunnable(ViewDragCallback owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    owner.setDragState(0);
  }
}
