package net.duohuo.magappx;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The app under Robolectric: Fresco 1.x needs SoLoader's test mode (no native library dir) and Java
 * memory chunks (no libimagepipeline.so). ButterKnife's clicks start enabled in every test: it enables
 * them again by a post, which is lost when a test ends right after a click.
 */
public class TestApplication extends MainApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate and Fresco.initialize, so nothing loads native libraries the
        // normal way first.
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        try {
            // This is a private static field, so the receiver is null. If the field is renamed,
            // every test fails at start with IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
