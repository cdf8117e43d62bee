package com.welveto;

import android.app.Application;
import android.content.Context;

/**
 * Contract for application level modules.
 */
public abstract class AppModule {

    /* Initialization status. */
    public boolean initialized = false;


    /**
     * Initialize the module.
     *
     * @param application the application object
     * @param context     the context
     */
    public abstract void init(Application application, Context context);


    /**
     * @return the module's version
     */
    public abstract int getVersion();


    /**
     * @param app the application object
     */
    public abstract void onAppCreate(Application app);


    /**
     * Test if the module is initialized.
     *
     * @return {@code true} if the module is initialized
     */
    public final boolean isInitialized() {
        return initialized;
    }
}
