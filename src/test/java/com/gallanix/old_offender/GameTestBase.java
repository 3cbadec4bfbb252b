package com.gallanix.old_offender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tests' common part: a phone, a saved game set before a screen starts, and checks. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	Phone phone;

	@Before
	public void setUpPhone() {
		phone = new Phone();
	}

	/** Writes a saved game: in one preference file, each key followed by its value. */
	void save(String file, Object... keysAndValues) {
		SharedPreferences.Editor editor = phone.app.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		// Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException, and a
		// non-Integer value throws ClassCastException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			editor.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
		}
		// commit() writes at once, so a screen started right after reads the save.
		editor.commit();
	}

	/** The saved value, -1000 when there is none. */
	int saved(String file, String key) {
		return phone.app.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1000);
	}

	/** A save in which the item has been found and is held. */
	void hold(int item) {
		// hold(2) writes items_list item002 = 2 and have_item now_have_item = what_item = 2. This
		// is the agreeing pair the screens require before showing a held item.
		save("items_list", String.format("item%03d", item), item);
		save("have_item", "now_have_item", item, "what_item", item);
	}

	void tap(String id) throws InterruptedException {
		// Fails with the current screen's name when phone.tap finds no shown view with that id.
		assertTrue("no shown view " + id + " on " + phone.activity(), phone.tap(id));
	}

	void press(String text) throws InterruptedException {
		assertTrue("no shown dialog button " + text, phone.press(text));
	}

	void assertOn(Class<?> screen) {
		assertEquals(screen, phone.activity().getClass());
	}

	void assertHidden(String id) {
		// phone.find gives null for a view that is not shown.
		assertNull(id + " is shown", phone.find(id));
	}

	/** The text or, for an image view, the drawable name that a shown view shows. */
	String shows(String id) {
		View view = phone.find(id);
		assertTrue("no shown view " + id, view != null);
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		// Any view that is not a TextView is cast to ImageView, and another type throws
		// ClassCastException.
		return phone.drawableName(((ImageView) view).getDrawable());
	}

	String text(int resource) {
		return phone.app.getString(resource);
	}
}
