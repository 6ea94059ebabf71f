package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppDriver;
import app.game.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs A: start and shell, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void bootOpensTheMainMenuWithTheStarterPacksAndCoins() {
        AppDriver app = AppDriver.start();
        MainActivity main = (MainActivity) app.activity;
        // first start: 16 starter packs (13 kinds), the default coin balance on the label
        int packs = 0;
        for (Object r : main.getOpenPackComponent().getAds().listCases()) {
            packs += ((cases.CaseRecord) r).count;
        }
        assertEquals(16, packs);
        assertEquals(200000, main.getCoins());
        assertTrue(app.texts().contains("200,000"));
    }
}
