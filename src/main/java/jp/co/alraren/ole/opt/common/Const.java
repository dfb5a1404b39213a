/*
 * Holds two public string constants for other classes to read.
 */
package jp.co.alraren.ole.opt.common;

public class Const {

	public static final String placeholderTextA = "";
	public static final String placeholderTextB = "";
}
