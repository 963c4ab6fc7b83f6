/*
 * Lists every gun with its numeric id: 1 to 19, then groups from 101 upward. fromId scans for a
 * matching id and returns null when none matches. indexOf returns the declaration position, or -1
 * for null; Gun uses that position as its row in ExpTable.gunStats, so reordering the constants
 * changes which stats each gun gets.
 */
package com.evrario.gnz.weapon2;

public enum GunType {
	GUN_UMP(1), GUN_UZI(2), GUN_M870P(3), GUN_MP5(4), GUN_M95(5), GUN_DE(6), GUN_AK(7), GUN_M4(8), GUN_M249(9), GUN_RPG(10), GUN_DOUBLE_BARREL(
			11), GUN_M82A1(12), GUN_GATLING(13), GUN_M202A1(14), GUN_M32(15), GUN_GOLDEN_AK(16), GUN_ELECTRIC_GUN(17), GUN_GOLDEN_RPG(18), GUN_GOLDEN_GATLING(
					19), GUN_101(
							101), GUN_102(102), GUN_103(103), GUN_104(104), GUN_105(105), GUN_201(201), GUN_202(202), GUN_203(203), GUN_204(204), GUN_205(
									205), GUN_301(
											301), GUN_302(302), GUN_303(303), GUN_304(304), GUN_305(305), GUN_401(
													401), GUN_402(402), GUN_403(403), GUN_404(404), GUN_405(405), GUN_501(501);

	private int gunId = 0;

	GunType(int id) {
		gunId = id;
	}

	public int getId() {
		return gunId;
	}

	public static GunType fromId(int id) {
		GunType[] values = values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].getId() == id) {
				return values[i];
			}
		}
		return null;

	}

	public static int indexOf(GunType type) {
		GunType[] values = values();
		for (int i = 0; i < values.length; i++) {
			if (values[i] == type) {
				return i;
			}
		}
		return -1;

	}
}
