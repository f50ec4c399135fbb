/*
 * Declares a native callback that the Java side calls once a rewarded video has been watched to
 * the end.
 */
package com.syretro.sdkfrog;

public class NativeUtils {

	public static native void onRewardedVideoSucess();

}
