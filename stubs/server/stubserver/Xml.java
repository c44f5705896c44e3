package stubserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers to read a request element and to write response XML the way the app's SimpleXML
 * classes read it: unprefixed elements, no line breaks, null values left out.
 */
final class Xml {

    private Xml() {
    }

    /** The app's date transform reads only this pattern, with an offset like +0200. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final DateTimeFormatter RO = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final ZoneId ZONE = ZoneId.of("Europe/Bucharest");

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * One element; nothing when the value is null or empty. SimpleXML takes an empty element as a
     * missing value, which fails a required field either way, so required text must never be empty.
     */
    static String el(String name, Object value) {
        if (value == null || "".equals(value)) return "";
        String text = value instanceof Double ? num((Double) value) : String.valueOf(value);
        return "<" + name + ">" + esc(text) + "</" + name + ">";
    }

    /** A wrapper element around already built entries, e.g. Rows of Row. */
    static String list(String name, String entry, List<String> items) {
        StringBuilder sb = new StringBuilder("<").append(name).append(">");
        for (String item : items) sb.append("<").append(entry).append(">").append(item).append("</").append(entry).append(">");
        return sb.append("</").append(name).append(">").toString();
    }

    static String rows(List<String> items) {
        return list("Rows", "Row", items);
    }

    /** The public fields of a record whose field names are the element names. */
    static String fields(Object o) {
        StringBuilder sb = new StringBuilder();
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                sb.append(el(f.getName(), f.get(o)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /** Two decimals at most, and no exponent. */
    static String num(double d) {
        return BigDecimal.valueOf(Math.round(d * 100) / 100.0).toPlainString();
    }

    /** A date of the data file ("2024-01-15") as the app's Date fields want it. */
    static String date(String isoDay) {
        if (isoDay == null || isoDay.isEmpty()) return null;
        if (isoDay.length() > 10) return isoDay;
        return LocalDate.parse(isoDay).atStartOfDay(ZONE).format(DATE);
    }

    static String now() {
        return ZonedDateTime.now(ZONE).withNano(0).format(DATE);
    }

    /** A day of the data file as the app's plain text dates show it, e.g. 15.01.2024. */
    static String ro(String isoDay) {
        return isoDay == null ? null : LocalDate.parse(isoDay).format(RO);
    }

    static String today() {
        return LocalDate.now(ZONE).toString();
    }

    // ---- Reading a request ----

    /** The direct child elements of e with that local name. */
    static List<Element> children(Element e, String name) {
        List<Element> list = new ArrayList<>();
        if (e == null) return list;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n))) list.add((Element) n);
        }
        return list;
    }

    /** All direct child elements of e, whatever their names. */
    static List<Element> elements(Element e) {
        List<Element> list = new ArrayList<>();
        if (e == null) return list;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) list.add((Element) n);
        }
        return list;
    }

    static Element child(Element e, String name) {
        List<Element> list = children(e, name);
        return list.isEmpty() ? null : list.get(0);
    }

    static Element firstElement(Element e) {
        List<Element> list = elements(e);
        return list.isEmpty() ? null : list.get(0);
    }

    static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceFirst(".*:", "");
    }

    /** Text of the named child, trimmed; null when the child is absent. */
    static String text(Element e, String name) {
        Element c = child(e, name);
        return c == null ? null : c.getTextContent().trim();
    }
}
