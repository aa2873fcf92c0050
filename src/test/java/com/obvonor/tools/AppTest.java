/*
 * Base class that gives every test the App and clears shared state before each test through
 * JUnit's @Before.
 */
package com.obvonor.tools;

import androidx.core.content.FileProvider;

import com.garrolix.libs.android.plugins.pay.PaymentChannel;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import unnamed.PayService;

/**
 * The tests' base: each test gets a fresh App, and the state that outlives a test in the same
 * process (singletons, FileProvider's roots, which point into the last test's folders) starts over.
 */
public abstract class AppTest {
    protected App app;

    @Before
    public void resetApp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        PayService.getInstance().products.clear();
        PaymentChannel.getInstance().setPaidForTest(false);
        // sCache is private and static, so it can only be reached through reflection.
        // getDeclaredField throws if the field is absent, which fails every test at setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
