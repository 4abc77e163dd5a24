/*
 * On reset, releases the account storage of the required MiniCore instance when one exists.
 */
package com.braletor.mn.app;

import com.braletor.mn.platformtools.ResetListener;

final class PlatformCallback implements ResetListener{
	@Override
	public void onReset() {
		if(MiniCore.requireInstance().accountStorage!=null){
			MiniCore.requireInstance().accountStorage.release();
		}
	}
}
