/*
 * Every field is static and stays null until HiddenAppsFragment creates its view and fills them.
 */
package app.hider.core.data;

import android.widget.ListView;

import java.util.List;

/**
 * The Hidden Apps page's list and the two parallel lists it shows, shared with DeleteDB_service.
 */
public class AppListCache {
    public static List<String> packages;
    public static List<String> labels;
    public static ListView listView;
}
