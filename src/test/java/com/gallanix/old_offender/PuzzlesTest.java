/*
 * Checks the spots that change with the held item or a saved value: most tests first try a spot
 * without the item, then hold it with hold(n), restart the screen, and expect a saved zone or item
 * value and a new screen. tapBars and dial tap numbered zones a given number of times each.
 */
package com.gallanix.old_offender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import org.junit.Test;

/** The spots that react to a held item, and the two puzzles. */
public class PuzzlesTest extends GameTestBase {

	@Test
	public void theDeskOpensWithItem6AndStaysLockedWithout() throws Exception {
		phone.start(Sub_Desk.class);
		tap("clickzone_011");
		assertOn(Sub_Desk.class);
		assertEquals(text(R.string.talk04), shows("talk"));

		// After hold(6), the same tap saves 6 under zone006 and opens the open desk, which
		// receives the extra open set to 100.
		hold(6);
		phone.start(Sub_Desk.class);
		tap("clickzone_011");
		assertEquals(6, saved("click_zone", "zone006"));
		assertOn(Sub_Desk_Open.class);
		assertEquals(100, phone.activity().getIntent().getIntExtra("open", 0));
	}

	@Test
	public void theWindowsMirrorHoleAndBars() throws Exception {
		hold(12);
		phone.start(Sub_Mado.class);
		tap("clickzone_015");
		assertOn(Sub_Mado_Soto.class);
		tap("under_b");
		assertOn(Sub_Mado.class);

		hold(8);
		phone.start(Sub_Mado.class);
		tap("clickzone_024");
		assertOn(Sub_Mado_Ana.class);
		tap("under_b");
		assertOn(Sub_Mado.class);

		// Counts 3, 2, 4 and 1 mean clickzone_017 three times, 018 twice, 019 four times and 020
		// once.
		tapBars(3, 2, 4, 1);
		assertEquals(2, saved("click_zone", "zone002"));
		assertOn(Sub_Mado_Tetsubo_Off.class);
		tap("under_b");
		// Once zone002 is 2, clickzone_005 on wall C leads to the open bars instead of to
		// Sub_Mado, where SpotsTest sees it lead.
		assertOn(Main_C.class);
		tap("clickzone_005");
		assertOn(Sub_Mado_Tetsubo_Off.class);
	}

	/** Taps bar 1 (clickzone_017) to bar 4 (clickzone_020) the given number of times each. */
	private void tapBars(int... counts) throws InterruptedException {
		for (int bar = 0; bar < 4; bar++) {
			for (int i = 0; i < counts[bar]; i++) {
				tap("clickzone_0" + (17 + bar));
			}
		}
	}

	@Test
	public void theBarsOpenOnlyOnTheRightCountsInOneVisit() throws Exception {
		phone.start(Sub_Mado.class);
		tapBars(3, 2, 4, 0);
		// Together these make counts 3, 2, 5 and 1, one tap too many on bar 3, so nothing opens
		// and talk10 is shown.
		tapBars(0, 0, 1, 1);
		assertOn(Sub_Mado.class);
		assertNotEquals(2, saved("click_zone", "zone002"));
		assertEquals(text(R.string.talk10), shows("talk"));

		phone.start(Sub_Mado.class);
		tapBars(3, 2, 4, 0);
		// A trip to the item list splits the right counts across two visits, and tetsubo001 is
		// expected to stay 0.
		tap("item");
		tap("back");
		assertOn(Sub_Mado.class);
		tapBars(0, 0, 0, 1);
		assertOn(Sub_Mado.class);
		assertEquals(0, saved("tetsubo", "tetsubo001"));
	}

	@Test
	public void theBookDialOpensTheBookOn1229() throws Exception {
		hold(7);
		// Opens item 7's select screen directly with where_from 3, which the test expects to be
		// passed on to the item list after the book.
		phone.start(new Intent(phone.app, Item_select.class).putExtra("item_number", 7).putExtra("where_from", 3));
		tap("item_select_image_zone");
		assertOn(Sub_Book_Zoom.class);
		// Each digit is expected to start at 0, so 1, 2, 2 and 9 taps set 1229.
		dial(1, 2, 2, 9);
		press("OK");

		assertEquals(9, saved("items_list", "item009"));
		assertEquals(-200, saved("items_list", "item007"));
		assertEquals(-100, saved("have_item", "now_have_item"));
		assertEquals(-100, saved("have_item", "what_item"));
		assertOn(Items_list.class);
		assertEquals(3, phone.activity().getIntent().getIntExtra("where_from", 0));
	}

	/** Taps each of the four digit zones the given number of times. */
	private void dial(int... taps) throws InterruptedException {
		for (int zone = 0; zone < 4; zone++) {
			for (int i = 0; i < taps[zone]; i++) {
				tap("suuji_zone_00" + (zone + 1));
			}
		}
	}

	@Test
	public void aDialDigitWrapsFrom9To0() throws Exception {
		phone.start(Sub_Book_Zoom.class);
		// Ten taps from 0 reach 9 and then wrap to 0, which is also what ango001 is expected to
		// hold.
		dial(10, 0, 0, 0);
		assertEquals(0, saved("ango_list001", "ango001"));
		assertEquals("suuji_0", shows("suuji_zone_001"));
		dial(1, 0, 0, 0);
		assertEquals("suuji_1", shows("suuji_zone_001"));
	}

	@Test
	public void theKeyholeOpensWithItem15AndStaysOpen() throws Exception {
		phone.start(Sub_Deguchi_KeyHole.class);
		tap("clickzone_023");
		assertEquals(text(R.string.talk16), shows("talk"));

		hold(15);
		phone.start(Sub_Deguchi_KeyHole.class);
		tap("clickzone_023");
		assertEquals(3, saved("click_zone", "zone003"));
		assertOn(Sub_Deguchi_KeyHole_Open.class);
		tap("under_b");
		assertOn(Sub_KeyUp_026.class);
		tap("clickzone_016");
		assertOn(Sub_Deguchi_KeyHole_Open.class);
	}

	@Test
	public void outsideTheExitItem14ReachesItem15() throws Exception {
		phone.start(Sub_Deguchi_Soto.class);
		tap("item_small_015");
		assertEquals(text(R.string.talk17), shows("talk"));

		hold(14);
		phone.start(Sub_Deguchi_Soto.class);
		tap("item_small_015");
		assertEquals(15, saved("items_list", "item015"));
		assertOn(Item_get.class);
		assertEquals("item_small_015", shows("item_get_image_zone"));
	}

	@Test
	public void theChalkShowsOnTheChairOnceZone001Is1() throws Exception {
		phone.start(Sub_Isu_Chalk_017.class);
		assertHidden("clickzone_027");

		save("click_zone", "zone001", 1);
		phone.start(Sub_Isu_Chalk_017.class);
		assertEquals("isu_ura_chalk", shows("isu_ura"));
		tap("clickzone_027");
		assertOn(Sub_Isu_Chalk_Up_028.class);
		assertEquals(text(R.string.talk13), shows("talk"));
	}
}
