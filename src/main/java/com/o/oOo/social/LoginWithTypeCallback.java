package com.o.oOo.social;

import java.util.HashMap;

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
        result.setData(new HashMap<String, String>());
        throw null;
    }
}
