package start;

import backend.GarvorixEndpoints;
import backend.ShopBackend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

/**
 * Robolectric as the app's host, wired to the backend replacement: the shared ShopBackend starts before any
 * app class loads (so UrlApi reads its settings), and its package stays outside Robolectric's sandboxes, so
 * one server and its state serve every test class and the start. Every Robolectric test runs with it, in one
 * sandbox: the native libraries that MyApp's max_library loads can belong to one class loader only.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            ShopBackend.ensureStarted();
            GarvorixEndpoints.settings(ShopBackend.shared());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                // and Gson, the type of its state: a test reads ShopBackend.shared().state() as the server holds it
                .doNotAcquirePackage("com.google.gson")
                // the sandbox cache tells configurations apart by classes, not packages: without this, a plain
                // Robolectric test run first would hand its sandbox (backend inside) to these tests
                .doNotAcquireClass(ShopBackend.class)
                // the loading dialog's timing (lib BaseActivity) reads System.currentTimeMillis(): instrumented, it
                // follows the looper's clock as on a device, where both are one clock
                .addInstrumentedPackage("com.lib.uicomponent.base")
                .build();
    }
}
