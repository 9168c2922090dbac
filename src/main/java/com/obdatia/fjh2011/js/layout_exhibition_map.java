/*
 * Builds a zoomable exhibition-map screen on the Titanium Rhino runtime, with one class standing
 * for both the top-level script and five nested functions. The functionId field selects which
 * static body call() runs: id 0 includes the shared scripts, loads config and then creates and
 * invokes the id 1 window builder. The builder lays out win > scroll > scroll2 > map in its
 * activation scope and registers the ids 2 to 6 instances as listeners and download callbacks.
 * Those callbacks take that activation as their parent scope, so they read and change the
 * builder's scroll, map, marker and loading variables rather than copies.
 */
package com.obdatia.fjh2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is one callable JavaScript function; the constructor's id decides which static
 * body call() runs and which names the metadata getters report.
 */
public class layout_exhibition_map extends NativeFunction implements Script
{
    /**
     * Minimum zoom of the outer scroll view, also the zoom it falls back to when the marker is
     * hidden.
     */
    private static Double minZoom = OptRuntime.wrapDouble(0.5);
    /**
     * Used as the maximum zoom, the marker border width and the divisor when centring the marker.
     */
    private static Integer two = new Integer(2);

    /**
     * Top-level script body for id 0, reached through exec() or main(); its result is whatever the
     * immediately invoked builder returns.
     */
    private static Object runScript(layout_exhibition_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level names in scope before any of them are read below.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        Callable fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
        // getPropFunctionAndThis leaves the receiver (Ti) in the context, so it must be read
        // straight after the lookup, before the next lookup overwrites it.
        Scriptable thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(fnOrThis, thisObj2, "common.js", cx, scope);

        fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
        thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(fnOrThis, thisObj2, "global_func.js", cx, scope);

        // Both includes have already run when GlobalFunc is looked up here, so names they define
        // are visible both to this call and to the builder.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);

        // The builder gets the top-level scope as its parent, which its activation (created in
        // buildWindow) chains to.
        layout_exhibition_map buildWindow = new layout_exhibition_map(scope, cx, 1);
        buildWindow.outer = self;
        fnOrThis = ScriptRuntime.getValueFunctionAndThis(buildWindow, cx);
        thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
        result = OptRuntime.call0(fnOrThis, thisObj2, cx, scope);
        return result;
    }

