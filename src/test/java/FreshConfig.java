import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Each test class runs in a JVM of its own; this listener starts each with no config/ left by the one before.
 */
public class FreshConfig extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        // A missing or undeletable directory is not an error here.
        FileUtils.deleteQuietly(new File("config"));
    }
}
