/*
 * Accepts any broadcast delivered to it and ignores it, because onReceive has an empty body.
 */
package com.belrilix.policeprankfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
  }}
