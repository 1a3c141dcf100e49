package com.example.lechang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's start here: opens the launcher with the backend stand-in running, enters, and saves the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void openApp() throws Exception {
		Backend.start();
		ExampleGuideActivity guide = Robolectric.buildActivity(ExampleGuideActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.guide_container)).setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		guide.findViewById(R.id.btn_entry).performClick();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.nextStarted(guide)).setup().get();
		ShadowLooper.idleMainLooper();
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("main screen saved to target/main.png");
	}
}
