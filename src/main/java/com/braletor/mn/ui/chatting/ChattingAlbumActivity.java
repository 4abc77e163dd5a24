/*
 * Shows a grid of the images passed in the "photosList" extra and lets the user switch a choice
 * mode on and off from a menu item. In choice mode a bottom bar slides in, and its send and delete
 * buttons are enabled only while the selection count reported to onSelectionChanged is above zero.
 * onCreate and onNewIntent set needsRefresh, so the next onResume reapplies "isChoiceStatus" and
 * "selectedList" from the current intent once. Leaving through home or back outside choice mode
 * returns the intent's extras, with the photo list, as RESULT_OK.
 */
package com.braletor.mn.ui.chatting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.braletor.mn.image.ImageItem;
import com.braletor.friendzone.ui.BackBaseActivity;
import com.braletor.mn.util.PhotoPickListener;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

/**
 *  相册图片选择页面
 */

public class ChattingAlbumActivity extends BackBaseActivity implements OnSelectionChangedListener, PhotoPickListener {
	
	
	GridView photoGrid;
	ImageGridAdapter albumAdapter ;
	List<ImageItem> photos;
	MenuItem selectMenuItem;
	
	LinearLayout bottomBar;
	ImageButton sendButton;
	ImageButton deleteButton;
	
