// Stand-in for the guide library's SinglePage (the library is served by no registry): one page of the guide.
package com.chechezhi.ui.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class SinglePage {
	// a page shows its own fragment when it has one, else its background
	public Drawable mBackground;
	public Fragment mCustomFragment;
}
