package com.bradavo.miband6;

import ja.InjectableApplication;

/** The app's Application (manifest): its component is built by InjectableApplication. */
public final class MiBandApplication extends InjectableApplication {
}
