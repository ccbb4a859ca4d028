package com.pelbetra.base.app;

import android.app.Application;

import com.pelbetra.base.utils.Logger;

import java.io.File;

/**
 * Builds the app's component when the process starts and hands out the screens' component.
 */
public class BasePotatoApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.getInstance().init(new File(getFilesDir(), "logs"));
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ViewComponent getViewComponent() {
        return appComponent.viewComponent();
    }
}
