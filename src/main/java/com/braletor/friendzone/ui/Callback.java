/*
 * Declares one hook, onDismiss, through which implementers are told of a dismissal.
 */
package com.braletor.friendzone.ui;

public interface Callback {
	 void onDismiss();
}
