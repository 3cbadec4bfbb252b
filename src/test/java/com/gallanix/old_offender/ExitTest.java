/*
 * Checks the exit paths. On the end button, the YES then YES path closes the app with the save
 * kept, NO then CANCEL returns to the screen unchanged, and NO then YES closes the app and empties
 * the three save files. It also checks Back on older screens and both choices on the finish
 * screen.
 */
package com.gallanix.old_offender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import java.util.Arrays;
import org.junit.Test;

/** Leaving the game: the two-step question keeps the save or clears it. */
public class ExitTest extends GameTestBase {

	/**
	 * True when the preference file holds no keys at all, which is how a cleared save is detected.
	 */
	private boolean empty(String file) {
		return phone.app.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().isEmpty();
	}

	@Test
	public void yesKeepsTheSaveCancelChangesNothingAndNoClearsIt() throws Exception {
		// Saves item 2 as found and held, and sets zone006 to 6, so that both keeping and clearing
		// can be observed.
		hold(2);
		save("click_zone", "zone006", 6);
		phone.start(Main_C.class);
		tap("end");
		press("YES");
		press("YES");
		assertNull(phone.activity());
		// After YES, YES the app has no activity left, but item002 still reads 2.
		assertEquals(2, saved("items_list", "item002"));

		phone.start(Main_C.class);
		tap("end");
		press("NO");
		press("CANCEL");
		// CANCEL after NO leaves Main_C running and zone006 at 6.
		assertOn(Main_C.class);
		assertEquals(6, saved("click_zone", "zone006"));

		tap("end");
		press("NO");
		press("YES");
		assertNull(phone.activity());
		// NO then YES closes the app and leaves all three files empty.
		assertTrue(empty("items_list") && empty("have_item") && empty("click_zone"));
	}

	@Test
	public void theBackKeyOnAnOlderScreenAsksBeforeLeaving() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(Main_B.class,
				Sub_Book_Zoom.class, Sub_Desk_waki.class, Sub_Isu_Chalk.class, Sub_Bed_waki.class)) {
			phone.start(screen);
			// Back does not leave these screens; the screen stays and the YES, YES dialog closes
			// the app.
			phone.back();
			assertOn(screen);
			press("YES");
			press("YES");
			assertNull(phone.activity());
		}
	}

	@Test
	public void theFinishScreenContinuesOrEndsTheGame() throws Exception {
		phone.start(Sub_Toilet_008.class);
		tap("end");
		assertOn(Game_Finish_031.class);
		tap("go_to_main");
		// go_to_main returns to the screen that opened the finish screen.
		assertOn(Sub_Toilet_008.class);

		tap("end");
		tap("go_to_end");
		press("NO");
		press("YES");
		assertNull(phone.activity());
		assertTrue(empty("items_list") && empty("have_item") && empty("click_zone"));
	}
}
