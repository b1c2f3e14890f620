/*
 * Callback for the login started by a LoginWithTypeTask: it logs the result at debug level with
 * the task's agent type, turning the AdInfo into text through setData on a new HashMap; the login
 * type is not included in the log line.
 */
package com.o.oOo.social;

import java.util.HashMap;

import app.assets.loader.AppLog2;
import sdk.core.callback.AdActions;
import sdk.core.callback.AdInfo;

public class LoginWithTypeCallback implements AdActions {
    public final LoginWithTypeTask outer;

    public LoginWithTypeCallback(LoginWithTypeTask outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onResult(AdInfo result) {
        AppLog2.logDebug("SocialManager", "login " + outer.agentType + ": " + result.setData(new HashMap<String, String>()));
    }
}
