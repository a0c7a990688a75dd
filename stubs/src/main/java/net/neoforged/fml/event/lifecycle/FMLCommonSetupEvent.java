// Stand-in for NeoForge's FMLCommonSetupEvent: posted on each mod's bus at common setup.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {}
