package com.baidu.dict.internal.data.model;

/**
 * One result of the object recognition; its parser fills it and the result popup shows it.
 */
public class ObjectTranslateResult {
}
