/*
 * Checks under Robolectric that a component runtime holding one fixed version and one version
 * derived from the application context gives a user agent with both pairs.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @Test
    public void thePublisherJoinsThePublishedVersions() {
        // Runnable::run runs events on the calling thread, and the application is registered as
        // Context to meet fromContext's required dependency.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class),
                LibraryVersionComponent.create("fire-core", "20.0.0"),
                LibraryVersionComponent.fromContext("android-target", context -> String.valueOf(context.getApplicationInfo().targetSdkVersion)),
                DefaultUserAgentPublisher.component());

        String userAgent = runtime.get(UserAgentPublisher.class).getUserAgent();
        String target = String.valueOf(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion);
        // Compared as sets because the versions come from a set with no fixed order. Splitting on
        // spaces assumes no name or version contains a space.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.0.0", "android-target/" + target)),
                new HashSet<>(Arrays.asList(userAgent.split(" "))));
    }
}
