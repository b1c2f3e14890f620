package app.stats.lifecycle;

import android.app.Application;

public abstract  class SdkInitializer {

    public abstract boolean init(Application application);

}
