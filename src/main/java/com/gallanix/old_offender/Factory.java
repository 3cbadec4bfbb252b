/*
 * Holds the game's fixed lookup tables as static arrays and hands them out through static getters,
 * so every screen indexes the same data. The tables map an item number to its small image, name
 * and description, a dial digit to its image, a sound number to its raw resource, and a screen
 * number to its Activity class. Screens copy the references into fields once, then look up the
 * class to start next by the screen number carried in an intent extra. The getters return the
 * arrays themselves, not copies, so a write by any caller would be seen by all.
 */
package com.gallanix.old_offender;

/**
 * The game's table of constants: items, their images and texts, the dial digits, the sound
 * table, and which screen answers each screen number ("where_from").
 * Every screen gets the one instance with get_Instance().
 */
public class Factory {

	/**
	 * Created eagerly during class initialization, so get_Instance never returns null and needs no
	 * locking.
	 */
	private static final Factory INSTANCE = new Factory();

	/** item000 … item018 in the "items_list" preferences */
	private static final int ITEMS = 19;

	/**
	 * Indexed by item number: element i is item i's picture, and the same i reaches the name and
	 * text tables below, so the three arrays must keep the same order and the same length.
	 */
	private static final int[] R_DRAWABLE_ITEM_IMAGE_S = {
		R.drawable.item_small_000, R.drawable.item_small_001, R.drawable.item_small_002,
		R.drawable.item_small_003, R.drawable.item_small_004, R.drawable.item_small_005,
		R.drawable.item_small_006, R.drawable.item_small_007, R.drawable.item_small_008,
		R.drawable.item_small_009, R.drawable.item_small_010, R.drawable.item_small_011,
		R.drawable.item_small_012, R.drawable.item_small_013, R.drawable.item_small_014,
		R.drawable.item_small_015, R.drawable.item_small_016, R.drawable.item_small_017,
		R.drawable.item_small_018 };

	private static final int[] R_STRING_ITEM_NAME = {
		R.string.item_name_000, R.string.item_name_001, R.string.item_name_002,
		R.string.item_name_003, R.string.item_name_004, R.string.item_name_005,
		R.string.item_name_006, R.string.item_name_007, R.string.item_name_008,
		R.string.item_name_009, R.string.item_name_010, R.string.item_name_011,
		R.string.item_name_012, R.string.item_name_013, R.string.item_name_014,
		R.string.item_name_015, R.string.item_name_016, R.string.item_name_017,
		R.string.item_name_018 };

	private static final int[] R_STRING_ITEM_TEXT = {
		R.string.select_item_text_000, R.string.select_item_text_001, R.string.select_item_text_002,
		R.string.select_item_text_003, R.string.select_item_text_004, R.string.select_item_text_005,
		R.string.select_item_text_006, R.string.select_item_text_007, R.string.select_item_text_008,
		R.string.select_item_text_009, R.string.select_item_text_010, R.string.select_item_text_011,
		R.string.select_item_text_012, R.string.select_item_text_013, R.string.select_item_text_014,
		R.string.select_item_text_015, R.string.select_item_text_016, R.string.select_item_text_017,
		R.string.select_item_text_018 };

	/** index = digit shown on the book's dial */
	private static final int[] R_DRAWABLE_SUUJI = {
		R.drawable.suuji_0, R.drawable.suuji_1, R.drawable.suuji_2, R.drawable.suuji_3,
		R.drawable.suuji_4, R.drawable.suuji_5, R.drawable.suuji_6, R.drawable.suuji_7,
		R.drawable.suuji_8, R.drawable.suuji_9 };

	/**
	 * 0 click, 3 item found, 6 iron bar, 7 book opens, 8 lock opens, 10 locked,
	 * 12 drawer opens, 13 dial, 15 window
	 */
	private static final int[] R_RAW_SOUND = {
		R.raw.sound_000, R.raw.sound_001, R.raw.sound_002, R.raw.sound_003,
		R.raw.sound_004, R.raw.sound_005, R.raw.sound_006, R.raw.sound_007,
		R.raw.sound_008, R.raw.sound_009, R.raw.sound_010, R.raw.sound_011,
		R.raw.sound_012, R.raw.sound_013, R.raw.sound_014, R.raw.sound_015 };

