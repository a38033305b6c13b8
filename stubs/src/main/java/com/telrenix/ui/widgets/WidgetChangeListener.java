package com.telrenix.ui.widgets;

/**
 * Stand-in for the admin console's listener told when the user changes a widget.
 */
public interface WidgetChangeListener {
	void widgetChanged(UDWidget widget);
}
