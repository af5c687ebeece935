/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.dict.common;

public final class EmptyHolder {}
