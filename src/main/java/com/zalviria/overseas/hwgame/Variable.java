package com.zalviria.overseas.hwgame;

/**
 * Reads the values of a script. A value is one short: its top two bits tell its kind and the
 * low 14 bits a number. Kind 0 is that number itself (0 to 16383), 1 the script variable of that
 * index, 2 the big int of that index (any int, negative ones too), 3 the string of that index.
 */
public final class Variable {
	static int[] scriptVar = new int[64];

	static int getInt(short v, String[] exp, int[] bInt) {
		int i = v & 0x3fff;
		switch ((v >> 14) & 3) {
		case 1:
			return scriptVar[i];
		case 2:
			return bInt[i];
		case 3:
			return Integer.parseInt(exp[i]);
		default:
			return i;
		}
	}

	static String getString(short v, String[] exp) {
		if (((v >> 14) & 3) == 3) {
			return exp[v & 0x3fff];
		}
		return String.valueOf(getInt(v, exp, null));
	}
}
