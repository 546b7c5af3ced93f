/*
 * Pager adapter for shop pictures that adds nothing to AppsShowAdapter; it only swaps the order of
 * the constructor's arguments.
 */
package com.bralenix.phone_repair;

import android.content.Context;

import com.bralenix.phone_view.AppsImageView;
import com.bralenix.phone_view.AppsShowAdapter;

import java.util.List;

/**
 * 店铺图片翻页
 */
public class PhoneRepairPagerAdapter extends AppsShowAdapter {

	public PhoneRepairPagerAdapter(List<AppsImageView> list, Context context) {
		super(context, list);
	}
}
