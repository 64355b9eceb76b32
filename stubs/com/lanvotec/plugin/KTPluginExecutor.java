/*
 * Working replacement for the KTPlay plug-in framework's executor (the framework is not to be had
 * here): hands a plug-in's result to the host's callback, and ignores a null callback.
 */
package com.lanvotec.plugin;

public class KTPluginExecutor {
	public interface Callback {
		void onExecutionSuccess(Object obj);
		void onExecutionFailure(KTPluginError error);
	}

	public static void dispatchExecutionSuccess(Callback callback, Object obj) {
		if (callback != null) {
			callback.onExecutionSuccess(obj);
		}
	}

	public static void dispatchExecutionFailure(Callback callback, KTPluginError error) {
		if (callback != null) {
			callback.onExecutionFailure(error);
		}
	}
}
