/*
 * Checks OceanSoundController, which mixes three ocean loops by wind intensity, against a real
 * LandscapeHost2 context. load creates empty sound files, starts a LoadTask on them, then uses the
 * shadowed sound pool to report each file loaded, and only after that takes the controller from
 * the task. Wind is changed through the context's weather followed by weatherChanged. Loops play
 * only while the controller is both running and set to play. volume reads each loop's level back
 * from the context's sound manager.
 */
package yo.lib.gl.effects.water.real;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lib.gl.landscape.core.context.LandscapeHost2;
import lib.android.download.DownloadTask;
import rs.lib.mp.display.Stage;
import rs.lib.mp.render.base.StageRenderer;
import rs.lib.mp.sound.SoundManager;
import rs.lib.mp.ui.UiManager;
import yo.lib.model.appdata.AppdataRepository;

@RunWith(RobolectricTestRunner.class)
public class OceanSoundControllerTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final LandscapeHost2 context = new LandscapeHost2(new StageRenderer(new Stage(new UiManager(1f))));
    private OceanSoundController controller;

    /**
     * TemporaryFolder.newFolder fails if the folder already exists, so each test may call this
     * once.
     */
    private OceanSoundController.LoadTask load(String... files) throws IOException {
        File dir = folder.newFolder("water");
        for (String name : files) assertTrue(new File(dir, name).createNewFile());
        OceanSoundController.LoadTask task = new OceanSoundController.LoadTask(context, dir);
        task.start();
        // A loop is looked up by the pool id of its file name; a file that is not loaded has no
        // sound.
        for (String name : files) shadowOf(task.getPool()).notifyPathLoaded(new File(dir, name).getPath(), true);
        controller = task.getSoundController();
        return task;
    }

    private float volume(int loop) {
        int id = controller.getMap().get("ocean" + loop + ".ogg");
        SoundManager.Sound sound = context.soundManager.getLoop("pool:" + id);
        // NaN marks a loop that the sound manager is not playing, so it can never match an
        // expected level.
        return sound == null ? Float.NaN : sound.volume;
    }

    private void wind(float speed) {
        // Setting the speed alone changes nothing; weatherChanged is what makes the controller
        // recompute the mix.
        context.getWeather().wind.speed.setValue(speed);
        context.weatherChanged();
    }

    @Test
    public void mixesTheThreeLoopsFromTheWindWhileRunningAndPlaying() throws IOException {
        long before = System.currentTimeMillis();
        assertTrue(load("ocean1.ogg", "ocean2.ogg", "ocean3.ogg").isSuccess());
        // The pack's usage time is stored at least the expiration age ahead of the moment loading
        // began.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("appdata_usage", 0)
            .getLong("water/ocean_sound_pack_0", 0) >= before + AppdataRepository.LANDSCAPE_EXPIRATION_AGE_MS);
        assertTrue(controller.isRun());
        // The controller is running after the load but plays nothing until setPlay(true).
        assertEquals(0, context.soundManager.getLoopCount());

        controller.setPlay(true);
        // No wind given: intensity 0, only the calm loop.
        assertEquals(0.2f, volume(1), 1e-6f);
        assertEquals(0f, volume(2), 1e-6f);
        assertEquals(0f, volume(3), 1e-6f);
        // Intensity 0.5: the middle loop peaks at 0.24, the rough one at 0.5 * 0.2.
        wind((float) (WaterLayer.Companion.MAX_WIND_SPEED * Math.pow(0.5, 2.0 / 3)));
        assertEquals(0.24f, volume(2), 1e-5f);
        assertEquals(0.1f, volume(3), 1e-5f);
        assertEquals(0.02f * (1 + Math.cos(5)) / 2, volume(1), 1e-5f);
        // Intensity 1 (and above the top speed): only the rough loop.
        wind(25f);
        assertEquals(0f, volume(1), 1e-6f);
        assertEquals(0f, volume(2), 1e-6f);
        assertEquals(1f, volume(3), 1e-6f);

        // Once play is off, all loops stop, and a wind change does not bring any of them back.
        controller.setPlay(false);
        assertEquals(0, context.soundManager.getLoopCount());
        wind(0f);
        assertEquals(0, context.soundManager.getLoopCount());
        controller.setPlay(true);
        assertEquals(0.2f, volume(1), 1e-6f);
        controller.setRun(false);
        assertEquals(0, context.soundManager.getLoopCount());
        controller.setRun(true);
        // After dispose, loops are gone for good: a later wind change starts nothing, even though
        // setRun(true) was called.
        controller.dispose();
        assertEquals(0, context.soundManager.getLoopCount());
        wind(25f);
        assertEquals(0, context.soundManager.getLoopCount());
    }

    @Test
    public void aMissingFileFailsTheLoadAndMakesNoController() throws IOException {
        // With ocean3.ogg missing, the task still finishes but fails, so no controller is made.
        OceanSoundController.LoadTask task = load("ocean1.ogg", "ocean2.ogg");
        assertTrue(task.isFinished());
        assertFalse(task.isSuccess());
        assertNull(controller);
    }

    @Test
    public void theSoundPackComesFromTheServerOnThisMachineAndLoads() {
        // This downloads the real pack, so it passes only when the download server can be reached
        // from the machine running it.
        DownloadTask task = OceanSoundController.Companion.createDownloadTask();
        task.start();
        assertTrue(task.isSuccess());
        for (int i = 1; i <= 3; i++) assertTrue(new File(task.getDir(), "ocean" + i + ".ogg").length() > 0);
        OceanSoundController.LoadTask load = new OceanSoundController.LoadTask(context, task.getDir());
        load.start();
        for (int i = 1; i <= 3; i++) shadowOf(load.getPool()).notifyPathLoaded(new File(task.getDir(), "ocean" + i + ".ogg").getPath(), true);
        assertNotNull(load.getSoundController());
    }
}
