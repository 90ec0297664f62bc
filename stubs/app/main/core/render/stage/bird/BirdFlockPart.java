/*
 * Stand-in for the landscape engine's bird flock part: it keeps its distance, species and
 * vector height.
 */
package app.main.core.render.stage.bird;

import app.main.core.render.stage.part.LandscapePart;

public class BirdFlockPart extends LandscapePart {
    public String species;
    private float vectorHeight;

    public BirdFlockPart(float distance, String path, String parentPath) {
        super(path, parentPath);
        setDistance(distance);
    }

    public final void setVectorHeight(float vectorHeight) {
        this.vectorHeight = vectorHeight;
    }
}
