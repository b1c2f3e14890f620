package com.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
        SdkCore.init((Application) RuntimeEnvironment.getApplication());
        assertEquals("mi", ChannelHelper.getChannelValue("channel"));
        assertEquals("mi", ConfigFacade.current().getValue("channel"));
        assertEquals("", ChannelHelper.query("no_such_key"));
    }
}
