package com.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.settings.SdkCore;
import config.facade.ConfigFacade;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

    @Test
    public void looksUpManifestMetaData() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("channel", "mi");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        SdkCore.init(app);
        assertEquals("mi", ChannelHelper.getChannelValue("channel"));
        assertEquals("mi", ConfigFacade.current().getValue("channel"));
        assertEquals("", ChannelHelper.query("no_such_key"));
    }
}
