package com.braletor.friendzone.ui;

/**
 * Every callback is empty, so animations run with no follow-up.
 */
class PopoverNoopAnimListener implements com.nineoldandroids.a.b {
      final PopoverActivity activity;
      PopoverNoopAnimListener(PopoverActivity activity) {
         this.activity = activity;
      }

      @Override public void a(com.nineoldandroids.a.a animation) {}

      @Override public void c(com.nineoldandroids.a.a animation) {}

      @Override public void d(com.nineoldandroids.a.a animation) {}

      @Override public void b(com.nineoldandroids.a.a animation) {}
   }
