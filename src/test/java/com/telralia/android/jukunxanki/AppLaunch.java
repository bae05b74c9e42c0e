package com.telralia.android.jukunxanki;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseOffline;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android does, through JukuNx, with Parse kept off the network. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppLaunch {

	@Before
	public void keepParseOffline() {
		ParseOffline.install();
	}

	@After
	public void resetParse() {
		ParseOffline.reset();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected JukuNx launch() {
		return Robolectric.buildActivity(JukuNx.class).setup().get();
	}

	/** The intent that the activity started last; fails when it started none. */
	protected static Intent started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent;
	}

	/** Runs the activity that the intent starts, as Android would. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertNotNull(intent.getComponent());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits on the main looper until the activity has started another one. */
	protected static Intent awaitStarted(Activity from) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(from).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no activity started");
	}
}
