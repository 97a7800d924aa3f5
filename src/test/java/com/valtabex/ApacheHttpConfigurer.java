/*
 * configure applies the parent's Android instrumentation rules first and then excludes two package
 * prefixes, so classes under them load from the ordinary class path. The trailing dot limits each
 * exclusion to that package and its subpackages, not to names that merely begin the same way.
 */
package com.valtabex;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * android-all carries old org.apache.http classes that Robolectric's sandbox would prefer over httpclient 4.5
 * (https then fails), so the sandbox leaves that package to the class path. The backend stand-in is left out too,
 * so every test class talks to the one server with one store.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {
    public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
        builder.doNotAcquirePackage("backend.");
    }
}
