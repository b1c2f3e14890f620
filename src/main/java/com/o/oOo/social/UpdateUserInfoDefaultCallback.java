package com.o.oOo.social;

import java.util.HashMap;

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
        result.setData(new HashMap<String, String>());
        throw null;
    }
}
