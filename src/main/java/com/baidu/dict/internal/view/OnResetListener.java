/*
 * Single-method callback that NoResultDialog invokes after it closes on the clear button.
 */
package com.baidu.dict.internal.view;

/** NoResultDialog's "clear" button: start the selection again on the same picture. */
public interface OnResetListener {

    void onReset();
}
