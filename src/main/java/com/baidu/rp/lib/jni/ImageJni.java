/*
 * Native bridge that fills an int pixel buffer from a YUV420SP frame.
 */
package com.baidu.rp.lib.jni;

public class ImageJni {

	static {
		System.loadLibrary("rp_image_jni");
	}

	public static native int decodeYUV420SP(byte[] yuv420sp, int width, int height, int[] rgbBuf, int rotate);
	
}