	/** index = screen number passed as "where_from"; the screen that number returns to */
	private static final Class<?>[] ACTIVITY_CLASS = new Class<?>[32];
	static {
		// Slots not set here (0, 16, 24, 25 and 29 to 31) stay null. A screen's own ACTIVITY_NUM
		// must match its slot (Sub_Bed is 7, Sub_Deguchi_KeyHole_Open is 23), because other
		// screens send that number back as where_from and start ACTIVITY_CLASS[where_from]. Slot 1
		// is also what a missing where_from falls back to.
		ACTIVITY_CLASS[1] = Main_A_001.class;
		ACTIVITY_CLASS[2] = Main_B.class;
		ACTIVITY_CLASS[3] = Main_C.class;
		ACTIVITY_CLASS[4] = Main_D_004.class;
		ACTIVITY_CLASS[5] = Sub_Desk.class;
		ACTIVITY_CLASS[6] = Sub_Z_006.class;
		ACTIVITY_CLASS[7] = Sub_Bed.class;
		ACTIVITY_CLASS[8] = Sub_Toilet_008.class;
		ACTIVITY_CLASS[9] = Sub_Mado.class;
		ACTIVITY_CLASS[10] = Sub_Senmen_010.class;
		ACTIVITY_CLASS[11] = Sub_Toilet_waki_011.class;
		ACTIVITY_CLASS[12] = Sub_Senmen_waki.class;
		ACTIVITY_CLASS[13] = Sub_Desk_waki_013.class;
		ACTIVITY_CLASS[14] = Sub_Bed_waki.class;
		ACTIVITY_CLASS[15] = Sub_Desk_Open.class;
		ACTIVITY_CLASS[17] = Sub_Isu_Chalk_017.class;
		ACTIVITY_CLASS[18] = Sub_Mado_Ana.class;
		ACTIVITY_CLASS[19] = Sub_Deguchi_Soto.class;
		ACTIVITY_CLASS[20] = Sub_Mado_Soto.class;
		ACTIVITY_CLASS[21] = Sub_Deguchi_KeyHole.class;
		ACTIVITY_CLASS[22] = Sub_Mado_Tetsubo_Off.class;
		ACTIVITY_CLASS[23] = Sub_Deguchi_KeyHole_Open.class;
		ACTIVITY_CLASS[26] = Sub_KeyUp_026.class;
		ACTIVITY_CLASS[27] = Sub_KabeUp.class;
		ACTIVITY_CLASS[28] = Sub_Isu_Chalk_Up_028.class;
	}

	/**
	 * Private, so INSTANCE is the only object; all tables are static, and the instance serves only
	 * as the FAC handle the screens hold.
	 */
	private Factory() {
	}

	public static Factory get_Instance() {
		return INSTANCE;
	}

	/**
	 * The loop bound Items_list uses over the item keys; it must equal the length of each item
	 * array.
	 */
	public static int get_Items() {
		return ITEMS;
	}

	public static int[] get_R_Drawable_Item_Image_S() {
		return R_DRAWABLE_ITEM_IMAGE_S;
	}

	public static int[] get_R_String_Item_Name() {
		return R_STRING_ITEM_NAME;
	}

	public static int[] get_R_String_Item_Text() {
		return R_STRING_ITEM_TEXT;
	}

	public static int[] get_R_Drawable_Suuji() {
		return R_DRAWABLE_SUUJI;
	}

	/**
	 * Returns 16, the sound table's length, which screens pass to SoundPool as the most streams
	 * that may play at once.
	 */
	public static int get_Sounds() {
		return R_RAW_SOUND.length;
	}

	public static int[] get_R_Raw_Sound() {
		return R_RAW_SOUND;
	}

	/**
	 * An unset slot such as 16 gives null rather than an exception; numbers outside 0 to 31 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Class<?>[] get_Activity_Class() {
		return ACTIVITY_CLASS;
	}
}