    /**
     * Builds the whole view tree for id 1 and wires its callbacks; nothing is built past the title
     * when the window's params carry no mapinfo.
     */
    private static Object buildWindow(layout_exhibition_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation object holds the nine variables named by getParamOrVarName for id 1 (win
        // at index 0 through loading at 8), and it becomes the parent scope of every handler
        // created below.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Paired with exitActivationFunction in the finally block, so the context's activation
        // stack stays balanced even when a UI call throws.
        ScriptRuntime.enterActivationFunction(cx, scope);
        try {
            // mapinfo comes from win.params.mapinfo; the handlers later read its left, top, width,
            // height, map and hidemarker fields.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
                                  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope),
                                  cx, scope, "win");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "params"),
                                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "params", cx, scope),
                                  cx, scope, "params");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mapinfo"),
                                  ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "params"), "mapinfo", cx, scope),
                                  cx, scope, "mapinfo");
            Callable fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "GlobalFunc"), "setAttr", cx, scope);
            Scriptable thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
            // Key, value and flag arrays describe the object literal {title, barColor}; a flag of
            // 0 marks each entry as a plain property, not a getter or setter.
            Object[] args1_1 = {"title", "barColor" };
            Object[] args1_2 = {"展会地图", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "ColorTheme"), "barColor", cx, scope) };
            int[] args1_3 = {0, 0 };
            OptRuntime.call2(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "win"), ScriptRuntime.newObjectLiteral(args1_1, args1_2, args1_3, cx, scope), cx, scope);
            // A falsy mapinfo (undefined, null and so on) ends the builder here: the window has a
            // title and bar colour but no scroll views, image or listeners.
            if (! ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "mapinfo"))) {
                return Undefined.instance;
            } else {
                // Outer scroll view: horizontal, zoom allowed between 0.5 and 2 and starting at 1,
                // grey background.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scroll"),
                                      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createScrollView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"backgroundColor", "minZoomScale", "maxZoomScale", "zoomScale", "canCancelEvents", "scrollType" }, new Object[] {"#ccc", minZoom, two, OptRuntime.oneObj, Boolean.TRUE, "horizontal" }, new int[] {0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope),
                                      cx, scope, "scroll");
                // Inner vertical scroll view, nested in the outer one so the map can be panned on
                // both axes.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scroll2"),
                                      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createScrollView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"scrollType" }, new Object[] {"vertical" }, new int[] {0 }, cx, scope), cx, scope),
                                      cx, scope, "scroll2");
                // Image view with auto size, so once its image is set its size is what onMapLoad
                // copies into the scroll content size.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "map"),
                                      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"width", "height", "preventDefaultImage" }, new Object[] {"auto", "auto", Boolean.TRUE }, new int[] {0, 0, 0 }, cx, scope), cx, scope),
                                      cx, scope, "map");
                // Red-bordered view marking the booth; it is added to scroll2 only later, in
                // onMapLoad or onOpen, and only when hidemarker is falsy.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "marker"),
                                      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"borderColor", "borderWidth" }, new Object[] {"#f00", two }, new int[] {0, 0 }, cx, scope), cx, scope),
                                      cx, scope, "marker");
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "GlobalFunc"), "setAttr", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                // The marker and mapinfo go to GlobalFunc.setAttr, the same helper that applied
                // the title literal to win, so the marker takes the attributes mapinfo carries.
                OptRuntime.call2(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "marker"), ScriptRuntime.name(cx, scope, "mapinfo"), cx, scope);
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll2"), "add", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                // Nesting order is map inside scroll2, scroll2 inside scroll, and below scroll
                // inside win.
                OptRuntime.call1(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "map"), cx, scope);
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll"), "add", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                OptRuntime.call1(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "scroll2"), cx, scope);
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "map"), "addEventListener", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                // Handlers receive the activation scope, not the top-level scope, which is how
                // they later resolve scroll, map and marker by name.
                layout_exhibition_map mapLoadListener = new layout_exhibition_map(scope, cx, 2);
                mapLoadListener.outer = self.outer;
                OptRuntime.call2(fnOrThis, thisObj2, "load", mapLoadListener, cx, scope);
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll"), "addEventListener", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                // Double-tapping the outer scroll resets the zoom to 1 and re-centres on the
                // marker.
                layout_exhibition_map doubleClickListener = new layout_exhibition_map(scope, cx, 3);
                doubleClickListener.outer = self.outer;
                OptRuntime.call2(fnOrThis, thisObj2, "dblclick", doubleClickListener, cx, scope);
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                OptRuntime.call1(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "scroll"), cx, scope);
                // The map_image binding is resolved before the download call is evaluated,
                // matching JavaScript's assignment order.
                Scriptable target = ScriptRuntime.bind(cx, scope, "map_image");
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "GlobalFunc"), "getDownload", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                Object[] args3_1 = {"url", "success", "error" };
                Object[] args3_2 = new Object[3];
                // The URL is String.format applied to System.api_map_image with mapinfo.map as its
                // argument.
                args3_2[0] = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "String"), "format", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "System"), "api_map_image", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "map", cx, scope), cx, scope);
                layout_exhibition_map successCallback = new layout_exhibition_map(scope, cx, 4);
                successCallback.outer = self.outer;
                args3_2[1] = successCallback;
                layout_exhibition_map errorCallback = new layout_exhibition_map(scope, cx, 5);
                errorCallback.outer = self.outer;
                args3_2[2] = errorCallback;
                int[] args3_3 = {0, 0, 0 };
                // Success and error callbacks are handed to getDownload in the literal {url,
                // success, error}; its return value is stored as map_image.
                ScriptRuntime.setName(target, OptRuntime.call1(fnOrThis, thisObj2, ScriptRuntime.newObjectLiteral(args3_1, args3_2, args3_3, cx, scope), cx, scope), cx, scope, "map_image");
                // A falsy return means no image yet, so a dark activity indicator is added and
                // shown until onImageDownloaded or onImageError hides it; otherwise the returned
                // value is used as the image at once.
                if (! ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "map_image"))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "loading"),
                                          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createActivityIndicator", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"style" }, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "iPhone", cx, scope), "ActivityIndicatorStyle", cx, scope), "DARK", cx, scope) }, new int[] {0 }, cx, scope), cx, scope),
                                          cx, scope, "loading");
                    fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope);
                    thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                    OptRuntime.call1(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "loading"), cx, scope);
                    OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loading"), "show", cx, scope);
                } else {
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "map"), "image", ScriptRuntime.name(cx, scope, "map_image"), cx);
                }
                fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
                thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
                // Registered last, after the image and any spinner are in place, and run when the
                // window fires open.
                layout_exhibition_map openListener = new layout_exhibition_map(scope, cx, 6);
                openListener.outer = self.outer;
                OptRuntime.call2(fnOrThis, thisObj2, "open", openListener, cx, scope);
            }
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Runs on the map's load event: it sizes the scroll content to the image and then either
     * centres the marker or zooms out. Example: mapinfo.left 400, scroll width 320, mapinfo.width
     * 40 gives offsetX = 400 - (320 - 40) / 2 = 260, which leaves 140 px on either side of the 40
     * px marker.
     */
    private static Object onMapLoad(layout_exhibition_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The parent scope is the builder's activation, so the names below refer to the builder's
        // views.
        scope = self.getParentScope();
        Object e = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
        // The content size is copied from map.size, so the whole image can be scrolled at zoom 1.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "contentWidth", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "map"), "size", cx, scope), "width", cx, scope), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "contentHeight", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "map"), "size", cx, scope), "height", cx, scope), cx);
        // hidemarker is read without a missing-property warning; when it is absent it is undefined
        // and therefore falsy, so the marker is shown.
        if (!  ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "mapinfo"), "hidemarker", cx))) {
            // centre the marker inside the visible scroll area
            Double offsetX = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "left", cx, scope))
                                                   - (ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "size", cx, scope), "width", cx, scope))
                                                      - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "width", cx, scope)))

                                                   / ScriptRuntime.toNumber(two));

            // Same centring as X: mapinfo.top minus half of the spare height between the scroll
            // view and the marker.
            Double offsetY = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "top", cx, scope))
                                                   - (ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "size", cx, scope), "height", cx, scope))
                                                      - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "height", cx, scope)))

                                                   / ScriptRuntime.toNumber(two));
            // Both offsets are applied to the outer scroll view here, whereas onOpen splits them
            // between the two scroll views.
            Callable fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll"), "scrollTo", cx, scope);
            Scriptable thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call2(fnOrThis, thisObj2, offsetX, offsetY, cx, scope);
            // The marker is added to scroll2, the same container as the map, so it scrolls and
            // zooms together with the image.
            fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll2"), "add", cx, scope);
            thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call1(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "marker"), cx, scope);
        } else {
            // With the marker hidden there is nothing to centre on, so the view zooms out to the
            // 0.5 minimum to show more of the map.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "zoomScale", minZoom, cx);
        }
        return Undefined.instance;
    }

    /**
     * dblclick handler: resets the zoom to 1 and, unless hidemarker is set, scrolls the outer view
     * to the same centred offsets as onMapLoad, without adding the marker again.
     */
    private static Object onDoubleClick(layout_exhibition_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        scope = self.getParentScope();
        Object e = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
        // Zoom is reset before the offsets are computed; the offsets use scroll.size and the
        // mapinfo fields, not the zoom level.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "zoomScale", OptRuntime.oneObj, cx);
        if (!  ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "mapinfo"), "hidemarker", cx))) {
            Double offsetX = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "left", cx, scope))
                                                   - (ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "size", cx, scope), "width", cx, scope))
                                                      - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "width", cx, scope)))

                                                   / ScriptRuntime.toNumber(two));

            Double offsetY = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "top", cx, scope))
                                                   - (ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "size", cx, scope), "height", cx, scope))
                                                      - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "height", cx, scope)))

                                                   / ScriptRuntime.toNumber(two));
            Callable fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll"), "scrollTo", cx, scope);
            Scriptable thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
            OptRuntime.call2(fnOrThis, thisObj2, offsetX, offsetY, cx, scope);
        }
        return Undefined.instance;
    }

    /**
     * Download success callback: its first argument becomes the map image, and padArguments
     * supplies undefined when it is called with none.
     */
    private static Object onImageDownloaded(layout_exhibition_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        scope = self.getParentScope();
        Object image = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "map"), "image", image, cx);
        // Resetting width and height to auto lets the view take the new image's size, which later
        // triggers load and onMapLoad's content sizing.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "map"), "width", "auto", cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "map"), "height", "auto", cx);
        // loading is set only when getDownload returned a falsy value, so the spinner is hidden
        // only if one exists.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "loading"))) {
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loading"), "hide", cx, scope);
        }
        return Undefined.instance;
    }

    /**
     * Download error callback: it hides the activity indicator and leaves the map empty.
     */
    private static Object onImageError(layout_exhibition_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        scope = self.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "loading"), "hide", cx, scope);
        return Undefined.instance;
    }

    /**
     * Window open handler: it centres on the marker or, when the marker is hidden, zooms out to
     * the minimum.
     */
    private static Object onOpen(layout_exhibition_map self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        scope = self.getParentScope();
        if (!  ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "mapinfo"), "hidemarker", cx))) {
            Double offsetX = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "left", cx, scope))
                                                   - (ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "size", cx, scope), "width", cx, scope))
                                                      - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "width", cx, scope)))

                                                   / ScriptRuntime.toNumber(two));

            Double offsetY = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "top", cx, scope))
                                                   - (ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "size", cx, scope), "height", cx, scope))
                                                      - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "mapinfo"), "height", cx, scope)))

                                                   / ScriptRuntime.toNumber(two));
            Callable fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll"), "scrollTo", cx, scope);
            Scriptable thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
            // Only the horizontal offset goes to the horizontal outer view, with y 0.
            OptRuntime.call2(fnOrThis, thisObj2, offsetX, OptRuntime.zeroObj, cx, scope);
            fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll2"), "scrollTo", cx, scope);
            thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
            // The vertical offset goes to the vertical inner view, with x 0, so each scroll view
            // moves along its own axis.
            OptRuntime.call2(fnOrThis, thisObj2, OptRuntime.zeroObj, offsetY, cx, scope);
            fnOrThis = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "scroll2"), "add", cx, scope);
            thisObj2 = ScriptRuntime.lastStoredScriptable(cx);
            // The marker is added on open as well as on load, since nothing orders the two events.
            OptRuntime.call1(fnOrThis, thisObj2, ScriptRuntime.name(cx, scope, "marker"), cx, scope);
        } else {
            // Same fallback as onMapLoad: with no marker shown, zoom out to 0.5.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "scroll"), "zoomScale", minZoom, cx);
        }
        return Undefined.instance;
    }

    /**
     * The no-argument form has id 0, the top-level script, and is the instance main() runs.
     */
    public layout_exhibition_map()
    {
        this.functionId = 0;
    }

    /**
     * The id sets which body call() dispatches to; every case runs the same function setup against
     * the given parent scope.
     */
    public layout_exhibition_map(Scriptable scope, Context cx, int id)
    {
        this.functionId = id;
        switch (id) {
            case 1:      initBuildWindow(cx, scope);   break;
            case 2:      initMapLoad(cx, scope);       break;
            case 3:      initDoubleClick(cx, scope);       break;
            case 4:      initImageDownloaded(cx, scope);       break;
            case 5:      initImageError(cx, scope);       break;
            case 6:      initOpen(cx, scope);       break;
            // Ids outside 1 to 6 still get the same function setup, while call() sends them to
            // runScript.
            default:   initBuildWindow(cx, scope);   break;
        }
    }



    /**
     * Each init method only sets up the function against its parent scope and does nothing
     * specific to its id.
     */
    private final void initBuildWindow(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initMapLoad(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initDoubleClick(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initImageDownloaded(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initImageError(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOpen(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands an id 0 instance and the command-line arguments to TiScriptRunner, which runs it as
     * the top-level script.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new layout_exhibition_map(), args);
    }

    // dispatches to the script body or one of its nested functions by id
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // With no top call active yet, doTopCall sets one up and calls back in, so the id dispatch
        // below runs with it in place.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch (functionId) {
            case 1: return layout_exhibition_map.buildWindow(this, cx, scope, thisObj, args);
            case 2: return layout_exhibition_map.onMapLoad(this, cx, scope, thisObj, args);
            case 3: return layout_exhibition_map.onDoubleClick(this, cx, scope, thisObj, args);
            case 4: return layout_exhibition_map.onImageDownloaded(this, cx, scope, thisObj, args);
            case 5: return layout_exhibition_map.onImageError(this, cx, scope, thisObj, args);
            case 6: return layout_exhibition_map.onOpen(this, cx, scope, thisObj, args);
            // Id 0, and any id not listed, runs the top-level script.
            default: return layout_exhibition_map.runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with the scope as both parent and this, and with null arguments, which
        // runScript never reads.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Every function here is anonymous, so the name is empty for all ids.
        switch (functionId) {

            default: return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Counts match the names from getParamOrVarName: nine builder variables, e plus mx and my for
     * the load and dblclick handlers, newmap for the download callback, mx and my for the open
     * handler.
     */
    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            case 1: return 9;
            case 2: return 3;
            case 3: return 3;
            case 4: return 1;
            case 5: return 0;
            case 6: return 2;
            default: return 0;
        }
    }

    /**
     * Only the load, dblclick and download-success handlers declare a parameter; the others
     * declare none.
     */
    @Override
    public int getParamCount() {
        switch (functionId) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 1;
            case 4: return 1;
            case 5: return 0;
            case 6: return 0;
            default: return 0;
        }
    }

    /**
     * No parameter or variable of any function is reported as const.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            case 1:
                switch (index) {

                }
                break;
            case 2:
                switch (index) {

                }
                break;
            case 3:
                switch (index) {

                }
                break;
            case 6:
                switch (index) {

                }
                break;
        }
        return false;
    }

    /**
     * Names are reported by activation slot index, and the default branch covers index 0 in each
     * nested switch.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch (functionId) {
            case 1:
                switch (index) {
                    case 1: return "params";
                    case 2: return "mapinfo";
                    case 3: return "scroll";
                    case 4: return "scroll2";
                    case 5: return "map";
                    case 6: return "marker";
                    case 7: return "map_image";
                    case 8: return "loading";
                    // Index 0 of the builder is win, the first variable it assigns.
                    default: return "win";
                }
            case 2:
                switch (index) {
                    case 1: return "mx";
                    case 2: return "my";
                    default: return "e";
                }
            case 3:
                switch (index) {
                    case 1: return "mx";
                    case 2: return "my";
                    default: return "e";
                }
            case 4:
                return "newmap";
            case 5:
                return null;
            case 6:
                switch (index) {
                    case 1: return "my";
                    default: return "mx";
                }
        }
        return null;
    }
    /**
     * Set once in the constructor; it selects both the body that call() runs and the metadata
     * returned by the getters.
     */
    private int functionId;
    private Object[] regexps;
    /**
     * Set on each nested function so that it refers back to the top-level script instance:
     * runScript sets it on the builder, and the builder passes its own value on to each handler.
     */
    private layout_exhibition_map outer;
}
