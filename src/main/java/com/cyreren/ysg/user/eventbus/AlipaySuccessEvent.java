/*
 * Declares a class with no fields or methods, so an instance carries only its type.
 */
package com.cyreren.ysg.user.eventbus;

public class AlipaySuccessEvent {
}
