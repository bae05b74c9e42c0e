/*
 * Application subclass whose startup only runs the ActiveAndroid base setup.
 */
package com.telralia.android.jukunxanki;

public class Application extends com.activeandroid.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
