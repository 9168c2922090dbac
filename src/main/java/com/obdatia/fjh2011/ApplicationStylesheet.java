/*
 * Builds, once in the constructor, the style table of a Titanium stylesheet: classesMap maps a
 * layout name to a map from style class name to a KrollDict of view properties. Five layouts are
 * filled in turn, and each block creates a fresh KrollDict, fills it, then stores it under its
 * class name, so a name such as extitle or exitem can carry different values in different layouts.
 * Sizes are stored as strings, some with px and some bare, plus auto and percentages, and this
 * constructor does no parsing or checking of them.
 */
package com.obdatia.fjh2011;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
	public ApplicationStylesheet() {
		// Both locals are reused; each is reassigned to a new object before being filled, because
		// HashMap stores references, not copies, and filling a stored dict again would change an
		// earlier style.
		HashMap<String,KrollDict> map;
		KrollDict properties;

	
		// Styles for layout_exhibition_view, registered under that key when the block ends.
		map = new HashMap<String,KrollDict>();
		
		// style: extableFooterBg
		properties = new KrollDict();
		
		properties.put("borderRadius", "3px");
		// A negative top pulls the footer background up by 3, the same offset exbuttoncontainer
		// uses for its top and right.
		properties.put("top", "-3");
		map.put("extableFooterBg", properties);
	
		// style: extableHeaderBg2
		properties = new KrollDict();
		
		properties.put("top", "3");
		properties.put("right", "0");
		properties.put("bottom", "0");
		map.put("extableHeaderBg2", properties);
	
		// style: extableHeaderBg
		properties = new KrollDict();
		
		properties.put("borderRadius", "3px");
		properties.put("top", "0");
		properties.put("right", "86");
		properties.put("height", "86");
		map.put("extableHeaderBg", properties);
	
		// style: exdesc
		properties = new KrollDict();
		
		properties.put("right", "10");
		
		properties.put("bottom", "10");
		
		properties.put("color", "#000");
		
		properties.put("top", "10");
		
		properties.put("height", "auto");
		// Font settings sit in a nested KrollDict under the font key; font is reused for later
		// styles but is assigned a new dict each time first.
		KrollDict font = new KrollDict();
		font.put("fontSize", "14px");
	
		
		properties.put("font", font);
		properties.put("left", "12");
		map.put("exdesc", properties);
	
		// style: extableFooter
		properties = new KrollDict();
		
		properties.put("height", "5");
		map.put("extableFooter", properties);
	
		// style: exbooth
		properties = new KrollDict();
		
		properties.put("bottom", "10");
		
		properties.put("color", "#333");
		
		properties.put("top", "10");
		
		properties.put("height", "auto");
		
		// Width 210 from left 12 ends at 222; extitle and exprice use the same left and width, so
		// the three labels share one column.
		properties.put("width", "210");
		font = new KrollDict();
		font.put("fontSize", "13px");
	
		
		properties.put("font", font);
		properties.put("left", "12");
		map.put("exbooth", properties);
	
		// style: exbuttoncontainer
		properties = new KrollDict();
		
		properties.put("right", "-3");
		
		properties.put("layout", "vertical");
		
		properties.put("borderRadius", "3px");
		
		properties.put("top", "-3");
		
		properties.put("height", "70px");
		
		properties.put("width", "89px");
		map.put("exbuttoncontainer", properties);
	
		// style: exinfotable
		properties = new KrollDict();
		
		properties.put("top", "3");
		
		properties.put("right", "3");
		
		properties.put("left", "3");
		
		properties.put("backgroundColor", "transparent");
		
		properties.put("bottom", "3");
		map.put("exinfotable", properties);
	
		// style: exbutton
		properties = new KrollDict();
		
		properties.put("width", "78");
		
		properties.put("height", "28");
		
		properties.put("backgroundImage", "");
		
		properties.put("backgroundSelectedImage", "images/btn-selected.png");
		map.put("exbutton", properties);
	
		// style: extitle
		properties = new KrollDict();
		
		properties.put("color", "#004d70");
		
		properties.put("top", "10");
		
		properties.put("height", "auto");
		
		properties.put("width", "210");
		
		properties.put("shadowColor", "#bbb");
		font = new KrollDict();
		font.put("fontWeight", "bold");
		font.put("fontSize", "18px");
	
		
		properties.put("font", font);
		properties.put("left", "12");
		map.put("extitle", properties);
	
		// style: extitleView
		properties = new KrollDict();
		
		properties.put("layout", "vertical");
		
		properties.put("height", "auto");
		map.put("extitleView", properties);
	
		// style: exbuttonicon
		properties = new KrollDict();
		
		// The icon spans left 9 to 29 and exbuttonlabel starts at 35, leaving a gap of 6; both
		// start at top 4 with height 20, so they end at 24 inside the 28-high exbutton.
		properties.put("width", "20");
		
		properties.put("top", "4");
		
		properties.put("height", "20");
		
		properties.put("left", "9");
		map.put("exbuttonicon", properties);
	
		// style: exprice
		properties = new KrollDict();
		
		properties.put("bottom", "10");
		
		properties.put("color", "#333");
		
		properties.put("height", "auto");
		
		properties.put("width", "210");
		font = new KrollDict();
		font.put("fontSize", "13px");
	
		
		properties.put("font", font);
		properties.put("left", "12");
		map.put("exprice", properties);
	
		// style: exbuttonlabel
		properties = new KrollDict();
		
		properties.put("color", "#fff");
		
		properties.put("top", "4");
		
		properties.put("height", "20");
		
		properties.put("width", "45");
		
		properties.put("shadowColor", "#333");
		font = new KrollDict();
		font.put("fontSize", "13px");
	
		
		properties.put("font", font);
		properties.put("left", "35");
		map.put("exbuttonlabel", properties);
	
		// Registers the first group; reassigning map below does not affect it, since classesMap
		// keeps its own reference to the finished map.
		classesMap.put("layout_exhibition_view", map);
	
		map = new HashMap<String,KrollDict>();
		
		// style: exitem
		properties = new KrollDict();
		
		// Row height 85 holds the stack below: extitle at 7 to 27, exitemtitle at 30 to 52 and
		// exitembooth at 55 to 69.
		properties.put("height", "85");
		map.put("exitem", properties);
	
		// style: exitemtitle
		properties = new KrollDict();
		
		properties.put("color", "#004d70");
		
		properties.put("top", "30");
		
		properties.put("height", "22");
		
		properties.put("shadowColor", "#fff");
		font = new KrollDict();
		font.put("fontWeight", "bold");
		font.put("fontSize", "17");
	
		
		properties.put("font", font);
		properties.put("left", "10");
		map.put("exitemtitle", properties);
	
		// style: extitle
		properties = new KrollDict();
		
		// This extitle is smaller than the one in layout_exhibition_view (top 7, bold 14 against
		// top 10, bold 18px), which works because each layout has its own inner map.
		properties.put("color", "#004d70");
		
		properties.put("top", "7");
		
		properties.put("height", "20");
		
		properties.put("shadowColor", "#fff");
		font = new KrollDict();
		font.put("fontWeight", "bold");
		font.put("fontSize", "14");
	
		
		properties.put("font", font);
		properties.put("left", "10");
		map.put("extitle", properties);
	
		// style: exitembooth
		properties = new KrollDict();
		
		properties.put("color", "#333");
		
		properties.put("height", "14");
		
		properties.put("top", "55");
		font = new KrollDict();
		font.put("fontSize", "12px");
	
		
		properties.put("font", font);
		properties.put("left", "10");
		map.put("exitembooth", properties);
	
		classesMap.put("layout_activity", map);
	
		map = new HashMap<String,KrollDict>();
		
		// style: exitemcontent
		properties = new KrollDict();
		
		// Top 34px with bottom 10px and height auto lets the content label size to its text, and
		// exitem in this layout also uses auto height rather than a fixed number.
		properties.put("bottom", "10px");
		
		properties.put("color", "#333");
		
		properties.put("top", "34px");
		
		properties.put("height", "auto");
		font = new KrollDict();
		font.put("fontSize", "12px");
	
		
		properties.put("font", font);
		properties.put("left", "10px");
		map.put("exitemcontent", properties);
	
		// style: exitemtitle
		properties = new KrollDict();
		
		properties.put("color", "#004d70");
		
		properties.put("top", "10px");
		
		properties.put("height", "22px");
		
		properties.put("shadowColor", "#fff");
		font = new KrollDict();
		font.put("fontWeight", "bold");
		font.put("fontSize", "17px");
	
		
		properties.put("font", font);
		properties.put("left", "10px");
		map.put("exitemtitle", properties);
	
		// style: exitem
		properties = new KrollDict();
		
		properties.put("height", "auto");
		map.put("exitem", properties);
	
		classesMap.put("layout_notification", map);
	
		// layout_fav and layout_exhibition_tab get identical values but separate KrollDict
		// objects, so changing one group's entries leaves the other unchanged.
		map = new HashMap<String,KrollDict>();
		
		// style: exitembooth
		properties = new KrollDict();
		
		properties.put("color", "#333");
		
		properties.put("height", "20");
		
		// Booth and price labels share top 32 and height 20, so they sit on one line, booth from
		// left 10 and price from left 100.
		properties.put("top", "32");
		font = new KrollDict();
		font.put("fontSize", "12px");
	
		
		properties.put("font", font);
		properties.put("left", "10");
		map.put("exitembooth", properties);
	
		// style: exitemtitle
		properties = new KrollDict();
		
		properties.put("color", "#004d70");
		
		// Title runs from 10 to 30, leaving a gap of 2 before the line at 32 to 52 inside the
		// 60-high exitem.
		properties.put("top", "10");
		
		properties.put("height", "20");
		
		// A percentage width, unlike the fixed widths in layout_exhibition_view.
		properties.put("width", "100%");
		
		properties.put("shadowColor", "#fff");
		font = new KrollDict();
		font.put("fontWeight", "bold");
		font.put("fontSize", "17");
	
		
		properties.put("font", font);
		properties.put("left", "10");
		map.put("exitemtitle", properties);
	
		// style: exitem
		properties = new KrollDict();
		
		properties.put("height", "60");
		map.put("exitem", properties);
	
		// style: exitemprice
		properties = new KrollDict();
		
		properties.put("color", "#333");
		
		properties.put("height", "20");
		
		properties.put("top", "32");
		font = new KrollDict();
		font.put("fontSize", "12px");
	
		
		properties.put("font", font);
		properties.put("left", "100");
		map.put("exitemprice", properties);
	
		classesMap.put("layout_fav", map);
	
		map = new HashMap<String,KrollDict>();
		
		// style: exitembooth
		properties = new KrollDict();
		
		properties.put("color", "#333");
		
		properties.put("height", "20");
		
		properties.put("top", "32");
		font = new KrollDict();
		font.put("fontSize", "12px");
	
		
		properties.put("font", font);
		properties.put("left", "10");
		map.put("exitembooth", properties);
	
		// style: exitemtitle
		properties = new KrollDict();
		
		properties.put("color", "#004d70");
		
		properties.put("top", "10");
		
		properties.put("height", "20");
		
		properties.put("width", "100%");
		
		properties.put("shadowColor", "#fff");
		font = new KrollDict();
		font.put("fontWeight", "bold");
		font.put("fontSize", "17");
	
		
		properties.put("font", font);
		properties.put("left", "10");
		map.put("exitemtitle", properties);
	
		// style: exitem
		properties = new KrollDict();
		
		properties.put("height", "60");
		map.put("exitem", properties);
	
		// style: exitemprice
		properties = new KrollDict();
		
		properties.put("color", "#333");
		
		properties.put("height", "20");
		
		properties.put("top", "32");
		font = new KrollDict();
		font.put("fontSize", "12px");
	
		
		properties.put("font", font);
		properties.put("left", "100");
		map.put("exitemprice", properties);
	
		// Last group; once it is registered the constructor returns with all five layouts in
		// classesMap.
		classesMap.put("layout_exhibition_tab", map);
	
	}
}
