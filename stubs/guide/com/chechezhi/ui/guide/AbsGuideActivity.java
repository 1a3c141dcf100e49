// Stand-in for the guide library's AbsGuideActivity (the library is served by no registry):
// pages through buildGuideContent() in a pager with id getPagerId(), with dots under it when drawDot().
package com.chechezhi.ui.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public abstract class AbsGuideActivity extends FragmentActivity {
	private LinearLayout dots;

	public abstract List<SinglePage> buildGuideContent();

	public abstract Bitmap dotDefault();

	public abstract Bitmap dotSelected();

	public abstract boolean drawDot();

	public abstract int getPagerId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<SinglePage> pages = buildGuideContent();
		FrameLayout root = new FrameLayout(this);
		ViewPager pager = new ViewPager(this);
		pager.setId(getPagerId());
		root.addView(pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				SinglePage page = pages.get(position);
				if (page.mCustomFragment != null) {
					return page.mCustomFragment;
				}
				BackgroundFragment fragment = new BackgroundFragment();
				fragment.page = page;
				return fragment;
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		if (drawDot()) {
			dots = new LinearLayout(this);
			for (int i = 0; i < pages.size(); i++) {
				ImageView dot = new ImageView(this);
				dot.setPadding(6, 0, 6, 0);
				dots.addView(dot);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			params.bottomMargin = 40;
			root.addView(dots, params);
			selectDot(0);
			pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					selectDot(position);
				}
			});
		}
		setContentView(root);
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageBitmap(i == position ? dotSelected() : dotDefault());
		}
	}

	/** A page that shows only its background. */
	public static class BackgroundFragment extends Fragment {
		SinglePage page;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = new View(getActivity());
			view.setBackgroundDrawable(page.mBackground);
			return view;
		}
	}
}
