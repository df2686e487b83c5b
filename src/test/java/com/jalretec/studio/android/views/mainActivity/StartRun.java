/*
 * Drives the app start through StartTest.start, then walks the resulting view tree to print every
 * visible, non-empty TextView and renders the whole window into a PNG under target. The NATIVE
 * graphics mode on the class makes root.draw paint real pixels into the bitmap.
 */
package com.jalretec.studio.android.views.mainActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): Robolectric plays the phone. It starts SplashActivity, follows its
 * intent into MainActivity, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

	@Test
	public void run() throws Exception {
		MainActivity main = StartTest.start();
		View root = main.getWindow().getDecorView().getRootView();
		print(root);
		// The bitmap takes the decor view's laid-out size, so the activity must already be visible
		// and laid out (start() calls visible() for that); a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if the target
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/start.png");
	}

	private static void print(View view) {
		// Depth-first from the root: isShown also leaves out text under a hidden ancestor, and
		// empty labels are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
