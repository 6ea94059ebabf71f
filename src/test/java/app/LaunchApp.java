package app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the app's start under Robolectric, its host here. Boots the launcher, waits for the
 * main menu, taps the view ids given in -Dtaps (comma-separated, in order), then prints the texts
 * on screen and writes target/launch.png. Ids are looked up in the dialog or sheet on top first;
 * the texts and the picture are those of the window on top. Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppDriver app = AppDriver.start();
        System.out.println("started: " + app.activity.getClass().getName());
        for (String id : System.getProperty("taps", "").split(",")) {
            if (!id.trim().isEmpty()) {
                System.out.println("tap #" + id.trim());
                app.tap(id.trim());
            }
        }
        System.out.println("--- texts on screen ---");
        for (String t : AppDriver.texts(app.topWindow())) {
            System.out.println(t);
        }
        app.screenshot("target/launch.png");
        System.out.println("screenshot: target/launch.png");
    }
}
