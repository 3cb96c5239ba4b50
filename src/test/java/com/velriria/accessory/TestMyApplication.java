package com.velriria.accessory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.squareup.picasso.Picasso;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's host runs this instead of MyApplication (robolectric.properties). It adapts the host
 * only: Robolectric leaves nativeLibraryDir null, so SoLoader needs its test mode, and Fresco is
 * re-initialised to use Java memory and no native code. Picasso, one per process, would outlive this
 * application, while the host empties every looper's queue between tests: a finished download whose
 * news was dropped would hold its URL for good, so each application gets its own.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }
}
