// Stand-in for Fabric API's PacketSender: the JOIN event's sender, which the mod does not use.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
