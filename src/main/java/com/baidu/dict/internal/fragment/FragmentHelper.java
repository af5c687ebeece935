/*
 * Stores the settings fragment given at construction in a final field and defines no methods.
 */
package com.baidu.dict.internal.fragment;

/**
 * Kept by the settings tab; it holds the tab and does nothing else.
 */
final class FragmentHelper {

    final AppSettingsFragment fragment;

    FragmentHelper(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
