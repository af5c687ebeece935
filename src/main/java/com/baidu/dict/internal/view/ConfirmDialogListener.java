package com.baidu.dict.internal.view;

/** A dialog's button listener: onButtonClick gets the id of the button pressed. */
public interface ConfirmDialogListener extends DialogListener {
}
