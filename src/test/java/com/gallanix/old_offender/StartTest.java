/*
 * Starts the game as the launcher does and checks that every preference value starts fresh.
 */
package com.gallanix.old_offender;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void launcherOpensTheFirstWallWithANewSave() throws Exception {
		Intent launch = phone.app.getPackageManager().getLaunchIntentForPackage(phone.app.getPackageName());
		assertEquals(_Dammy.class.getName(), launch.getComponent().getClassName());

		// The launch component, _Dammy, is expected to end on wall A; Phone drops any screen that
		// finishes in onCreate.
		phone.start(launch);

		assertOn(Main_A_001.class);
		// Covers item000 to item018, zone000 to zone005 and tetsubo000 to tetsubo004.
		for (int i = 0; i < 19; i++) {
			assertEquals(-100, saved("items_list", String.format("item%03d", i)));
		}
		for (int i = 0; i < 6; i++) {
			assertEquals(-100, saved("click_zone", String.format("zone%03d", i)));
		}
		for (int i = 0; i < 5; i++) {
			assertEquals(0, saved("tetsubo", String.format("tetsubo%03d", i)));
		}
		assertEquals(-100, saved("have_item", "now_have_item"));
		assertEquals(-100, saved("have_item", "what_item"));
	}
}
