/*
 * Supplies the drop-down for the toolbar's plus button. Because hasSubMenu returns true, the menu
 * calls onPrepareSubMenu each time it opens. That method clears the submenu and adds three icon
 * items, and each item's click listener receives this provider. The listener given to setListener
 * is kept in a package-private field.
 */
package com.braletor.friendzone.ui;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.SubMenu;
import android.view.View;

import com.braletor.mn.R;
import com.braletor.mn.util.ResourceUtil;

public class MainPlusActionProvider extends ActionProvider
{
	private Context context;
	MenuActionListener menuActionListener;
	
	public MainPlusActionProvider(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public void setListener(MenuActionListener listener)
	{
		this.menuActionListener = listener;
	}
	
	@Override
	public View onCreateActionView()
	{
		return null;
	}
	
	@Override
	public void onPrepareSubMenu(SubMenu subMenu)
	{
		// Clearing first keeps repeated openings from adding the items again.
		subMenu.clear();
		subMenu.add(ResourceUtil.getString(R.string.invite_tobe_friends)) //invite
				.setIcon(R.drawable.icon_tools_twocode)
				.setOnMenuItemClickListener(new PlusConnectionClickListener(this));
		subMenu.add(ResourceUtil.getString(R.string.title_invitation))
				.setIcon(R.drawable.icon_subject)
				.setOnMenuItemClickListener(new PlusPinsClickListener(this));
		subMenu.add(ResourceUtil.getString(R.string.add_seek_you_add))
				.setIcon(R.drawable.icon_add_seek)
				.setOnMenuItemClickListener(new PlusEditClickListener(this));
		
		super.onPrepareSubMenu(subMenu);
	}
	
	@Override
	public boolean hasSubMenu()
	{
		return true;
	}
}
