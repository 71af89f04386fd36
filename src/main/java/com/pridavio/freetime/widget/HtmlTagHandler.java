/*
 * Html.fromHtml calls handleTag for each tag it does not know, and this handler reacts only to its
 * configured name, ignoring case. On an opening tag it records the current output length and reads
 * the size and color attributes from the parser by reflection, pushing both onto parallel stacks.
 * On the closing tag it pops both and spans the text written in between. Because the two stacks
 * pop together, nested tags with the same name pair innermost first.
 */
package com.pridavio.freetime.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml 的自定义标签处理：给 &lt;tagName size="34px" color="#A4A4A4"&gt;…&lt;/tagName&gt; 包住的文字
 * 设置像素字号和颜色（两个属性都可省略）。
 * Html.TagHandler 拿不到属性，只能反射读取解析器当前元素的属性。
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    // 嵌套时按栈配对开始位置和属性
    private final Deque<int[]> startIndex = new ArrayDeque<>();
    private final Deque<String[]> attributes = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // The output length at the opening tag is where the span will start.
            startIndex.push(new int[]{output.length()});
            attributes.push(new String[]{getAttribute(xmlReader, "size"), getAttribute(xmlReader, "color")});
        } else if (!startIndex.isEmpty()) {
            int start = startIndex.pop()[0];
            String[] attrs = attributes.pop();
            int end = output.length();
            // An element that holds no text gets no span.
            if (start >= end) {
                return;
            }
            String size = attrs[0];
            if (size != null) {
                try {
                    // Accepts "34px", " 34PX " or "34", which all give 34, used as absolute
                    // pixels. A value like "1.5em" fails to parse, so the size is skipped while
                    // the color is still applied.
                    int px = Integer.parseInt(size.trim().toLowerCase().replace("px", "").trim());
                    output.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException ignored) {
                }
            }
            String color = attrs[1];
            if (color != null) {
                try {
                    // Color.parseColor takes #RRGGBB, #AARRGGBB and a set of colour names;
                    // anything else throws and only the color is skipped.
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color.trim())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    /**
     * 从 TagSoup 解析器的 theNewElement.theAtts 里按名字取属性值，取不到返回 null
     */
    private static String getAttribute(XMLReader xmlReader, String name) {
        try {
            // The parser's element and attribute fields are private, so each one is opened with
            // setAccessible. A missing field, or one of another type, ends in the catch below and
            // returns null.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) return null;
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);
            // 每个属性占5格：uri, localName, qName, type, value
            for (int i = 0; i < len; i++) {
                // Example: for the second attribute (i = 1), the local name is at data[6] and its
                // value at data[9].
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
