/*
 * Stores ints and string lists in one private preferences file. Each change is written with apply,
 * so the call returns before the disk write finishes.
 */
package app.glide;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class SharedPrefsStore {

    public final SharedPreferences sharedPreferences;

    public SharedPrefsStore(final Context context) {
        sharedPreferences = context.getSharedPreferences("com.bradavo.miband6", Context.MODE_PRIVATE);
    }

    public final void putInt(final String key, int value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public final int getInt(final String key) {
        // A key that was never written reads as 0.
        return sharedPreferences.getInt(key, 0);
    }

    public final void putStringList(final String key, final ArrayList<String> array) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // The list is flattened: key "faces" with two items writes faces_size=2, faces_0 and
        // faces_1. Older entries past the new size are left in place but are never read.
        editor.putInt(key + "_size", array.size());
        for (int i = 0, count = array.size(); i < count; i++) {
            editor.putString(key + "_" + i, array.get(i));
        }
        editor.apply();
    }

    public final ArrayList<String> getStringList(final String key) {
        // An unknown key gives size 0 and an empty list; an index entry that is absent reads as
        // null.
        int size = sharedPreferences.getInt(key + "_size", 0);
        final ArrayList<String> array = new ArrayList<>(size);
        for (int i = 0; i < size; i++)
            array.add(sharedPreferences.getString(key + "_" + i, null));
        return array;
    }
}
