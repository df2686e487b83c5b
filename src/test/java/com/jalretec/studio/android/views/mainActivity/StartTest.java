/*
 * Reproduces the launch a phone performs and checks the home screen it produces. start() builds
 * SplashActivity, reads the intent it fired, and only then builds MainActivity from that same
 * intent, so whatever the splash puts in the intent reaches the main screen. StartRun and Phone
 * reuse start() as their entry point. The test checks the six home labels, the action bar and the
 * navigation drawer's menu.
 */
package com.jalretec.studio.android.views.mainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.Menu;
import android.widget.TextView;

import com.jalretec.studio.frank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the app as a phone does: the splash screen, then the activity it starts. */
	public static MainActivity start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Robolectric does not launch the next activity itself; the shadow only records the
		// intent, which is null if the splash started nothing, and the next line would then fail
		// with a NullPointerException.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// visible() attaches the window so views get laid out and can be found and drawn; the
		// looper idle then runs what the activity posted to the main thread while starting.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void splashStartsTheHomeScreenWithItsButtonsToolbarAndDrawer() {
		MainActivity main = start();
		assertEquals("Account", ((TextView) main.findViewById(R.id.accountLabel)).getText().toString());
		assertEquals("Protocol", ((TextView) main.findViewById(R.id.protocolsLabel)).getText().toString());
		assertEquals("Welding", ((TextView) main.findViewById(R.id.weldingLabel)).getText().toString());
		assertEquals("Barcode", ((TextView) main.findViewById(R.id.barcodeLabel)).getText().toString());
		assertEquals("Upload", ((TextView) main.findViewById(R.id.uploadLabel)).getText().toString());
		assertEquals("Information", ((TextView) main.findViewById(R.id.informationLabel)).getText().toString());
		assertNotNull(main.getSupportActionBar());

		// Opening without animation and idling the looper lets isDrawerOpen report true right
		// away.
		main.drawer.openDrawer(GravityCompat.START, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));
		Menu menu = main.navigationView.getMenu();
		// Adding or removing a drawer entry changes this count and the index where Settings is
		// expected.
		assertEquals(8, menu.size());
		assertEquals("Home", menu.getItem(0).getTitle().toString());
		assertEquals("Settings", menu.getItem(7).getTitle().toString());
	}
}
