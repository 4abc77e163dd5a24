/*
 * Checks DialogBuilder dialogs shown through the support FragmentManager. A list dialog reports
 * the clicked item and its position to its item listener, then removes itself. A message dialog
 * still open when the activity is recreated is not present in the new activity. The main looper is
 * drained after each show or recreate, so the fragment transactions have run before anything is
 * inspected.
 */
package com.braletor.mn.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.ui.widget.dialog.list.ListDialogBuilder;
import com.braletor.mn.ui.widget.dialog.model.Design;
import com.braletor.mn.ui.widget.dialog.model.DialogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    @Test
    public void listDialogReportsChosenItemAndCloses() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<Object> chosen = new ArrayList<Object>();
        // The list content is given a 300 px width and an adapter of two strings; position 0 is
        // "copy" and position 1 is "delete".
        DialogModel dialog = DialogBuilder.newBuilder(activity).setDesign(Design.HOLO_DARK)
                .setContent(new ListDialogBuilder(activity).setWidth(300)
                        .setOnItemClickListener(new DialogItemListener<CharSequence>() {
                            @Override
                            public void onItemClick(CharSequence item, int position) {
                                chosen.add(item);
                                chosen.add(position);
                            }
                        })
                        .setAdapter(new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1,
                                new CharSequence[]{"copy", "delete"})))
                .build();
        dialog.show(activity.getSupportFragmentManager());
        // Lets the pending fragment transaction run. Before it does, getDialog() in findList would
        // have no dialog to search.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = findList(dialog);
        // A null view is passed with position 1 and id 1, which should select "delete".
        list.performItemClick(null, 1, 1);
        // Drained again so any dismissal the click triggers is carried out before isAdded() is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("delete", chosen.get(0).toString());
        assertEquals(1, chosen.get(1));
        // The click must close the dialog as well as report the item, so the fragment is no longer
        // added.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aDialogOpenAcrossARotationClosesInsteadOfShowingEmpty() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        DialogBuilder.createMessageDialog(screen.get(), "title", "message").show(screen.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() replaces the activity, so screen.get() below returns the new instance and its
        // own fragment manager.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The lookup is by the tag "dialog". The new activity must hold no fragment under that tag
        // after the restore.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /**
     * Expects the ListView to be the first child of the dialog window's content frame. Any other
     * layout makes the cast fail with a ClassCastException.
     */
    private static ListView findList(DialogModel dialog) {
        android.view.ViewGroup content = (android.view.ViewGroup) dialog.getDialog().findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }
}
