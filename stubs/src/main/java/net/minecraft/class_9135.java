// Stand-in for Minecraft's PacketCodecs (class_9135): only what this mod calls.
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, Integer> field_49675 = class_9139.of(class_2540::writeInt, class_2540::readInt);
    class_9139<class_2540, String> field_48554 = class_9139.of(class_2540::method_10814, class_2540::method_19772);
}
