/*
 * Drives the game through the inherited Phone: each test seeds preference values, starts a screen,
 * taps views by id name, and then checks saved values, the screen in front and the pictures shown.
 * listed() reads which item images the items_list grid shows, and pipeShown() reads the last frame
 * of the animation that the bed on wall B plays.
 */
package com.gallanix.old_offender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridLayout;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Picking items up, the item list, holding an item, and the rules the screens show them by. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsTest extends GameTestBase {

	@Test
	public void aPickUpIsSavedShownReturnedFromAndGone() throws Exception {
		phone.start(Sub_Toilet_waki_011.class);
		tap("item_small_003");

		// The pickup stores the item's own number, 3, under item003.
		assertEquals(3, saved("items_list", "item003"));
		assertOn(Item_get.class);
		assertEquals("item_small_003", shows("item_get_image_zone"));
		assertEquals(text(R.string.item_name_003), shows("item_name"));
		tap("back");
		assertOn(Sub_Toilet_waki_011.class);
		assertHidden("item_small_003");
	}

	@Test
	public void theListShowsTheHeldItemsAndSelectingOneHoldsIt() throws Exception {
		// Of these four entries, the test expects only those saved as 2 and 12 to be listed; the
		// ones saved as -200 and -100 are left out.
		save("items_list", "item002", 2, "item007", -200, "item012", 12, "item013", -100);
		save("have_item", "now_have_item", -100, "what_item", -100);
		phone.start(Main_D_004.class);
		assertHidden("now_soubi_item");
		tap("item");
		assertOn(Items_list.class);
		assertEquals(Arrays.asList("item_small_002", "item_small_012"), listed());

		tap("back");
		assertOn(Main_D_004.class);
		tap("item");
		tap("item_small_012");
		assertOn(Item_select.class);
		assertEquals(text(R.string.item_name_012), shows("item_name"));
		tap("select");

		// Selecting item 12 sets both have_item values to 12, and walls D and C are then both
		// expected to show it.
		assertEquals(12, saved("have_item", "now_have_item"));
		assertEquals(12, saved("have_item", "what_item"));
		assertOn(Main_D_004.class);
		assertEquals("item_small_012", shows("now_soubi_item"));
		tap("left_b");
		assertOn(Main_C.class);
		assertEquals("item_small_012", shows("now_select_item"));
	}

	private List<String> listed() {
		GridLayout grid = (GridLayout) phone.find("items_list");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Hidden cells are skipped, so the result holds only the items the list shows, in grid
			// order.
			if (grid.getChildAt(i).isShown()) {
				names.add(phone.drawableName(((ImageView) grid.getChildAt(i)).getDrawable()));
			}
		}
		return names;
	}

	@Test
	public void aHeldItemUsedUpSinceIsNotShown() throws Exception {
		// Item 7 is held while its list entry is -200, and both spots are expected to show the
		// empty back image instead.
		save("items_list", "item007", -200);
		save("have_item", "now_have_item", 7, "what_item", 7);
		phone.start(Sub_Z_006.class);
		assertEquals("back_now_soubi_item_105105", shows("now_soubi_item"));
		phone.start(Sub_Desk.class);
		assertEquals("back_now_soubi_item_105105", shows("now_select_item"));
	}

	@Test
	public void theFirstWallOffersItem16OnlyOnceZone004Is4() throws Exception {
		phone.start(Main_A_001.class);
		assertHidden("item_small_016");

		// With a fresh save the item is hidden; once zone004 holds 4 the wall offers it, and after
		// the pickup it is hidden again.
		save("click_zone", "zone004", 4);
		phone.start(Main_A_001.class);
		tap("item_small_016");
		assertEquals(16, saved("items_list", "item016"));
		assertOn(Item_get.class);
		tap("back");
		assertOn(Main_A_001.class);
		assertHidden("item_small_016");
	}

	@Test
	public void theBedShowsThePipeUntilItIsTaken() throws Exception {
		save("items_list", "item001", -100);
		phone.start(Main_B.class);
		assertTrue(pipeShown());
		// pipeShown() clicks without settling, so this lets the click finish and open the bed
		// spot.
		phone.settle();
		assertOn(Sub_Bed.class);
		tap("item_small_001");
		assertEquals(1, saved("items_list", "item001"));
		assertEquals("item_small_001", shows("item_get_image_zone"));
		tap("back");
		assertOn(Sub_Bed.class);
		assertHidden("item_small_001");
		tap("under_b");
		assertFalse(pipeShown());
	}

	/** Taps the bed on wall B: whether its frames end on the bed with the pipe. */
	private boolean pipeShown() {
		// performClick rather than tap, so no settle runs and the animation set by the click is
		// read before the next screen opens.
		phone.find("clickzone_003").performClick();
		AnimationDrawable shown = (AnimationDrawable) ((ImageView) phone.activity()
				.findViewById(R.id.moving_image_zone)).getBackground();
		// Only the last frame decides; each frame is taken as a BitmapDrawable, and sameAs
		// compares its pixels with the pipe picture.
		Bitmap last = ((BitmapDrawable) shown.getFrame(shown.getNumberOfFrames() - 1)).getBitmap();
		return BitmapFactory.decodeResource(phone.app.getResources(), R.drawable.bedanim_pipe_005).sameAs(last);
	}
}
