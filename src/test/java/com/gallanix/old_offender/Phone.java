package com.gallanix.old_offender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's part, under Robolectric, for the console player and the tests: it starts an
 * activity, lets the game's timers and threads run, brings each started activity to the front and
 * takes each finishing one away, and finds the shown views and dialog buttons.
 */
class Phone {

	final Context app = RuntimeEnvironment.getApplication();

	/** the activity in front */
	private ActivityController<? extends Activity> current;
	/**
	 * Whether current is resumed, so it is paused once only, before the next screen comes in.
	 */
	private boolean resumed;

	/** Starts an activity as the launcher or another app would, and lets it settle. */
	Activity start(Intent intent) throws InterruptedException {
		// Starting from the application context, not an activity, needs FLAG_ACTIVITY_NEW_TASK.
		app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		settle();
		return activity();
	}

	Activity start(Class<? extends Activity> screen) throws InterruptedException {
		return start(new Intent(app, screen));
	}

	/** the activity in front, or null once the game is closed */
	Activity activity() {
		return current == null ? null : current.get();
	}

	/** Clicks the shown view with that id name and lets the screen settle; false if none is shown. */
	boolean tap(String name) throws InterruptedException {
		View view = find(name);
		if (view == null) {
			return false;
		}
		view.performClick();
		settle();
		return true;
	}

	/** The back key, pressed and released on the screen in front. */
	void back() throws InterruptedException {
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Presses the shown dialog button with that text; false if none is shown. */
	boolean press(String text) throws InterruptedException {
		Button button = dialogButton(text);
		if (button == null) {
			return false;
		}
		button.performClick();
		settle();
		return true;
	}

	/** Runs the main looper while the game's own threads sleep, following each started activity. */
	void settle() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// At most 1000 rounds of 20 ms looper time, that is 20 s. A timer that keeps posting ends
		// the wait there, and the screen is left as it stands.
		for (int round = 0; round < 1000; round++) {
			looper.idleFor(Duration.ofMillis(20));
			follow();
			// Settled only when no thread runs game code and the main looper has nothing
			// scheduled.
			if (!gameThreadRunning() && looper.getNextScheduledTaskTime().isZero()) {
				return;
			}
			// Real time, so the game's own threads can wake from their sleeps.
			Thread.sleep(5);
		}
	}

	/**
	 * A thread counts as the game's when any frame of its stack is in this package. The calling
	 * thread is skipped, since it is always inside Phone.
	 */
	private boolean gameThreadRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().startsWith(Phone.class.getPackage().getName() + ".")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The started activity comes to the front; a finishing one is paused, stopped and destroyed. */
	private void follow() {
		Intent next;
		// Every start queued since the last call is followed in turn, so a chain of forwards ends
		// on its last screen.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// Lifecycle order as on a device: the old screen is paused, the new one is created and
			// resumed, then the old one is stopped.
			if (current != null && resumed) {
				current.pause();
				resumed = false;
			}
			ActivityController<? extends Activity> started = Robolectric.buildActivity(activityClass(next), next).create();
			if (started.get().isFinishing()) {
				// It forwarded to another screen from onCreate: that one comes next.
				started.destroy();
				continue;
			}
			started.start().postCreate(null).resume().visible();
			if (current != null) {
				current.stop();
				// The old screen is destroyed only if it finished. Otherwise it stays stopped
				// behind the new one.
				if (current.get().isFinishing()) {
					current.destroy();
				}
			}
			current = started;
			resumed = true;
		}
		// A front screen finishing with nothing started after it closes the game: activity() is
		// null from then on.
		if (current != null && current.get().isFinishing()) {
			if (resumed) {
				current.pause();
			}
			current.stop().destroy();
			current = null;
			resumed = false;
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Only explicit intents can be followed, because the class comes from the component
			// name.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's id name of a view, or null when it has none. */
	String idName(View view) {
		// Only the app's own ids have 0x7f in the top byte (0x7f0a0012 >>> 24 is 0x7f). Framework
		// and generated ids are skipped.
		if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
			return null;
		}
		return app.getResources().getResourceEntryName(view.getId());
	}

	/** The drawable resource that a drawable was loaded from, found by the state they share. */
	String drawableName(Drawable drawable) {
		if (drawable == null) {
			return "(none)";
		}
		// Every drawable resource is loaded and compared by identity of its constant state, which
		// drawables from one resource share. One decoded at run time matches none and gets its
		// class name.
		for (Field field : R.drawable.class.getFields()) {
			try {
				Drawable candidate = app.getDrawable(field.getInt(null));
				if (candidate.getConstantState() == drawable.getConstantState()) {
					return field.getName();
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return "(" + drawable.getClass().getSimpleName() + ")";
	}

	/** The shown view with that id name in the activity in front, or null. */
	View find(String name) {
		return activity() == null ? null : findShown(activity().getWindow().getDecorView(), name);
	}

	private View findShown(View view, String name) {
		// A hidden view hides its whole subtree. The first match in depth-first order wins.
		if (!view.isShown()) {
			return null;
		}
		if (name.equals(idName(view))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findShown(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the alert dialogs now shown, the newest last */
	List<AlertDialog> dialogs() {
		List<AlertDialog> shown = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dismissed dialogs stay in the shown list, so isShowing filters them.
			if (dialog.isShowing() && dialog instanceof AlertDialog) {
				shown.add((AlertDialog) dialog);
			}
		}
		return shown;
	}

	private Button dialogButton(String text) {
		List<AlertDialog> shown = dialogs();
		// The newest dialog is searched first, and only its positive and negative buttons.
		for (int i = shown.size() - 1; i >= 0; i--) {
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = shown.get(i).getButton(which);
				if (button != null && text.contentEquals(button.getText())) {
					return button;
				}
			}
		}
		return null;
	}
}
