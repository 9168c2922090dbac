/*
 * Stand-in for the Titanium runtime's TiScriptRunner: runs one compiled script on its own, in a
 * plain JavaScript scope with no Ti runtime around it.
 */
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;

public class TiScriptRunner
{
	public static void main(Script script, String[] args) {
		Context cx = TiContext.enter();
		try {
			script.exec(cx, cx.initStandardObjects());
		} finally {
			Context.exit();
		}
	}
}
