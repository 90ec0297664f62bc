/*
 * Checks that each RenderFactory create method returns its own wrapper class holding the exact
 * Texture passed in. It also checks that createTexture builds a new object on every call and that
 * createCloudTexture rejects null with a NullPointerException.
 */
package app.core.render;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.core.render.gl.CloudTextureImpl;
import app.main.core.render.stage.sprite.frame.SimpleTextureFrame;
import app.main.core.render.stage.texture.TextureAtlas;
import app.main.core.render.stage.texture.TextureImage;
import app.stars.SimpleTextureMask;
import rs.lib.mp.gl.Texture;

@RunWith(RobolectricTestRunner.class)
public class RenderFactoryTest {
    @Test
    public void returnsEachWrapperOverTheTexture() {
        // Only object identity is compared below, so an unloaded 4x4 texture is enough.
        Texture texture = new Texture(null, "t.png", 4, 4);
        RenderFactory factory = RenderFactory.instance;
        // Each cast also checks the concrete class: a different wrapper type fails with
        // ClassCastException before assertSame runs.
        assertSame(texture, ((SimpleTextureFrame) factory.createTexture(texture)).getTexture());
        assertSame(texture, ((TextureImage) factory.createTextureWrapper(texture)).getTexture());
        assertSame(texture, ((CloudTextureImpl) factory.createCloudTexture(texture)).getTexture());
        assertSame(texture, ((TextureAtlas) factory.createTextureSource(texture)).getTexture());
        assertSame(texture, ((SimpleTextureMask) factory.createTextureMask(texture)).getTexture());
        // Two calls with the same texture give distinct frames, so callers cannot rely on one
        // shared frame per texture.
        assertNotSame(factory.createTexture(texture), factory.createTexture(texture));
        try {
            factory.createCloudTexture(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
