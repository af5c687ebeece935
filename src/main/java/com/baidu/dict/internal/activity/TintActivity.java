/*
 * Base activity that creates a TintManager for itself right after the base onCreate, applies it,
 * and keeps it in a protected field for subclasses.
 */
package com.baidu.dict.internal.activity;

import android.os.Bundle;

import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.TintManager;

public class TintActivity extends BaseActivity{

	protected TintManager tintManager;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        tintManager = new TintManager(this);
        tintManager.apply();
    }
}
