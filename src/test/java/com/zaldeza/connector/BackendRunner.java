package com.zaldeza.connector;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.StubBackend;

/**
 * Robolectric's runner with the backend stand-in started once per JVM, before any sandbox loads
 * ApiClient (which reads the address it sets). The sandbox shares the runner's copy of the stand-in,
 * so tests reach the same server state (for example the OTPs it made).
 */
public class BackendRunner extends RobolectricTestRunner {
    public BackendRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubBackend.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .doNotAcquireClass("stub.backend.StubBackend")
                .build();
    }
}
