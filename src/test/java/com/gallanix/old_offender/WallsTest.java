/*
 * Turns round the four walls both ways and checks each turn's five frames against the backanim
 * drawables, pixel by pixel. turn() clicks without settling so it can catch the frames, then
 * settles so that the next wall comes to the front.
 */
package com.gallanix.old_offender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The four walls lead round both ways, each turn through its frames. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallsTest extends GameTestBase {

	@Test
	public void turningRightGoesRoundThroughTheFrames() throws Exception {
		phone.start(Main_A_001.class);
		// Turning right from wall A shows backanim_001 to 005; each turn continues the numbering,
		// and 016 to 020 lead back to A.
		turn("right_b", 1, 2, 3, 4, 5);
		assertOn(Main_B.class);
		turn("right_b", 6, 7, 8, 9, 10);
		assertOn(Main_C.class);
		turn("right_b", 11, 12, 13, 14, 15);
		assertOn(Main_D_004.class);
		turn("right_b", 16, 17, 18, 19, 20);
		assertOn(Main_A_001.class);
	}

	@Test
	public void turningLeftGoesRoundThroughTheFrames() throws Exception {
		phone.start(Main_A_001.class);
		// Turning left runs the same pictures backwards from 019, and the last turn ends on
		// backanim_000.
		turn("left_b", 19, 18, 17, 16, 15);
		assertOn(Main_D_004.class);
		turn("left_b", 14, 13, 12, 11, 10);
		assertOn(Main_C.class);
		turn("left_b", 9, 8, 7, 6, 5);
		assertOn(Main_B.class);
		turn("left_b", 4, 3, 2, 1, 0);
		assertOn(Main_A_001.class);
	}

	@Test
	public void theItemButtonTappedDuringATurnOpensOnlyTheList() throws Exception {
		phone.start(Main_D_004.class);
		// A click with no settle leaves the turn running when the item button is tapped.
		phone.find("right_b").performClick();
		tap("item");
		assertOn(Items_list.class);
	}

	/**
	 * Taps a turn and checks the frames it shows against backanim_NNN: the numbered walls draw
	 * decoded bitmaps in change_anim_zone, the older ones play an animation-list in layout_moving.
	 */
	private void turn(String button, int... expected) throws Exception {
		phone.find(button).performClick();
		List<Bitmap> shown = new ArrayList<>();
		ImageView moving = (ImageView) phone.activity().findViewById(R.id.moving_image_zone);
		// Without moving_image_zone, the frames come from change_anim_zone: idle() draws the first
		// one, and each 100 ms step is expected to bring the next.
		if (moving != null) {
			AnimationDrawable animation = (AnimationDrawable) moving.getBackground();
			for (int i = 0; i < animation.getNumberOfFrames(); i++) {
				shown.add(((BitmapDrawable) animation.getFrame(i)).getBitmap());
			}
		} else {
			ImageView zone = (ImageView) phone.activity().findViewById(R.id.change_anim_zone);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < 5; i++) {
				shown.add(((BitmapDrawable) zone.getDrawable()).getBitmap());
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		}
		// Lets the turn finish so that the next wall is in front for assertOn.
		phone.settle();
		assertEquals(expected.length, shown.size());
		for (int i = 0; i < expected.length; i++) {
			String name = String.format("backanim_%03d", expected[i]);
			// The expected drawable is looked up by name, so each frame number maps straight to
			// its backanim_NNN resource.
			int id = phone.app.getResources().getIdentifier(name, "drawable", phone.app.getPackageName());
			assertTrue(button + " frame " + i + " is not " + name,
					BitmapFactory.decodeResource(phone.app.getResources(), id).sameAs(shown.get(i)));
		}
	}
}
