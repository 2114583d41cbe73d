/*
 * Exercises the hidden-apps store on the Robolectric application. One test adds two entries and
 * removes them, first by label and then by package. The other inserts checkbox states and changes
 * them by package. Both check that reads come back in insertion order.
 */
package app.hider.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsDbTest {
    private final HiddenAppsDb db = new HiddenAppsDb(RuntimeEnvironment.getApplication());

    @Test
    public void hiddenAppsAreAddedThenRemovedByLabelOrByPackage() {
        db.addHiddenApp("0", "com.example.alpha", "Alpha");
        db.addHiddenApp("3", "com.example.beta", "Beta");
        assertEquals(Arrays.asList("com.example.alpha", "com.example.beta"), db.getHiddenPackages());
        // getPackages is expected to return the same list as getHiddenPackages.
        assertEquals(db.getHiddenPackages(), db.getPackages());
        assertEquals(Arrays.asList("Alpha", "Beta"), db.getLabels());

        // Removal here is keyed on the label, not the package, and it must drop that entry from
        // both the package and the label lists.
        db.removeHiddenApp("Alpha");
        assertEquals(Collections.singletonList("com.example.beta"), db.getPackages());
        assertEquals(Collections.singletonList("Beta"), db.getLabels());

        db.deleteApp("com.example.beta");
        assertEquals(Collections.emptyList(), db.getPackages());
    }

    @Test
    public void checkboxStatesAreKeptInInsertionOrderAndUpdatedByPackage() {
        db.insertState("0", "false", "com.example.alpha");
        db.insertState("1", "false", "com.example.beta");

        // Both updateState and setState find the row by package. The first argument of insertState
        // is not used to find it.
        db.updateState("com.example.beta", "true");
        assertEquals(Arrays.asList("false", "true"), db.getStates());
        db.setState("com.example.beta", "false");
        db.setState("com.example.alpha", "true");
        // After these two calls alpha is true and beta is false, so the list reads true then
        // false, in insertion order.
        assertEquals(Arrays.asList("true", "false"), db.getCheckedStates());
    }
}
