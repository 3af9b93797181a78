/*
 * Formats ints with at least two digits using US-locale digits, for example 7 as "07" and 123 as
 * "123".
 */
package com.melravik.app.widget;

import java.util.Formatter;
import java.util.Locale;

/**
 * Two digit formatter.
 */
final class TwoDigitFormatter implements NumberPicker.ValueFormatter {

    final StringBuilder builder = new StringBuilder();
    final Formatter formatter = new Formatter(builder, Locale.US);

    final Object[] args = new Object[1];

    @Override
    public String format(int value) {
        this.args[0] = value;
        // The builder is shared between calls and cleared before each one, so calls must not run
        // at the same time.
        this.builder.delete(0, this.builder.length());
        this.formatter.format("%02d", this.args);
        return this.formatter.toString();
    }
}
