package com.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cocos.jsbridge.SdkGameActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

    @Test
    public void gameReadsTheManifestMetaData() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("channel", "mi");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("mi", SdkGameActivity.getConfigVigameValue("channel"));
        assertEquals("mi", SdkGameActivity.getChannel());
        assertEquals("", SdkGameActivity.getConfigVigameValue("no_such_key"));
    }
}
