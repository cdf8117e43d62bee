package app.startup;

import android.app.Application;

import app.bootstrap.SdkManager;

public class MainInitTask implements Placeholder {
    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void init(Application application) {
        SdkManager.getInstance().init(application);
    }
}
