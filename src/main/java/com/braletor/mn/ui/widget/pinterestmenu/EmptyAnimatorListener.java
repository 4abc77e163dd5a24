package com.braletor.mn.ui.widget.pinterestmenu;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

/**
 * No-op animator listener; subclasses override only the callbacks they need.
 */
public class EmptyAnimatorListener implements b {

    /**
     * Every override has an empty body; subclasses such as MenuHideAnimatorListener override only
     * c.
     */
    @Override
    public void a(a animation) {
    }

    @Override
    public void c(a animation) {
    }

    @Override
    public void b(a animation) {
    }

    @Override
    public void d(a animation) {
    }

}
