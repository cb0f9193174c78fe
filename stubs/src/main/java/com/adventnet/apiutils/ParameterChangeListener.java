/* Stand-in for AdventNet's apiutils library (not available): told when a ParameterObject changes. */
package com.adventnet.apiutils;

public interface ParameterChangeListener
{
	void parameterChanged(ParameterObject po);
}
