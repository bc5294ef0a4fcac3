// Stand-in for GeckoLib's GeoBone: only what this mod calls.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private final String name;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;

    public GeoBone(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public void setScaleX(float v) { scaleX = v; }
    public void setScaleY(float v) { scaleY = v; }
    public void setScaleZ(float v) { scaleZ = v; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }
}
