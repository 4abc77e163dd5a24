/*
 * Turns a message database record into a location message by parsing its stored XML info.
 */
package com.braletor.mn.appinfo;

import com.braletor.mn.db.mnchatdb.storage.LocationMessage;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;

public class StorageLookup {
	public LocationMessage toStorageEntry(MsgDbRecord r) {
		return LocationMessage.fromXml(r.getMsgInfo());
	}
}
