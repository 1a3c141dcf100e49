/*
 * A plain ViewPager subclass that adds no behaviour; its two constructors let it be built in code
 * or inflated from layout XML.
 */
package com.example.lechang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面的页卡容器
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
