/*
 * Wraps one listener method, building its prototype string and one AccessableObject per parameter
 * in the constructor. As a MethodListFilter, it accepts only methods whose parameter types exactly
 * match the listener's.
 */
package com.adventnet.builder.framework.utils.general;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

public class ListenerMethodClass implements MethodListFilter {
		Method listenerMethod ;
		String signature ;
		AccessableObject params[];
		
		public ListenerMethodClass(Method method)
		{
			listenerMethod = method ;
			signature = InteractionEditorHelper.getMethodPrototype(listenerMethod,1024);
			Class parms[] = listenerMethod.getParameterTypes();
			params = new AccessableObject[parms.length];
			for (int i=0 ; i < parms.length; i++){
				// For example, the second parameter becomes name "arg1" with label "arg1
				// (Parameter)".
				params[i] = new AccessableObject(parms[i],"arg"+i,"arg"+i+" (Parameter)");
				
			}
		}
		public boolean filterMember(Member member) {
			// Fields and constructors are rejected, so only methods can be matched.
			if(!(member instanceof Method))
			{
				return false ;
			}
			Class[] parms1 = listenerMethod.getParameterTypes();
			Class[] parms2 = ((Method)member).getParameterTypes();
			return InteractionEditorHelper.checkForExactArgs(parms1, parms2);
		}
	protected void finalize() throws Throwable {
		super.finalize();
	}
		public Method getMethod(){
			return listenerMethod ;
		}
		public AccessableObject[] getParameters(){
			return params ;
		}
		public String getSignature(){
			return signature ;
		}
		/**
		 * Only the bare method name is shown in lists.
		 */
		public String toString(){
			return listenerMethod.getName();
		}
	}
