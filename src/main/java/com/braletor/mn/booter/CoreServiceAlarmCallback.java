/*
 * Alarm listener that, when fired, calls MNReceivers$AlarmReceiver.startAlarm with the application
 * context of the CoreService given at construction.
 */
package com.braletor.mn.booter;

import com.braletor.mn.platformtools.AlarmListener;

class CoreServiceAlarmCallback
  implements AlarmListener
{
  CoreServiceAlarmCallback(CoreService service)
  {
    this.service = service;
  }
  
  final CoreService service;
  
  @Override
  public void onAlarm()
  {   
    MNReceivers$AlarmReceiver.startAlarm(this.service.getApplicationContext());
  }
}
