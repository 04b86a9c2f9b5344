// Stand-in for Minecraft's Stat: one counted statistic, named "<type>/<value id>".
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value, String name) {}
