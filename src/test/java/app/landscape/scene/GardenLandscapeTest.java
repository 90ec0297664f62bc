/*
 * Builds a GardenLandscape on a fresh LandscapeHost2 and checks the tree it creates under the land
 * part's seasonBook group. The tree holds hills whose distance and parallax distance come from
 * HillsConstants, house-distance parts, birds, balloons, ground and airplanes, plus a foreground
 * flower part. The private windModel field is read by reflection to check that play and dispose
 * are passed on to it. A second test checks that setPlay or dispose before init fails with an
 * error naming that field.
 */
package app.landscape.scene;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.landscape.sound.SceneConstants;
import app.lib.gl.landscape.core.base.LandscapeView;
import app.lib.gl.landscape.core.context.LandscapeHost2;
import app.main.core.render.stage.bird.BirdFlockPart;
import app.main.core.render.stage.part.LandscapeGroup;
import app.main.core.render.stage.part.LandscapePart;
import rs.lib.mp.display.Stage;
import rs.lib.mp.gl.Renderer;
import rs.lib.mp.ui.UiManager;
import yo.lib.gl.stage.landscape.parts.airplane.AirplanesPart;
import yo.lib.gl.stage.landscape.parts.balloon.BalloonsPart;
import yo.lib.gl.stage.util.DynamicWindModel;

@RunWith(RobolectricTestRunner.class)
public class GardenLandscapeTest {
    /**
     * Each call makes a new host, so one landscape's state never reaches another.
     */
    private static LandscapeHost2 context() {
        return new LandscapeHost2(new Renderer(new Stage(new UiManager(1f))));
    }

    /**
     * windModel has no getter here, so the field is read directly. Renaming it makes this helper
     * throw NoSuchFieldException.
     */
    private static DynamicWindModel windOf(GardenLandscape garden) throws Exception {
        Field field = GardenLandscape.class.getDeclaredField("windModel");
        field.setAccessible(true);
        return (DynamicWindModel) field.get(garden);
    }

    @Test
    public void sceneHoldsHillsPartsAndSettings() throws Exception {
        GardenLandscape garden = new GardenLandscape();
        LandscapeHost2 context = context();
        garden.init(context);
        LandscapeView view = garden.getView();
        // The numbers expected in this test are the scene's configured values, compared exactly
        // with a zero delta.
        assertEquals(500f, view.getParallaxDistanceToLand(), 0f);

        LandscapeGroup book = (LandscapeGroup) view.landPart.getChild("seasonBook");
        // The season book's debug season is summer right after init.
        assertEquals("summer", book.getDebugSeasonId());
        LandscapeGroup hills = (LandscapeGroup) book.getChild("hills");
        float[] parallax = HillsConstants.getAllHillsParallax();
        assertEquals(parallax.length, hills.getChildren().size());
        // Hills are named hill1, hill2 and so on in array order, and each uses one value for both
        // distance and parallax distance. So hill1 sits at parallax[0] for both.
        for (int i = 0; i < parallax.length; i++) {
            LandscapePart hill = hills.getChildren().get(i);
            assertEquals("hill" + (i + 1), hill.path);
            assertEquals(parallax[i], hill.getDistance(), 0f);
            assertEquals(parallax[i], hill.getParallaxDistance(), 0f);
            assertTrue(hill.snowInWinter);
        }
        // All four parts sit at SceneConstants.HOUSE_DISTANCE, the same constant
        // LandscapeSoundControllerTest uses for the frog loop volume.
        for (String path : new String[]{"house", "fenceFront", "fenceBack", "pond"}) {
            assertEquals(SceneConstants.HOUSE_DISTANCE, book.getChild(path).getDistance(), 0f);
        }
        assertEquals("crow", ((BirdFlockPart) book.getChild("birds")).species);
        assertEquals(672f, ((BalloonsPart) book.getChild("balloons")).getGroundLevel(), 0f);
        // The public balloons field is the very child in the tree, so changes through either reach
        // the same part.
        assertSame(garden.balloons, book.getChild("balloons"));
        assertEquals(5000f, book.getChild("ground").getDistance(), 0f);
        assertEquals(628f, ((AirplanesPart) book.getChild("airplanes")).yRange.end, 0f);
        // The foreground flowers hang directly off the land part, outside the season book.
        assertSame(garden.foregroundFlowers, view.landPart.getChild("foreground"));
        assertEquals(300f, garden.foregroundFlowers.getParallaxDistance(), 0f);

        DynamicWindModel wind = windOf(garden);
        // init hands the landscape's host to the wind model as its context.
        assertSame(context, wind.getContext());
        garden.setPlay(true);
        assertTrue(wind.isPlay());
        garden.setPlay(false);
        assertFalse(wind.isPlay());
        garden.dispose();
        // One dispose call reaches both the wind model and the view.
        assertTrue(wind.isDisposed() && view.isDisposed());
    }

    @Test
    public void disposeOrPlayBeforeInitThrows() {
        GardenLandscape garden = new GardenLandscape();
        // Before init the wind model is unset. Only the message text is checked, so any
        // RuntimeException that names windModel passes.
        try {
            garden.setPlay(true);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("windModel"));
        }
        try {
            new GardenLandscape().dispose();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("windModel"));
        }
    }
}
