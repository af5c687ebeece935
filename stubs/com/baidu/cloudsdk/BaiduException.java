// Stand-in for the share SDK's error, handed to IBaiduListener.onError.
package com.baidu.cloudsdk;

public class BaiduException extends Exception {

    public BaiduException(String message) {
        super(message);
    }
}
