// Stand-in for the app server's file output: exports (CSV for "excel", a one-page PDF for "pdf"), receipts and PNG images (logos, PIN).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Docs {

    private Docs() {
    }

    /** An export of rows with the given columns, as "excel" (CSV) or "pdf". */
    static StubServer.Raw export(String title, JsonArray rows, String format, String... cols) {
        String name = title.toLowerCase().replaceAll("[^a-z0-9]+", "-");
        if ("excel".equals(format)) {
            StringBuilder b = new StringBuilder(String.join(",", cols)).append("\r\n");
            for (JsonElement e : rows) {
                List<String> cells = new ArrayList<>();
                for (String c : cols) cells.add("\"" + cell(e.getAsJsonObject(), c).replace("\"", "\"\"") + "\"");
                b.append(String.join(",", cells)).append("\r\n");
            }
            return new StubServer.Raw("text/csv; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8), name + ".csv");
        }
        if ("pdf".equals(format)) {
            List<String> lines = new ArrayList<>();
            lines.add(title + " (" + rows.size() + ")");
            lines.add(String.join(" | ", cols));
            for (JsonElement e : rows) {
                List<String> cells = new ArrayList<>();
                for (String c : cols) cells.add(cell(e.getAsJsonObject(), c));
                lines.add(String.join(" | ", cells));
            }
            return new StubServer.Raw("application/pdf", pdf(lines), name + ".pdf");
        }
        throw StubServer.bad("format must be excel or pdf");
    }

    private static String cell(JsonObject o, String path) {
        JsonElement e = o;
        for (String k : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return "";
            e = e.getAsJsonObject().get(k);
        }
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A one-page PDF with one line of text per entry (lines past the page are counted, not shown). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 36 806 Td 13 TL\n");
        int shown = Math.min(lines.size(), 58);
        for (int i = 0; i < shown; i++) text.append('(').append(esc(lines.get(i))).append(") Tj T*\n");
        if (lines.size() > shown) text.append("(... ").append(lines.size() - shown).append(" more lines) Tj\n");
        text.append("ET");
        String stream = text.toString();
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\').append(c);
            else b.append(c < 256 ? c : '?');
        }
        return b.toString();
    }

    // Seven-segment masks for 0-9 (bits: top, top-right, bottom-right, bottom, bottom-left, top-left, middle).
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A PNG of the digits drawn as seven-segment figures (no fonts needed), on the given colour. */
    static byte[] digitsPng(String digits, Color background) {
        int w = 40 + digits.length() * 60, h = 120;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') continue;
            int m = SEGMENTS[c - '0'], x = 25 + i * 60, y = 20, sw = 36, t = 7, hh = 40;
            if ((m & 1) != 0) g.fillRect(x, y, sw, t);
            if ((m & 2) != 0) g.fillRect(x + sw - t, y, t, hh);
            if ((m & 4) != 0) g.fillRect(x + sw - t, y + hh, t, hh);
            if ((m & 8) != 0) g.fillRect(x, y + 2 * hh - t, sw, t);
            if ((m & 16) != 0) g.fillRect(x, y + hh, t, hh);
            if ((m & 32) != 0) g.fillRect(x, y, t, hh);
            if ((m & 64) != 0) g.fillRect(x, y + hh - t / 2, sw, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    static StubServer.Raw png(byte[] bytes) {
        return new StubServer.Raw("image/png", bytes, null);
    }

    static StubServer.Raw html(String body) {
        return new StubServer.Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"font-family:sans-serif\">"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8), null);
    }
}
