/*
 * Debug-logs the result of an UpdateUserInfoTask with friendType 0, using the same log text as
 * UpdateUserInfoCallback: the agent type plus the map built by setData.
 */
package com.o.oOo.social;

import java.util.HashMap;

import app.assets.loader.AppLog2;
import sdk.core.callback.AdActions;
import sdk.core.callback.AdInfo;

public class UpdateUserInfoDefaultCallback implements AdActions {
    public final UpdateUserInfoTask outer;

    public UpdateUserInfoDefaultCallback(UpdateUserInfoTask outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onResult(AdInfo result) {
        AppLog2.logDebug("SocialManager", "user info " + outer.agentType + ": " + result.setData(new HashMap<String, String>()));
    }
}
