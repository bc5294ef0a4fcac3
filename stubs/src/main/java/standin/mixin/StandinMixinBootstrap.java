// Stand-in for Fabric Loader's mixin service bootstrap: names the stand-in mixin service.
package standin.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandinMixinBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "Standin"; }
    @Override public String getServiceClassName() { return "standin.mixin.StandinMixinService"; }
    @Override public void bootstrap() { }
}
