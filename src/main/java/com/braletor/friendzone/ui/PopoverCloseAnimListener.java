package com.braletor.friendzone.ui;

import com.braletor.mn.platformtools.MainThreadPoster;

class PopoverCloseAnimListener implements com.nineoldandroids.a.b {
      final PopoverCloseClickListener outer;

      PopoverCloseAnimListener(PopoverCloseClickListener outer) {
         this.outer = outer;
      }

      @Override public void a(com.nineoldandroids.a.a animation) {
      }

      @Override public void c(com.nineoldandroids.a.a animation) {
         // finish() runs first, and only then is PopoverActivity$2$1$1 posted through
         // MainThreadPoster with 100.
         outer.activity.finish();
         MainThreadPoster.post(new PopoverActivity$2$1$1(this), 100);
      }

      @Override public void d(com.nineoldandroids.a.a animation) {
      }

      @Override public void b(com.nineoldandroids.a.a animation) {
      }
   }
