/*
 * Builds a summer garden landscape scene when the base class calls doInit. The scene uses one
 * LandscapeView with parallax settings and a season book that holds the hills, birds, balloons,
 * air layer, static objects and airplanes. A flower foreground is added to the land part outside
 * the book. A wind model created in doInit is later reached by doPlayChange and doDispose. Both of
 * those throw if doInit has not run first, because the model field would still be null.
 */
package app.landscape.scene;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lib.gl.landscape.core.base.LandscapeBase;
import app.lib.gl.landscape.core.base.LandscapeView;
import app.main.core.render.stage.bird.BirdFlockPart;

import app.landscape.sound.SceneConstants;

import rs.lib.mp.Range;

import yo.lib.gl.stage.landscape.parts.AirCoveredPart;
import yo.lib.gl.stage.landscape.parts.FlowerForegroundPart;
import yo.lib.gl.stage.landscape.parts.SpriteTreeSeasonBook;
import yo.lib.gl.stage.landscape.parts.StaticObjectPart;
import yo.lib.gl.stage.landscape.parts.airplane.AirplanesPart;
import yo.lib.gl.stage.landscape.parts.balloon.BalloonsPart;
import yo.lib.gl.stage.util.DynamicWindModel;

public final class GardenLandscape extends LandscapeBase {
    public FlowerForegroundPart foregroundFlowers;
    public BalloonsPart balloons;
    /**
     * Set only in doInit, and used by doPlayChange and doDispose to forward play state and release
     * resources.
     */
    private DynamicWindModel windModel;
    public static final GardenCompanion Companion = new GardenCompanion((DefaultConstructorMarker) null);

    public final void setBalloons(BalloonsPart balloons) {
        this.balloons = balloons;
    }

    public final void setFlowers(FlowerForegroundPart flowers) {
        this.foregroundFlowers = flowers;
    }


    /**
     * The wind model is disposed before the base class tears down the rest of the landscape.
     */
    @Override
    protected void doDispose() {
        DynamicWindModel windModel = this.windModel;
        if (windModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("windModel");
        }

        windModel.dispose();
        super.doDispose();
    }

    @Override
    protected void doInit() {
        LandscapeView view = new LandscapeView(this, null, 2, null);
        // The parallax radius vector (30, 18), focal length 1 and distance to land 500 set how far
        // the land shifts as the viewpoint moves. Most parts below share the 500 distance.
        view.setLandParallaxRadiusVector(30.0F, 18.0F);
        view.setParallaxFocalLength(1.0F);
        view.setParallaxDistanceToLand(500.0F);
        this.setView(view);
        SpriteTreeSeasonBook book = new SpriteTreeSeasonBook("seasonBook");
        // The season book is pinned to the "summer" season through its debug season id, and the
        // foreground below is pinned the same way.
        book.setDebugSeasonId("summer");
        view.landPart.add(book);

        DynamicWindModel model = new DynamicWindModel();
        model.setContext(this.getContext());
        // The model copies the current play state here. Later changes reach it only through
        // doPlayChange.
        model.setPlay(this.isPlay());
        this.windModel = model;

        book.add(new HillsPart());

        BirdFlockPart birdFlockPart = new BirdFlockPart(500.0f, "birds", "ground");
        birdFlockPart.species = "crow";
        birdFlockPart.setVectorHeight(125.0f);
        book.add(birdFlockPart);

        BalloonsPart balloonsPart = new BalloonsPart("balloons", "ground");
        // Ground level is given in vector units and scaled to the view, for example a vector scale
        // of 0.5 gives 672 × 0.5 = 336.
        balloonsPart.setGroundLevel(672.0F * view.getVectorScale());
        book.add(balloonsPart);
        this.setBalloons(balloonsPart);

        // The two numbers go to the constructor untouched. The distance 5000 is far behind the
        // land, while its parallax distance of 500 matches the other land parts.
        AirCoveredPart airCoveredPart = new AirCoveredPart("ground", 50.0F, 1000.0F);
        airCoveredPart.setDistance(5000.0F);
        airCoveredPart.setParallaxDistance(500.0F);
        airCoveredPart.snowInWinter = true;
        book.add(airCoveredPart);

        StaticObjectPart tree = new StaticObjectPart("tree", 500.0f);
        tree.setParallaxDistance(500.0f);
        book.add(tree);

        StaticObjectPart house = new StaticObjectPart("house", SceneConstants.HOUSE_DISTANCE);
        house.setParallaxDistance(500.0f);
        book.add(house);

        StaticObjectPart fenceFront = new StaticObjectPart("fenceFront", SceneConstants.HOUSE_DISTANCE);
        fenceFront.setParallaxDistance(500.0f);
        book.add(fenceFront);

        StaticObjectPart fenceBack = new StaticObjectPart("fenceBack", SceneConstants.HOUSE_DISTANCE);
        fenceBack.setParallaxDistance(500.0f);
        book.add(fenceBack);

        StaticObjectPart pond = new StaticObjectPart("pond", SceneConstants.HOUSE_DISTANCE);
        pond.setParallaxDistance(500.0f);
        book.add(pond);

        // Added to the land part directly, not to the season book. It sits at parallax 300, nearer
        // than the 500 used elsewhere, and is shifted up by 160 vector units.
        FlowerForegroundPart foreground = new FlowerForegroundPart("foreground");
        foreground.vectorVerticalShift = -160.0F;
        foreground.assetsDir = "landscape/foreground/burdocks";
        foreground.setParallaxDistance(300.0F);
        foreground.setDebugSeasonId("summer");
        view.landPart.add(foreground);
        this.setFlowers(foreground);

        AirplanesPart airplanes = new AirplanesPart();
        // Airplanes fly at heights between 500 and 628 and at distances between 1200 and 2000.
        airplanes.yRange = new Range(500.0f, 628.0f);
        airplanes.distanceRange = new Range(1200.0f, 2000.0f);
        book.add(airplanes);
    }

    /**
     * Forwards play or pause to the wind model. The base class is assumed to handle its own play
     * state.
     */
    @Override
    protected void doPlayChange(boolean play) {
        DynamicWindModel windModel = this.windModel;
        if (windModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("windModel");
        }

        windModel.setPlay(play);
    }
    public static final class GardenCompanion {
        private GardenCompanion() {
        }

        public GardenCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
