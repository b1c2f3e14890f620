package com.o.oOo.social;

import java.util.HashMap;

import sdk.core.callback.AdActions;
import sdk.core.callback.AdInfo;

public class LoginTaskCallback implements AdActions {
    public final LoginTask outer;

    public LoginTaskCallback(LoginTask outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onResult(AdInfo result) {
        result.setData(new HashMap<String, String>());
        throw null;
    }
}