	/**
	 * Set in onCreate and onNewIntent and cleared in onResume, so the selection extras are applied
	 * once for each intent received.
	 */
	private boolean needsRefresh = false;
	private Animation slideInAnimation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatting_album);
		// The changed flag is set by onPhotoPicked, so the image cache is reloaded only after a
		// pick has been reported.
		if (MiniApplication.isAlbumChanged()) {
			ImageCacheManager.getInstance().reload();
		}
		// The launching intent must carry extras, since getExtras() is used here without a null
		// check.
		photos = (List<ImageItem>) getIntent().getExtras().getSerializable("photosList");
		
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		
		initViews();
		needsRefresh = true;
	}

	private void initViews() {
		photoGrid = (GridView) findViewById(R.id.photoGrid);
		
		albumAdapter=new ImageGridAdapter(this,photos, this, getIntent().getExtras());
		photoGrid.setAdapter(albumAdapter);
		photoGrid.setOnItemClickListener(new AlbumCellClickListener(this));
		bottomBar = (LinearLayout) findViewById(R.id.bottomMenuBar);
		sendButton = (ImageButton) findViewById(R.id.sendButton);
		// Both buttons stay disabled until a selection count above zero arrives, through onResume
		// or onSelectionChanged.
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new SendClickListener(this));
		
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		deleteButton.setEnabled(false);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(needsRefresh){
			// Selection is restored only when both keys are present and isChoiceStatus is true;
			// for example, a selectedList of 3 items enables both buttons and puts the count 3
			// into the title.
			if(getIntent().getExtras().containsKey("isChoiceStatus") && getIntent().getExtras().containsKey("selectedList")){
				if(getIntent().getExtras().getBoolean("isChoiceStatus")){
					List selected= (List) getIntent().getExtras().getSerializable("selectedList");
					if(selected.size() > 0){
						sendButton.setEnabled(true);
						deleteButton.setEnabled(true);
						actionBar.setTitle(String.format(getString(R.string.action_selected), selected.size()));
					}else{
						sendButton.setEnabled(false);
						deleteButton.setEnabled(false);
						actionBar.setTitle(R.string.action_select);
					}
					albumAdapter.setSelectedPositions(selected);;
				}
			}
			needsRefresh = false;
		}
	}
	
	  @Override
	  protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Replacing the stored intent makes onResume and the exit paths read the new extras
	    // instead of the first ones.
	    setIntent(intent);
	    needsRefresh = true;
	  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.chatting_album_action, menu);
		selectMenuItem = menu.findItem(R.id.action_select);		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	      case android.R.id.home: {
	    	  // In choice mode, home only leaves choice mode and resets the title, bar and
	    	  // buttons; otherwise it returns a result and closes the screen.
	    	  if(albumAdapter.isChoiceMode()){
	    		  albumAdapter.setChoiceMode(false);
	    		  selectMenuItem.setTitle(R.string.action_select_enter);
	    		  actionBar.setTitle(R.string.action_select);
	    		  bottomBar.setVisibility(View.GONE);
	    		  sendButton.setEnabled(false);
	    		  deleteButton.setEnabled(false);
	    	  }else{
	    		Intent intent = new Intent();
	    			Bundle b = getIntent().getExtras();
	    			// The caller's own extras bundle is reused, so every key it sent comes back,
	    			// with photosList overwritten by this screen's list.
	    			b.putSerializable("photosList", (Serializable) photos);
	    			intent.putExtras(b);
	    			setResult(Activity.RESULT_OK, intent);
	    			finish();
	    	  }
	          break;
	      }
	      case R.id.action_select:{
	    	  
	    	  if(albumAdapter.isChoiceMode()){
	    		  albumAdapter.setChoiceMode(false);
	    		  selectMenuItem.setTitle(R.string.action_select_enter);
	    		  
	    		  bottomBar.setVisibility(View.GONE);
	    		  sendButton.setEnabled(false);
	    		  deleteButton.setEnabled(false);
	    	  }else{
	    		  albumAdapter.setChoiceMode(true);
	    		  selectMenuItem.setTitle(R.string.action_cancel);
	    		  // The animation starts before the bar is made visible, so the bar slides up as
	    		  // it appears.
	    		  bottomBar.startAnimation(slideInAnimation);
	    		  bottomBar.setVisibility(View.VISIBLE);
	    	  }
	    	  // The title is reset in both branches because any count shown in it no longer
	    	  // applies after a toggle.
	    	  actionBar.setTitle(R.string.action_select);
		  }break;
	      
	      default:
	        break;
	    }
	    // True is returned for every item, including ids this switch does not handle.
	    return true;
	  }
	
	@Override
	  public boolean onMenuOpened(int featureId, Menu menu) {
	    if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
		    // Only when the menu's class is named MenuBuilder is its setOptionalIconsVisible(true)
		    // called through reflection, so the menu shows item icons; any exception is caught and
		    // the menu opens as usual.
		    if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
		      try {
		        Method m = menu.getClass().getDeclaredMethod(
		            "setOptionalIconsVisible", Boolean.TYPE);
		        m.setAccessible(true);
		        m.invoke(menu, true);
		      } catch (Exception e) {
		      }
		    }
	    }
	    return super.onMenuOpened(featureId, menu);
	  }

	@Override
	public void onPhotoPicked(String srcName, Uri srcUri) {
		// Setting the flag makes the next onCreate of this screen reload the image cache.
		MiniApplication.setAlbumChanged(true);
	}
	
	@Override
	protected void setupActionBar(ActionBar ab) {
		ab.setTitle(R.string.action_select);
	}

	@Override
	public void onSelectionChanged(int selectedSize) {
		// A count of 0 shows the plain title and disables both buttons; a count of 2 shows the
		// selected-count title with 2 and enables them.
		if(selectedSize == 0){
			actionBar.setTitle(R.string.action_select);
			sendButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}else{
			actionBar.setTitle(String.format(getString(R.string.action_selected), selectedSize));
			sendButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}
	@Override
	public void onBackPressed() {
		// Back behaves like home: it first leaves choice mode, and only a second press returns the
		// result and finishes.
		if(albumAdapter.isChoiceMode()){
  		  albumAdapter.setChoiceMode(false);
  		  selectMenuItem.setTitle(R.string.action_select_enter);
  		  actionBar.setTitle(R.string.action_select);
  		  bottomBar.setVisibility(View.GONE);
  		  sendButton.setEnabled(false);
  		  deleteButton.setEnabled(false);
  	  }else{
  		Intent intent = new Intent();
    		Bundle b = getIntent().getExtras();
    		b.putSerializable("photosList", (Serializable) photos);
    		intent.putExtras(b);
    		setResult(Activity.RESULT_OK, intent);
    		finish();
  		  super.onBackPressed();
  	  }
	}
}
