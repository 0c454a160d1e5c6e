/*
 * Empty marker interface; the audio callback's event interface extends it.
 */
package com.cyreren.ysg.user.ui.customizedmeetingui;

public interface BaseEvent {
}
