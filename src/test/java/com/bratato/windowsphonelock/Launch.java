/*
 * A test that finds the app's launcher activity through the package manager, builds it with
 * Robolectric and prints its title and the text of each visible, non-empty TextView, found by
 * walking the view tree depth-first from the window's decor view.
 */
package com.bratato.windowsphonelock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone's launcher does, with Robolectric standing in for the phone, and
 * prints what its screen shows. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bratato.windowsphonelock");
		// The class named by the launch intent is loaded by reflection, so the test follows
		// whichever activity the manifest marks as the launcher. asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the window is attached
		// and isShown can be true below.
		Activity screen = Robolectric.buildActivity(activity, intent).setup().get();
		// Idling the main looper runs any posted work, such as an activity started from onCreate,
		// before the screen is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + activity.getSimpleName() + ", titled " + screen.getTitle() + ":");
		print(screen.getWindow().getDecorView());
	}

	private void print(View view) {
		// isShown requires this view and all its ancestors to be visible and attached to a window;
		// TextViews with zero-length text are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// Children are visited in child-index order, and each subtree is printed in full before
		// the next child.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
