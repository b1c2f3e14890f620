/*
 * Hooks into the SdkModule lifecycle only to log. attachBaseContext and onCreate each log a
 * message decoded at runtime under the decoded logTag, ignoring their Application and Context
 * arguments, and getPayType returns 0.
 */
package com.proxy;

import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.o.base.SdkModule;

import app.assets.loader.AppLog2;

public class ApplicationProxy extends SdkModule {
  public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 244);

  @Override
  public void attachBaseContext(Application application, Context baseContext) {
    AppLog2.logWithCaller(logTag,
        HexDecryptUtils.decrypt(new byte[]{}, 80));
  }

  @Override
  public void onCreate(Application application) {
    AppLog2.logWithCaller(logTag,
        HexDecryptUtils.decrypt(new byte[]{}, 227));
  }

  @Override
  public int getPayType(){
    return 0;
  }

}
