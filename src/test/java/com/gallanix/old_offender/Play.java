/*
 * Runs the game interactively on Robolectric: main runs play() as a one-method JUnit request so
 * that the Robolectric runner sets up the Android environment, then exits with 0 or 1. play()
 * copies saved preference files in, starts the manifest's launcher through the Phone, and for each
 * input line runs one command and then prints the screen. print() lists the front activity's shown
 * views that have app id names, with their text or drawable, followed by any alert dialogs and
 * their visible buttons.
 */
package com.gallanix.old_offender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The console player. Robolectric stands in for the phone (see Phone): this starts the launcher
 * that the manifest names, prints each screen and reads commands from standard input, one a line:
 * tap ID, back, press TEXT, shot FILE. The game's preference files are copied in from target/saves
 * (or -Dsaves=DIR) before the start and back when the input ends.
 * It is started by "mvn -q test-compile exec:java", not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(Play.class, "play"));
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Failure traces are printed first, and the exit code tells a calling script whether the
		// session ended normally.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private Phone phone;

	@Test
	public void play() throws Exception {
		phone = new Phone();
		// Any preference name would serve here: only the parent folder of its file is used, as the
		// target for the copies.
		File prefs = phone.app.getSharedPreferencesPath("items_list").getParentFile();
		File saves = new File(System.getProperty("saves", "target/saves"));
		copyXml(saves, prefs);

		Intent launch = phone.app.getPackageManager().getLaunchIntentForPackage(phone.app.getPackageName());
		phone.start(launch);
		print();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			// A limit of 2 keeps the rest of the line as one argument, so the text after press may
			// hold spaces.
			String[] words = line.split("\\s+", 2);
			String arg = words.length > 1 ? words[1] : "";
			// Once the front activity is gone, every later line only reports that the game is
			// closed.
			if (phone.activity() == null) {
				System.out.println("? the game is closed: " + line);
			} else if (words[0].equals("tap")) {
				if (!phone.tap(arg)) {
					System.out.println("? no shown view with the id " + arg);
				}
			} else if (words[0].equals("back")) {
				phone.back();
			} else if (words[0].equals("press")) {
				if (!phone.press(arg)) {
					System.out.println("? no shown dialog button " + arg);
				}
			} else if (words[0].equals("shot")) {
				shot(new File(arg));
			} else {
				System.out.println("? unknown command: " + line + " (tap ID, back, press TEXT, shot FILE)");
			}
			// The screen is printed after every line, including unknown or failed commands.
			print();
		}
		// Saves are copied back only when the input ends; an exception thrown earlier skips this.
		copyXml(prefs, saves);
	}

	private void print() {
		Activity activity = phone.activity();
		if (activity == null) {
			System.out.println("== (the game is closed)");
			return;
		}
		System.out.println("== " + activity.getClass().getSimpleName());
		printViews(activity.getWindow().getDecorView());
		for (AlertDialog dialog : phone.dialogs()) {
			StringBuilder line = new StringBuilder("  dialog \"" + shadowOf(dialog).getTitle() + "\": "
					+ shadowOf(dialog).getMessage());
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				Button button = dialog.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					line.append(" [").append(button.getText()).append("]");
				}
			}
			System.out.println(line);
		}
	}

	private void printViews(View view) {
		// isShown is false for any view under a hidden parent, so a hidden group is skipped whole.
		if (!view.isShown()) {
			return;
		}
		String name = phone.idName(view);
		// Views without an app id name, such as framework containers, are not printed, but their
		// children are still visited.
		if (name != null) {
			String line = "  " + name + " " + view.getClass().getSimpleName();
			if (view instanceof TextView) {
				line += " \"" + ((TextView) view).getText() + "\"";
			} else if (view instanceof ImageView) {
				line += " " + phone.drawableName(((ImageView) view).getDrawable());
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void shot(File file) throws Exception {
		View root = phone.activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// getAbsoluteFile gives a bare file name a parent folder to create.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  shot " + file);
	}

	/** Copies the preference files, as a phone keeps them between runs. */
	private static void copyXml(File from, File to) throws Exception {
		File[] files = from.listFiles((dir, name) -> name.endsWith(".xml"));
		// listFiles returns null when the source folder does not exist, so a first run copies
		// nothing and creates no folder.
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File file : files) {
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
