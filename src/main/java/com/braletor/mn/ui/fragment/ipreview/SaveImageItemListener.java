/*
 * Handles the choice made in the long-press dialog. Position 0, the only entry in
 * EnlargeFragment.saveOptions, copies the fragment's current image path to a new .jpg file under
 * StoragePaths.miniDir, named by the current time in milliseconds. It then shows the target path
 * in a long toast.
 */
package com.braletor.mn.ui.fragment.ipreview;

import android.widget.Toast;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.FileUtils;

import java.io.IOException;

/**
 * 保存到手机文件
 */
class SaveImageItemListener implements DialogItemListener<CharSequence> {

    final EnlargeLongClickListener owner;

    SaveImageItemListener(EnlargeLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(CharSequence item, int position) {

        switch (position) {
            case 0:
                String cameraPath = StoragePaths.miniDir + System.currentTimeMillis() + ".jpg";
                try {
                    FileUtils.copyFile(owner.fragment.imagePath, cameraPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The toast is shown after the copy attempt whether or not the copy threw.
                Toast.makeText(AppContext.getContext(), "保存到:" + cameraPath,
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

}
