// Stand-in for Fabric Loader's Knot class loader: game and mod classes are defined here after the mixin transformer.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import standin.mixin.StandinMixinService;

/** Installed with {@code -Djava.system.class.loader=standin.MixinClassLoader}. */
public class MixinClassLoader extends ClassLoader {
    private static final String[] LIBRARIES = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "com.google.",
        "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "com.moandjiezana.", "org.lwjgl.",
        "org.jetbrains.", "org.apache.maven.", "standin.mixin.", "standin.MixinClassLoader"
    };

    private IMixinTransformer transformer;
    private boolean starting;

    static { registerAsParallelCapable(); }

    public MixinClassLoader(ClassLoader parent) {
        super("standin", parent);
    }

    private static boolean isLibrary(String name) {
        for (String prefix : LIBRARIES) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !isLibrary(name)) c = define(name);
            if (c == null) c = getParent().loadClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private Class<?> define(String name) throws ClassNotFoundException {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null || "jrt".equals(url.getProtocol())) return null;
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        IMixinTransformer t = transformer();
        if (t != null) bytes = t.transformClassBytes(name, name, bytes);
        return defineClass(name, bytes, 0, bytes.length);
    }

    private synchronized IMixinTransformer transformer() {
        if (transformer == null && !starting) {
            starting = true;
            try {
                startMixin();
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException("Mixin start failed", e);
            }
        }
        return transformer;
    }

    /** Bootstraps Mixin with every config named by a fabric.mod.json on the class path. */
    private void startMixin() throws ReflectiveOperationException, IOException {
        MixinBootstrap.init();
        // The side is fixed to client here, while Fabric Loader sets it from the environment it
        // launches in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL url : Collections.list(getParent().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (!mod.has("mixins")) continue;
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                // An entry's "environment" field is ignored, so every listed config is added on
                // either side, while Fabric Loader skips configs meant for the other environment.
                Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = StandinMixinService.transformerFactory.createTransformer();
    }
}
