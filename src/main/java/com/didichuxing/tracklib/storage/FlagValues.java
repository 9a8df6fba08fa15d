/*
 * Three integer flag values, 1 through 3, shared as interface constants.
 */
package com.didichuxing.tracklib.storage;

public interface FlagValues  {
	int VALUE_1 = 1;
	int VALUE_2 = 2;
	int VALUE_3 = 3;
}
