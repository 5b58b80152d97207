/*
 * Restricts text entered into a field to ASCII letters, digits and spaces, accepting or dropping
 * each inserted chunk as a whole; INSTANCE is shared because the filter keeps no state.
 */
package app.home;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class AlphanumericInputFilter implements InputFilter
{
    public static final AlphanumericInputFilter INSTANCE = new AlphanumericInputFilter();

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4)
    {
        int flags = HomeFragment.defaultFlags;
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        String charSequence2 = charSequence.toString();
        Intrinsics.checkNotNullParameter("[a-zA-Z 0-9]+", "pattern");
        // The pattern needs at least one character, so an empty source, as on a deletion, yields
        // "" and the deletion still goes through; typing "ab 1" is returned as typed, while
        // pasting "ab-1" inserts nothing.
        Pattern compile = Pattern.compile("[a-zA-Z 0-9]+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        Intrinsics.checkNotNullParameter(compile, "nativePattern");
        Intrinsics.checkNotNullParameter(charSequence2, "input");
        // The whole input is either accepted as is or dropped
        return compile.matcher(charSequence2).matches() ? charSequence.toString() : "";
    }
}
