package com.adventnet.builder.framework.utils.constants;

/**
 * Marks the source generator plugins of the builder.
 */
public interface SourceGenerationConstants
{
}
