/*
 * Contract for screens: starting activities by class, with an optional Bundle and request code,
 * showing toasts, and showing or hiding a loading indicator.
 */
package com.lib.uicomponent.base;

import android.os.Bundle;

public interface IBase {

    void startActivity(Class<?> cls);

    void startActivity(Class<?> cls, Bundle bundle);

    void toast(String message);

    void startLoad();

    void startLoad(String message);

    void stopLoad();

    void startActivityForResult(Class<?> cls, int requestCode);

    void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode);
}
