/*
 * Checks that MSchema routes a URL with its scheme and host to the action named by its p parameter
 * and passes the other query parameters through the store. It also checks that unknown actions,
 * other schemes and removed actions are refused.
 */
package com.dravenix.base.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MSchemaTest {

    @Test
    public void routesASchemeUrlToItsActionWithItsParameters() {
        MSchema schema = MSchema.getInstance();
        schema.initialAction("mtlf", "scheme", null, "p");
        List<String> calls = new ArrayList<>();
        schema.on("feeddetail", (context, path, store) ->
                calls.add(path + ":" + store.getLong("feedid", 0) + ":" + store.getString("from", "none")));

        // feedid=12 reads back as a long, and the absent from parameter falls back to its default,
        // none.
        assertTrue(schema.sendToTarget(RuntimeEnvironment.getApplication(), Uri.parse("mtlf://scheme?p=feeddetail&feedid=12")));
        assertEquals("feeddetail:12:none", calls.get(0));

        // another action, another app's scheme, or an action taken off are not handled
        assertFalse(schema.sendToTarget(RuntimeEnvironment.getApplication(), Uri.parse("mtlf://scheme?p=nosuchaction")));
        assertFalse(schema.sendToTarget(RuntimeEnvironment.getApplication(), Uri.parse("other://scheme?p=feeddetail")));
        schema.off("feeddetail");
        assertFalse(schema.sendToTarget(RuntimeEnvironment.getApplication(), Uri.parse("mtlf://scheme?p=feeddetail&feedid=1")));
        // Only the first, routed URL reached the handler.
        assertEquals(1, calls.size());
    }
}
