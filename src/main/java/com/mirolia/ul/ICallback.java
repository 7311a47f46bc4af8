/*
 * One method that takes nothing and returns nothing, so an action can be passed around as an
 * object.
 */
package com.mirolia.ul;

public interface ICallback {
	void doCallback();
}
