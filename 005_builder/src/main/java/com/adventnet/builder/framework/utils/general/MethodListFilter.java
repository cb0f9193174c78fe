/*
 * Lets MethodList keep only matching members and key its cache by signature.
 */
package com.adventnet.builder.framework.utils.general;

import java.lang.reflect.Member;

public interface MethodListFilter {
	
	public boolean filterMember(Member member);
		
	public String getSignature();
}
