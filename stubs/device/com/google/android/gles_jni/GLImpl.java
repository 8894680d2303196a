package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for the platform's GL implementation, whose static init is native and can't load
 * on the JVM. The game draws through the GL20 stand-in that device.Device hands libGDX.
 */
public class GLImpl implements GL {
}
