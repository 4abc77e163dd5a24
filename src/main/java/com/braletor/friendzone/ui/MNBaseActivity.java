/*
 * Requests window feature 1 before the inherited onCreate runs, for every subclass.
 */
package com.braletor.friendzone.ui;

import android.os.Bundle;

public abstract class MNBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);
    }
}
