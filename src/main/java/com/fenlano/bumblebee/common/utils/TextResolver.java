/*
 * Text lookup entry points. resolveText calls resolveTextWithArgs with null names and args, and
 * that method returns the text unchanged, ignoring context, names and args.
 */
package com.fenlano.bumblebee.common.utils;

import android.content.Context;

import com.qtt.perfmonitor.trace.core.MethodBeat;

public class TextResolver {

    public static String resolveText(Context context, String text) {
        MethodBeat.i(1894);
        String resolvedText = resolveTextWithArgs(context, text, null, null);
        MethodBeat.o(1894);
        return resolvedText;
    }

    public static String resolveTextWithArgs(Context context, String text, String[] names, String[] args) {
        return text;
    }
}
