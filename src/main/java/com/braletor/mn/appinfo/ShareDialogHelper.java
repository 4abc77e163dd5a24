package com.braletor.mn.appinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.braletor.mn.R;
import com.braletor.mn.db.mnchatdb.storage.LocationMessage;

/**
 * Share menu of a location: open the place in a map app, or send it as text through another app.
 */
public class ShareDialogHelper {
    final Activity activity;

    public ShareDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the menu for the place "to"; "from" is the user's own position. Only one map type
     * (1) is known, so mapType changes nothing.
     */
    public void showShareDialog(LocationMessage to, LocationMessage from, FragmentManager fragmentManager, int mapType) {
        Bundle args = new Bundle();
        args.putString("address", to.getAddress());
        // A target without coordinates (0, 0) is looked up by its address.
        if (to.getLatitude() != 0 || to.getLongitude() != 0) {
            args.putString("geo", "geo:" + to.getLatitude() + "," + to.getLongitude() + "?q="
                    + to.getLatitude() + "," + to.getLongitude() + "(" + Uri.encode(to.getAddress()) + ")");
        } else {
            args.putString("geo", "geo:0,0?q=" + Uri.encode(to.getAddress()));
        }
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, "share_location");
    }

    public static class ShareDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String address = getArguments().getString("address");
            final String geo = getArguments().getString("geo");
            String[] items = {getString(R.string.location_share_open_map), getString(R.string.location_share_send)};
            return new AlertDialog.Builder(getActivity())
                    .setTitle(address)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent;
                            if (which == 0) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
                            } else {
                                intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, address + "\n" + geo);
                                intent = Intent.createChooser(intent, getString(R.string.location_share_send));
                            }
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    })
                    .create();
        }
    }
}
