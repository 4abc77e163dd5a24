/*
 * Handles a tap on a ListSelectedActivity row, read from the activity's jsonArray. An entry with
 * extra keys opens a nested list for result; otherwise mode 0 returns the entry to the caller, and
 * other modes toggle it in the selected map.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braletor.mn.R;
import com.braletor.mn.util.JsonUtil;

import java.util.Set;

class ListSelectedItemClickListener implements AdapterView.OnItemClickListener {
	final ListSelectedActivity activity;
	
	ListSelectedItemClickListener(ListSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {					
		Set<String> keySet = activity.jsonArray.getJSONObject(position).keySet();
		
		// hasSub
		if(keySet.size() > 2) {
			// Each key other than "key" and "value" starts its own nested activity, fed the array
			// that JsonUtil returns for that key.
			for(String key : keySet) {
				if(!key.equals("key") && !key.equals("value")) {
					Intent intent = new Intent(activity, ListSelectedActivity.class);
					intent.putExtra("jsonArray", JsonUtil.getJsonArray(activity.jsonArray.getJSONObject(position), key).toJSONString());
					// request code for the nested list
					activity.startActivityForResult(intent, 2001);
				}
			}
		}
		// no sub
		else {
			// single, go back to parent activity
			if(activity.mode == 0) {							
				Intent intent = new Intent();
				intent.putExtra("value", activity.jsonArray.getJSONObject(position).getString("value"));
				// The key is sent as a String through concatenation with an empty string, so the
				// receiver must read a string extra.
				intent.putExtra("key", activity.jsonArray.getJSONObject(position).getIntValue("key") + "");
				activity.setResult(Activity.RESULT_OK, intent);				
				activity.finish();
			}
			// multiple, handling selected
			else {				
				int groupKey = activity.jsonArray.getJSONObject(position).getIntValue("key");
				
				// exists, remove it
				if(activity.selected.containsKey(groupKey)) {
					activity.selected.remove(groupKey);
					view.setBackgroundResource(R.drawable.list_selected);
				}
				// none
				else {
					// Adding stops at five: with five keys held, a tap on a new row changes
					// nothing, while taps on held rows still remove them.
					if(activity.selected.size() >= 5) {
						return;
					}
					
					// push in						
					activity.selected.put(groupKey, activity.jsonArray.getJSONObject(position).getString("value"));									
					view.setBackgroundResource(R.color.hang_selected);
				}					
				// The confirm button stays enabled only while at least one key is selected.
				activity.confirmButton.setEnabled(activity.selected.size() > 0);	
			}	
		}
	}
}
