/*
 * Static helpers that build text from strings, numbers and views, do small integer arithmetic,
 * read a binder wrapper from a Parcel and build a RemoteException. No state is kept between calls.
 */
package app.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbbd;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * Multiplies before dividing, and integer division truncates: value 7, factor 3, divisor 2,
     * offset 1 gives 21 / 2 = 10, plus 1 = 11. A divisor of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int factor, int divisor, int offset) {
        return value * factor / divisor + offset;
    }

    public static int lengthWithOffset(String text, int offset) {
        // A null text becomes "null", so the result is 4 + offset rather than an exception.
        return String.valueOf(text).length() + offset;
    }

    /**
     * The exception is returned, not thrown, and carries neither message nor cause, so the caller
     * decides whether to throw it.
     */
    public static RemoteException logRemoteException(String message, Throwable cause) {
        zzbbd.zzc(message, cause);
        return new RemoteException();
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        // The Parcel is recycled after its binder is read, so the caller must not touch it again.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    /**
     * The capacity only presizes the builder; the resulting text is the same for any value.
     */
    public static String buildString(int initialCapacity, String part1, int part2) {
        return new StringBuilder(initialCapacity).append(part1).append(part2).toString();
    }

    public static String buildMixedString(int initialCapacity, String part1, int part2, String part3, int part4) {
        return new StringBuilder(initialCapacity).append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String buildThreePartString(int initialCapacity, String part1, String part2, String part3) {
        return new StringBuilder(initialCapacity).append(part1).append(part2).append(part3).toString();
    }

    /**
     * Appends to the caller's builder, so its contents change as well as being returned.
     */
    public static String appendViewState(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:"
                + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

    public static String concatThree(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    public static String concatStringAndInt(String prefix, int value) {
        return prefix + value;
    }

    public static String appendParserState(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder newBuilderWithParts(int initialCapacity, String part1, String part2, String part3, String part4) {
        return new StringBuilder(initialCapacity).append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder newStringBuilder(String initial) {
        return new StringBuilder().append(initial);
    }
}
