/*
 * Walks each wall's spots with tap and assertOn, checking where each clickzone leads and where
 * under_b returns.
 */
package com.gallanix.old_offender;

import org.junit.Test;

/** Each spot opens from its wall or spot, and its back button returns. */
public class SpotsTest extends GameTestBase {

	/** Taps the view and checks the screen it leads to. */
	private void go(String id, Class<?> screen) throws InterruptedException {
		// tap's false result for an unshown view is ignored here; the failure then shows up in
		// assertOn.
		tap(id);
		assertOn(screen);
	}

	@Test
	public void wallA() throws Exception {
		phone.start(Main_A_001.class);
		go("clickzone_001", Sub_Desk.class);
		go("clickzone_009", Sub_Desk_waki_013.class);
		go("clickzone_013", Sub_Isu_Chalk_017.class);
		// From the chalk spot, under_b returns to the desk rather than to Sub_Desk_waki_013, the
		// screen it was opened from.
		go("under_b", Sub_Desk.class);
		go("clickzone_009", Sub_Desk_waki_013.class);
		go("under_b", Sub_Desk.class);
		go("under_b", Main_A_001.class);
		go("clickzone_002", Sub_Z_006.class);
		go("under_b", Main_A_001.class);
		go("clickzone_026", Sub_KeyUp_026.class);
		// From Sub_KeyUp_026 two spots open, the keyhole and the outside of the exit, and each
		// returns to it.
		go("clickzone_016", Sub_Deguchi_KeyHole.class);
		go("under_b", Sub_KeyUp_026.class);
		go("clickzone_022", Sub_Deguchi_Soto.class);
		go("under_b", Sub_KeyUp_026.class);
		go("under_b", Main_A_001.class);
	}

	@Test
	public void wallB() throws Exception {
		phone.start(Main_B.class);
		go("clickzone_003", Sub_Bed.class);
		go("under_b", Main_B.class);
	}

	@Test
	public void wallC() throws Exception {
		phone.start(Main_C.class);
		// Spots opened from the toilet view return to it first, and only then to wall C.
		go("clickzone_004", Sub_Toilet_008.class);
		go("clickzone_007", Sub_Toilet_waki_011.class);
		go("under_b", Sub_Toilet_008.class);
		go("clickzone_010", Sub_Bed_waki.class);
		go("under_b", Sub_Toilet_008.class);
		go("under_b", Main_C.class);
		go("clickzone_005", Sub_Mado.class);
		go("under_b", Main_C.class);
	}

	@Test
	public void wallD() throws Exception {
		phone.start(Main_D_004.class);
		go("clickzone_006", Sub_Senmen_010.class);
		go("clickzone_008", Sub_Senmen_waki.class);
		go("under_b", Sub_Senmen_010.class);
		go("under_b", Main_D_004.class);
		go("clickzone_025", Sub_KabeUp.class);
		go("under_b", Main_D_004.class);
	}
}
